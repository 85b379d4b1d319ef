/*
 * Keeps a single Core, created when the class loads, shared by the whole app.
 */
package org.linphone;

import org.linphone.core.Core;

public class LinphoneManager {
    private static final Core core = new Core();

    /** The app's one Core. */
    public static Core getCore() {
        return core;
    }
}
