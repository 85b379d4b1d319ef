/*
 * Drives the app in Robolectric the way a user would, and shares its helpers with VpbxScreensTest.
 * Screens are started by class name from an Intent. A tap is replayed by clicking a row and then
 * launching the activity that the click recorded. waitFor keeps draining the main looper, so
 * results that network callbacks post to the UI thread get to run. rows and details read back what
 * the screens show.
 */
package org.linphone.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sipco.magmaphone.R;

import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: sets account 0 from the system properties "username" and "domain", starts the
 * launcher, taps the rows that "book" and "contact" give and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Its port must match the one that startServer passes to the server.
     */
    static final String TEST_DOMAIN = "wss.test-provider.example:18443";

    /** Starts stubs/VpbxServer.java in this JVM on TEST_DOMAIN's port, once. */
    static void startServer() throws Exception {
        try {
            // The server class is looked up by name, so it must be on the test classpath; its main
            // starts listening and then returns.
            Class.forName("VpbxServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"18443"});
        } catch (InvocationTargetException e) {
            // A BindException means the port is already taken, which the code treats as a server
            // started by an earlier test in this JVM; any other failure is rethrown.
            if (!(e.getCause() instanceof BindException)) {
                throw e;
            }
        }
    }

    static void setAccount(String username, String domain) {
        // Writes the same keys that LinphonePreferences reads for account 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("accounts", Context.MODE_PRIVATE).edit()
                .putString("username0", username).putString("domain0", domain).commit();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms make up the ten seconds; each sleep lets the HTTP thread progress,
        // and each idle runs whatever it posted to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so the caller learns whether it held and not merely
        // that the time ran out.
        return done.getAsBoolean();
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps row of list on screen and starts the screen that this opens. */
    static Activity tap(Activity screen, RecyclerView list, int row) throws ClassNotFoundException {
        list.getChildAt(row).performClick();
        // Robolectric only records startActivity calls, so the recorded Intent is launched here by
        // hand.
        return start(shadowOf(screen).getNextStartedActivity());
    }

    static RecyclerView books(Activity screen) {
        return screen.findViewById(R.id.adressbookslist_recycler_view);
    }

    static RecyclerView contacts(Activity screen) {
        // The contacts list is the fragment's root view, found by the "AddressBook" tag that the
        // fragment was shown under.
        return (RecyclerView) screen.getFragmentManager().findFragmentByTag("AddressBook").getView();
    }

    /** The two texts of each row that list shows. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only rows laid out as children are read, so rows scrolled off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_id)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.txt_description)).getText());
        }
        return rows;
    }

    /** The texts that the contact details screen shows. */
    static List<String> details(Activity screen) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.txt_fullname, R.id.txt_cellnumber, R.id.txt_phonenumber, R.id.txt_emailid,
                R.id.txt_organisation, R.id.txt_jobtitle, R.id.txt_category}) {
            texts.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void run() throws Exception {
        setAccount(System.getProperty("username"), System.getProperty("domain"));
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        waitFor(() -> books(screen).getChildCount() > 0);
        System.out.println(rows(books(screen)) + " toast: " + ShadowToast.getTextOfLatestToast());
        if (System.getProperty("book") != null) {
            // Integer.getInteger reads the same system property as an int.
            Activity book = tap(screen, books(screen), Integer.getInteger("book"));
            waitFor(() -> contacts(book).getChildCount() > 0);
            System.out.println(rows(contacts(book)));
            if (System.getProperty("contact") != null) {
                System.out.println(details(tap(book, contacts(book), Integer.getInteger("contact"))));
            }
        }
    }
}
