package com.telsator.kereskedo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.shop.common.Config;
import app.shop.common.fragments.HomeFragment;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.telsator.kereskedo.activities.LoginActivity;
import com.telsator.kereskedo.activities.MainActivity;
import com.telsator.kereskedo.activities.RegisterActivity;
import com.telsator.kereskedo.utils.AppController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static final String ANNA = "36201234567", ALL = "Smartphone X, Budget phone, Ultrabook 14, Phone case";
    HttpServer server;
    MainActivity activity;

    @Before
    public void serve() throws Exception {
        server = ShopServer.start(8080, "stubs/shop-data.txt");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    void serveSettings(String settings) throws Exception {
        server.stop(0);
        Path data = Files.createTempFile("shop", ".txt");
        Files.writeString(data, "settings|Shop|shop@example.com|" + settings);
        server = ShopServer.start(8080, data.toString());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void login(String mobile) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", 0).edit().putString("mobile", mobile).commit();
    }

    static String loggedIn() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", 0).getString("mobile", null);
    }

    static AppController app() {
        return AppController.getInstance();
    }

    void start(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    void nav(int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frmMain);
    }

    String text() {
        return ((TextView) shown().getView()).getText().toString();
    }

    String listed() {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.append(i > 0 ? ", " : "").append(adapter.getItem(i));
        }
        return titles.toString();
    }

    void assertListed(String titles) throws InterruptedException {
        await(() -> listed().equals(titles));
    }

    void assertDrawer(boolean loggedIn) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[] {R.id.nav_bookmark, R.id.nav_profile, R.id.nav_logout, R.id.nav_login, R.id.nav_register}) {
            assertEquals(loggedIn, menu.findItem(id).isVisible());
            loggedIn ^= id == R.id.nav_logout;
        }
    }

    <T extends LoginActivity> T submit(Class<T> screen, int[] ids, String... values) {
        T form = Robolectric.setupActivity(screen);
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        click(form.findViewById(R.id.submit));
        return form;
    }

    void register(String mobile) {
        submit(RegisterActivity.class, new int[] {R.id.firstname, R.id.lastname, R.id.email, R.id.mobile, R.id.password},
                "Cili", "Tóth", "cili@example.com", mobile, "pw");
    }

    @Test
    public void startsLoggedOutOnHome() {
        start(null);
        assertTrue(shown() instanceof HomeFragment);
        assertDrawer(false);
    }

    @Test
    public void newerServedVersionOffersUpdate() throws Exception {
        serveSettings("5|0|");
        start(null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.txt_update_url), view.getDataString());
    }

    @Test
    public void maintenanceShowsTextAndOkFinishes() throws Exception {
        serveSettings("4|1|Back at noon");
        start(null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Back at noon", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInLoadsProfile() throws Exception {
        login(ANNA);
        start(null);
        await(() -> "Anna".equals(app().getFirstName()));
        assertEquals("1500", app().getUserCredit());
        assertDrawer(true);
    }

    @Test
    public void homeListsContents() throws Exception {
        start(null);
        nav(R.id.nav_home);
        assertListed(ALL);
    }

    @Test
    public void categoryListsCategories() throws Exception {
        start(null);
        nav(R.id.nav_category);
        assertListed("Phones, Laptops, Accessories");
    }

    @Test
    public void bookmarksListUsersBookmarks() throws Exception {
        login(ANNA);
        start(null);
        nav(R.id.nav_bookmark);
        assertListed("Smartphone X, Phone case");
    }

    @Test
    public void searchListsMatchesOrAll() throws Exception {
        start(null);
        shadowOf(activity).clickMenuItem(R.id.action_search);
        shadowOf(getMainLooper()).idle();
        assertListed(ALL);
        EditText search = activity.findViewById(R.id.search);
        search.setText("phone");
        search.onEditorAction(0);
        assertListed("Smartphone X, Budget phone, Phone case");
    }

    @Test
    public void contactLoadsPage() {
        start(null);
        nav(R.id.nav_contact);
        assertEquals(Config.CONTACT_URL + "?api_key=YOUR_API_KEY", shadowOf((WebView) shown().getView()).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsServedEmail() throws Exception {
        start(null);
        await(() -> app().getSettingEmail() != null);
        nav(R.id.nav_about_app);
        assertTrue(text().contains("shop@kereskedo.example"));
    }

    @Test
    public void profileShowsUser() throws Exception {
        login(ANNA);
        start(null);
        await(() -> app().getUserCredit() != null);
        nav(R.id.nav_profile);
        assertTrue(text().startsWith("Anna Kovács") && text().contains("1500"));
    }

    @Test
    public void shareOffersText() {
        start(null);
        nav(R.id.nav_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.txt_share), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsUser() {
        login(ANNA);
        start(null);
        nav(R.id.nav_logout);
        assertNull(loggedIn());
        start(shadowOf(activity).getNextStartedActivity());
        assertDrawer(false);
    }

    @Test
    public void backClosesDrawerThenGoesBack() {
        start(null);
        nav(R.id.nav_category);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(8388611, false);
        activity.onBackPressed();
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(8388611));
        assertFalse(shown() instanceof HomeFragment);
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void loginChecksPassword() throws Exception {
        int[] ids = {R.id.mobile, R.id.password};
        submit(LoginActivity.class, ids, ANNA, "wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(loggedIn());
        LoginActivity form = submit(LoginActivity.class, ids, ANNA, "secret");
        await(() -> ANNA.equals(loggedIn()));
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredUserLoadsProfile() throws Exception {
        register("36701112222");
        await(() -> loggedIn() != null);
        start(null);
        await(() -> "Cili".equals(app().getFirstName()));
        assertEquals("36701112222", app().getUserMobile());
    }

    @Test
    public void registeredMobileIsRefused() throws Exception {
        register(ANNA);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_mobile_taken), ShadowToast.getTextOfLatestToast());
        assertNull(loggedIn());
    }

    @Test
    public void emptyFieldIsRefusedUnsent() throws Exception {
        submit(LoginActivity.class, new int[] {R.id.mobile}, ANNA);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_fill_all), ShadowToast.getTextOfLatestToast());
    }
}
