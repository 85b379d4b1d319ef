/*
 * A base activity that, on creation, opens the "main" preferences into a static field, gives
 * itself to LinphonePreferences so account settings can be read, and shows the main layout titled
 * by the "Activity" extra. On every start it asks for whichever entries of requiredPermissions are
 * not yet granted. Subclasses swap fragments into the single container with showFragment. Back
 * presses go through goBack, which finishes the activity unless a subclass overrides it.
 */
package org.linphone.activities;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sipco.magmaphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.settings.LinphonePreferences;

/** Base of the screens: one pane, R.id.fragmentContainer, and the app's preferences. */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it holds whatever the most recent onCreate opened, and it is null until any
     * activity of this kind has been created.
     */
    private static SharedPreferences sharedPrefs;

    // Set by subclasses after super.onCreate; those not granted are requested on start.
    protected String[] requiredPermissions = new String[0];

    public static SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefs = getSharedPreferences("main", MODE_PRIVATE);
        // Before this call LinphonePreferences has no context, so reading account settings any
        // earlier would fail.
        LinphonePreferences.instance().setContext(this);
        setContentView(R.layout.main);
        setTitle(getIntent().getStringExtra("Activity"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        List<String> missing = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Only the missing permissions are asked for, with request code 0, and when none are
            // missing no dialog appears.
            requestPermissions(missing.toArray(new String[0]), 0);
        }
    }

    public void showFragment(Fragment fragment, String name, boolean addToBackStack) {
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, name);
        if (addToBackStack) {
            transaction.addToBackStack(name);
        }
        transaction.commit();
    }

    public boolean isDualPane() {
        return false;
    }

    /** Pops the fragment back stack; whether there was anything to pop. */
    public boolean popFragmentBackStack() {
        return getFragmentManager().popBackStackImmediate();
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Subclasses change what back does by overriding goBack rather than this method.
        goBack();
    }
}
