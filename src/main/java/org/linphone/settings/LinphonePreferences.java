/*
 * One shared instance serves the whole app. setContext must run before any getter, as
 * MainActivity.onCreate does, or the first read throws NullPointerException.
 */
package org.linphone.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account settings ("username0", "domain0", ... in the "accounts" preferences), kept apart from
 * MainActivity.getSharedPrefs().
 */
public class LinphonePreferences {
    private static final LinphonePreferences instance = new LinphonePreferences();

    private Context context;

    public static LinphonePreferences instance() {
        return instance;
    }

    public void setContext(Context context) {
        // Keeping the application context rather than the activity lets the singleton outlive that
        // activity.
        this.context = context.getApplicationContext();
    }

    private String getAccountSetting(String name, int n) {
        SharedPreferences accounts = context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
        // The key is the name followed by the index, so account 2's domain is stored under
        // "domain2", and a missing setting gives "" rather than null.
        return accounts.getString(name + n, "");
    }

    public String getAccountUsername(int n) {
        return getAccountSetting("username", n);
    }

    public String getAccountDomain(int n) {
        return getAccountSetting("domain", n);
    }
}
