/*
 * Drives the app end to end under Robolectric against the stub HTTP server, which every test
 * starts fresh from the data file and stops afterwards, so users registered in one test are gone
 * in the next. Volley answers on its own threads, so the helpers poll and idle the main looper
 * until the delivered callbacks have run. Tests set the stored mobile, start MainActivity,
 * navigate through the drawer menu, and then read the shared list, the text view, dialogs, toasts
 * and started intents.
 */
package com.telsator.kereskedo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import app.shop.common.Config;
import app.shop.common.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.telsator.kereskedo.activities.*;
import com.telsator.kereskedo.utils.AppController;
import java.nio.file.*;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import stubs.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The first value must be a user's mobile in the data file. ALL is every content title in the
     * order the server returns them, joined the way assertListed joins them.
     */
    static final String ANNA = "36201234567", ALL = "Smartphone X, Budget phone, Ultrabook 14";
    HttpServer server;
    MainActivity activity;

    @Before
    public void serve() throws Exception {
        // Port 8080 must match Config.BASE_URL, because the app's addresses are fixed there.
        server = ShopServer.start(8080, "stubs/shop-data.txt");
    }

    @After
    public void stop() {
        // stop(0) closes at once, without waiting for open exchanges, and frees the port for the
        // next start.
        server.stop(0);
    }

    /**
     * Restarts the server on a temporary data file whose only line is a settings row. The prefix
     * fills the app name and the email, and the argument supplies the rest: "5|0|" gives version
     * code 5, maintenance 0 and an empty maintenance text.
     */
    void serveSettings(String settings) throws Exception {
        stop();
        server = ShopServer.start(8080, Files.writeString(Files.createTempFile("shop", ""), "settings|S|s@x|" + settings).toString());
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) {
        // Tries at most 250 times, sleeping 20 ms each time, so about five seconds in all. Each
        // sleep gives Volley's worker time to finish, and idle then runs the callback it
        // delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000);
            idle();
        }
        // Checked once more after the loop, so a condition that never held fails here.
        assertTrue(done.getAsBoolean());
    }

    static void awaitToast(int text) {
        // Compares with the latest toast only, so an earlier toast with the same text no longer
        // counts once another toast has been shown.
        await(() -> RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the same preferences file that LoginActivity and ContentFragment use; mode 0 is
     * MODE_PRIVATE.
     */
    static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", 0);
    }

    static String user() {
        // Returns null when no mobile is stored, which means logged out.
        return login().getString("mobile", null);
    }

    static AppController app() {
        return AppController.getInstance();
    }

    void start(String mobile) {
        // Stored before setupActivity, so the mobile is in place when MainActivity is created.
        // putString with null removes the key, which starts the app logged out.
        login().edit().putString("mobile", mobile).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    Menu drawer() {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    void nav(int id) {
        // performIdentifierAction runs the item's handler as a tap on the drawer would, and idle
        // then lets the posted work run.
        drawer().performIdentifierAction(id, 0);
        idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frmMain);
    }

    String text() {
        return ((TextView) activity.findViewById(R.id.text)).getText().toString();
    }

    void assertListed(String titles) {
        await(() -> {
            // Reads the adapter afresh on every try, because loadTitles sets a new one with each
            // response. A missing adapter counts as an empty list, and three titles join as "A, B,
            // C".
            ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
            String listed = "";
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                listed += (i > 0 ? ", " : "") + adapter.getItem(i);
            }
            return listed.equals(titles);
        });
    }

    void assertDrawer(boolean loggedIn) {
        int[] ids = {R.id.nav_bookmark, R.id.nav_profile, R.id.nav_logout, R.id.nav_login, R.id.nav_register};
        for (int i = 0; i < ids.length; i++) {
            // The first three ids are the logged-in items, so item i must be visible exactly when
            // loggedIn equals i < 3. For example, when logged out, nav_login at i = 3 must be
            // visible.
            assertEquals(loggedIn == i < 3, drawer().findItem(ids[i]).isVisible());
        }
    }

    AlertDialog dialog() {
        // Waits until some dialog has been shown, then returns the most recent one.
        await(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static LoginActivity submit(Class<? extends LoginActivity> screen, String... values) {
        LoginActivity form = Robolectric.setupActivity(screen);
        // Values fill the fields in this order, mobile and password first, so a login form takes
        // two values and a register form five.
        int[] ids = {R.id.mobile, R.id.password, R.id.firstname, R.id.lastname, R.id.email};
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        // The click only queues the request, so callers must await its outcome.
        click(form.findViewById(R.id.submit));
        return form;
    }

    @Test
    public void startsLoggedOutOnHomeListingContents() {
        start(null);
        assertTrue(shown() instanceof HomeFragment);
        assertDrawer(false);
        nav(R.id.nav_home);
        assertListed(ALL);
    }

    @Test
    public void newerServedVersionOffersUpdate() throws Exception {
        // Serves version code 5 with no maintenance. The positive button must then open the update
        // address in a viewer.
        serveSettings("5|0|");
        start(null);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.txt_update_url), view.getDataString());
    }

    @Test
    public void maintenanceShowsTextAndOkFinishes() throws Exception {
        // Serves version 4 with maintenance on and its text. After OK finishes the activity, a
        // further showMaintenanceDialog call must leave no dialog showing.
        serveSettings("4|1|Back at noon");
        start(null);
        assertEquals("Back at noon", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        activity.showMaintenanceDialog();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void loggedInLoadsAndShowsProfile() {
        start(ANNA);
        // Waits for credit 1500 from the profile response before it checks the other fields.
        await(() -> "1500".equals(app().getUserCredit()));
        assertEquals("Anna", app().getFirstName());
        assertDrawer(true);
        nav(R.id.nav_profile);
        assertTrue(text().startsWith("Anna Kovács") && text().contains("1500"));
    }

    @Test
    public void categoryListsCategories() {
        start(null);
        nav(R.id.nav_category);
        assertListed("Phones, Laptops");
    }

    @Test
    public void bookmarksListUsersOwn() {
        start(ANNA);
        nav(R.id.nav_bookmark);
        assertListed("Smartphone X, Ultrabook 14");
    }

    @Test
    public void searchListsMatchesOrAll() {
        start(null);
        // The search action is in the options menu, not in the drawer.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        idle();
        assertListed(ALL);
        EditText search = activity.findViewById(R.id.search);
        search.setText("phone");
        // Fires the listener that ContentFragment set, which sends a new search. The stub server
        // matches "phone" without regard to case, so two titles remain.
        search.onEditorAction(0);
        assertListed("Smartphone X, Budget phone");
    }

    @Test
    public void contactLoadsPage() {
        start(null);
        nav(R.id.nav_contact);
        assertEquals(Config.CONTACT_URL + "?api_key=YOUR_API_KEY", shadowOf((WebView) shown().getView()).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsServedEmail() {
        start(null);
        // The about text reads the email that AppController holds, so the settings response must
        // have arrived first.
        await(() -> app().getSettingEmail() != null);
        nav(R.id.nav_about_app);
        assertTrue(text().contains("shop@kereskedo.example"));
    }

    @Test
    public void shareOffersText() {
        start(null);
        nav(R.id.nav_share_app);
        // The started intent is a chooser whose EXTRA_INTENT holds the share intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.txt_share), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsUser() {
        start(ANNA);
        nav(R.id.nav_logout);
        assertNull(user());
        // Logout starts a new MainActivity; building that activity from the intent checks the
        // drawer of the fresh instance.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertDrawer(false);
    }

    @Test
    public void backClosesDrawerThenGoesBack() {
        start(null);
        nav(R.id.nav_category);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(8388611, false);
        activity.onBackPressed();
        // The drawer closes by animation. Fifty steps of 20 ms, one second in all, with
        // computeScroll after each step, carry that animation to its end.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // After the first back, the drawer must be closed while the category screen stays. Only
        // the second back returns to home.
        assertFalse(drawer.isDrawerOpen(8388611) || shown() instanceof HomeFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void loginRefusesEmptyFieldsUnsentAndWrongPassword() {
        submit(LoginActivity.class, ANNA, "");
        awaitToast(R.string.txt_fill_all);
        // Waits 300 ms more to show that no refusal toast follows, since no request was sent.
        LockSupport.parkNanos(300_000_000);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        submit(LoginActivity.class, ANNA, "wrong");
        awaitToast(R.string.txt_login_failed);
        assertNull(user());
        LoginActivity form = submit(LoginActivity.class, ANNA, "secret");
        await(() -> ANNA.equals(user()));
        // On success the form starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesTakenMobileAndLoadsNewProfile() {
        // This mobile already belongs to a user, so the server refuses the registration.
        submit(RegisterActivity.class, ANNA, "pw", "Cili", "Tóth", "cili@example.com");
        awaitToast(R.string.txt_mobile_taken);
        assertNull(user());
        submit(RegisterActivity.class, "36701112222", "pw", "Cili", "Tóth", "cili@example.com");
        await(() -> user() != null);
        // Restarts MainActivity with the new mobile, so that the newly registered user's profile
        // loads.
        start(user());
        await(() -> "Cili".equals(app().getFirstName()));
        assertEquals("36701112222", app().getUserMobile());
    }
}
