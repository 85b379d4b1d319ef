// Stand-in for the SIP core's listener base class (not served).
package org.linphone.core;

public class CoreListenerStub {
}
