/*
 * Robolectric tests of the address-book screens, run against the local HTTPS server that setUp
 * starts before each test. Each test signs in by writing account 0, then waits on the main looper
 * through StartApp.waitFor while the screens load in the background. The tests check lists, the
 * progress bar, toasts and the Intents that taps produce. Failures are provoked with a user whose
 * tenant does not own the configured key, or with a port that nothing listens on.
 */
package org.linphone.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.sipco.magmaphone.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VpbxScreensTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test; after the first, the port is taken and startServer returns
        // quietly.
        StartApp.startServer();
    }

    private static VpbxAddressBookActivity start(String username, String domain) {
        StartApp.setAccount(username, domain);
        // The account is written first so that the new activity sees these settings.
        return Robolectric.buildActivity(VpbxAddressBookActivity.class).setup().get();
    }

    private static VpbxAddressBookActivity startLoaded() throws Exception {
        VpbxAddressBookActivity activity = start("T123_john", StartApp.TEST_DOMAIN);
        assertTrue(StartApp.waitFor(() -> StartApp.books(activity).getChildCount() > 0));
        return activity;
    }

    /** Book id's screen, once the list screen has stored tenant 123's key. */
    private static VpbxSingleAddressBookActivity openBook(String id) {
        start("T123_john", StartApp.TEST_DOMAIN);
        // Only the id matters here; the other four AddressBook fields are left empty.
        Intent intent = new Intent().putExtra("ADDRESSBOOK", new AddressBook(id, "", "", "", ""));
        return Robolectric.buildActivity(VpbxSingleAddressBookActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheTenantsBooksAndOpensOne() throws Exception {
        VpbxAddressBookActivity activity = startLoaded();
        // The second description shows that quotes and slashes survive both the server's JSON
        // escaping and the app's parsing.
        assertEquals(Arrays.asList("AddressBook 1 | Sales team", "AddressBook 2 | Support \"24/7\""),
                StartApp.rows(StartApp.books(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        // Row index 1 is the second book, hence the id "2" below.
        VpbxSingleAddressBookActivity book = (VpbxSingleAddressBookActivity) StartApp.tap(activity, StartApp.books(activity), 1);
        assertEquals("2", ((AddressBook) book.getIntent().getSerializableExtra("ADDRESSBOOK")).getId());
    }

    @Test
    public void swipeLoadsTheListAgain() throws Exception {
        VpbxAddressBookActivity activity = startLoaded();
        RecyclerView.Adapter<?> first = StartApp.books(activity).getAdapter();
        // The refresh listener is a private field of SwipeRefreshLayout, so it is fetched by
        // reflection and called directly, as a swipe gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.addressbooks_swipeContainer))).onRefresh();
        // This is checked at once, before the looper runs, while the new request is still in
        // flight.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
        // A different adapter object shows that a fresh load replaced the list, rather than the
        // old list simply staying in place.
        assertTrue(StartApp.waitFor(() -> StartApp.books(activity).getAdapter() != first && StartApp.books(activity).getChildCount() == 2));
    }

    @Test
    public void backButtonLeavesTheList() {
        VpbxAddressBookActivity activity = start("T123_john", StartApp.TEST_DOMAIN);
        activity.findViewById(R.id.backbutton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresAreShownAndLeaveTheListEmpty() throws Exception {
        // The remote config's key is tenant 123's; nothing listens on port 1.
        String[][] cases = {{"T456_bob", StartApp.TEST_DOMAIN, "Something went Wrong"},
                {"T123_john", "wss.test-provider.example:1", "No internet Connection"}};
        for (String[] failure : cases) {
            VpbxAddressBookActivity activity = start(failure[0], failure[1]);
            // Each case's expected text doubles as the assertion message, which names the case
            // that failed.
            assertTrue(failure[2], StartApp.waitFor(() -> failure[2].equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
            assertEquals(0, StartApp.books(activity).getChildCount());
        }
    }

    @Test
    public void unreadableRemoteConfigShowsAToast() {
        String config = System.getProperty("remoteconfig");
        // A file that does not exist makes the remote config fetch fail.
        System.setProperty("remoteconfig", "stubs/missing.properties");
        start("T123_john", StartApp.TEST_DOMAIN);
        // The property is restored before the assertion, so later tests in this JVM read the
        // original config.
        System.setProperty("remoteconfig", config);
        assertEquals("Error Connecting to Server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedBookListsItsContactsAndOpensOne() throws Exception {
        VpbxAddressBookActivity books = startLoaded();
        VpbxSingleAddressBookActivity activity = (VpbxSingleAddressBookActivity) StartApp.tap(books, StartApp.books(books), 0);
        assertTrue(StartApp.waitFor(() -> StartApp.contacts(activity).getChildCount() > 0));
        assertEquals(Arrays.asList("Alice Smith | +1 555 0100", "Bob Jones | +1 555 0101"), StartApp.rows(StartApp.contacts(activity)));
        // Tapping row 1 must open the second contact, and the detail screen receives the whole
        // VpbxUser through the "USER" extra.
        VpbxUserDetailActivity details = (VpbxUserDetailActivity) StartApp.tap(activity, StartApp.contacts(activity), 1);
        assertEquals("Bob Jones", ((VpbxUser) details.getIntent().getSerializableExtra("USER")).getName());
    }

    @Test
    public void anotherTenantsBookIsRefused() throws Exception {
        // The test expects book 3 to belong to another tenant, so the stored key is refused for
        // it.
        VpbxSingleAddressBookActivity activity = openBook("3");
        assertTrue(StartApp.waitFor(() -> "Something went Wrong".equals(ShadowToast.getTextOfLatestToast())));
        // The list has no adapter at all rather than an empty one, because on error the fragment
        // never sets one.
        assertEquals(null, StartApp.contacts(activity).getAdapter());
    }

    @Test
    public void backLeavesTheBook() {
        VpbxSingleAddressBookActivity activity = openBook("1");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsShowTheUserAndUpCloses() {
        VpbxUser user = new VpbxUser("Alice Smith", "+1 555 0100", "alice@example.com", "Sales manager", "Acme Ltd", "Work");
        VpbxUserDetailActivity activity = Robolectric.buildActivity(VpbxUserDetailActivity.class,
                new Intent().putExtra("USER", user)).setup().get();
        assertTrue(((ImageView) activity.findViewById(R.id.img_photo)).getDrawable() instanceof TextDrawable);
        // The number appears twice because both the cell field and the phone field show the one
        // phone number.
        assertEquals(Arrays.asList("Alice Smith", "+1 555 0100", "+1 555 0100", "alice@example.com", "Acme Ltd",
                "Sales manager", "Work"), StartApp.details(activity));
        // The home-as-up flag shows the action bar's up arrow, and selecting it must finish the
        // screen.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
