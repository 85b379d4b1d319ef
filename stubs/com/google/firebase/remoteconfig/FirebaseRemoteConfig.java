// Stand-in for the remote config client (not served): a fetch reads key=value pairs from the
// properties file that the system property "remoteconfig" names, and fails when it can't be read.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Properties fetched = new Properties();
    private Properties activated = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /** Fetches; the task is complete when returned. */
    public Task<Void> fetch() {
        try (Reader reader = new FileReader(System.getProperty("remoteconfig", ""))) {
            fetched = new Properties();
            fetched.load(reader);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Activates the last fetched values. */
    public boolean activate() {
        activated = fetched;
        return true;
    }

    /** The activated value of key, "" when absent. */
    public String getString(String key) {
        return activated.getProperty(key, "");
    }
}
