// Stand-in for the remote config client (not served): a fetch reads key=value pairs from the
// properties file that the system property "remoteconfig" names, and fails when it can't be read.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class e_2 {
    private static final e_2 instance = new e_2();

    private Properties fetched = new Properties();
    private Properties activated = new Properties();

    public static e_2 d() {
        return instance;
    }

    public void l(j settings) {
    }

    /** Fetches; the task is complete when returned. */
    public Task<Void> c() {
        try (Reader reader = new FileReader(System.getProperty("remoteconfig", ""))) {
            fetched = new Properties();
            fetched.load(reader);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Activates the last fetched values. */
    public boolean b() {
        activated = fetched;
        return true;
    }

    /** The activated value of key, "" when absent. */
    public String f(String key) {
        return activated.getProperty(key, "");
    }
}
