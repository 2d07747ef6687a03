/*
 * Main screen of the shop app: a toolbar, a navigation drawer and one frame (frmMain) into which
 * the home, category, content, web page, about and profile fragments are swapped. onCreate shows
 * the home fragment, starts loading an interstitial ad, and reads the "mobile" entry from the
 * "USER_LOGIN" preferences to decide which drawer items appear and whether to fetch the user
 * profile or only the app settings. Both fetches store their results in the AppController
 * application object and then run the update and maintenance checks, which may show blocking
 * dialogs. Drawer taps and the search action swap fragments, and the Back key can show the ad
 * before popping the back stack.
 */
package com.telsator.kereskedo.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.shop.common.Config;
import app.shop.common.fragments.AboutFragment;
import app.shop.common.fragments.CategoryFragment;
import app.shop.common.fragments.ContentFragment;
import app.shop.common.fragments.HomeFragment;
import app.shop.common.fragments.ProfileFragment;
import app.shop.common.fragments.WebPageFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.telsator.kereskedo.R;
import com.telsator.kereskedo.utils.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * One instance of each fragment lives as long as the activity and is reused on every
     * navigation, so arguments set on contentFragment or contactFragment stay in place until the
     * next tap overwrites them.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private CategoryFragment categoryFragment = new CategoryFragment();
    private ContentFragment contentFragment = new ContentFragment();
    private WebPageFragment contactFragment = new WebPageFragment();
    private AboutFragment aboutFragment = new AboutFragment();
    private ProfileFragment profileFragment = new ProfileFragment();

    /**
     * Created and loaded once in onCreate; onBackPressed shows it only when loading has finished.
     */
    private InterstitialAd interstitialAd;
    /**
     * Value of the "mobile" preference read in onCreate; null means logged out, and when set it is
     * sent as user_username in the profile request.
     */
    String mobile;
    /**
     * Last version code string read back from AppController by showUpdateDialog.
     */
    String versionCode;

    /**
     * Fragment items replace frmMain and add a back-stack entry, while share, login, register and
     * logout start other activities or restart this one. Whatever was tapped, the drawer is then
     * closed and true is returned so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frmMain, homeFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            // commit() only schedules the replace, so isAdded() here is true only if the fragment
            // was already added before this tap; detaching and attaching it then tears down and
            // rebuilds its view.
            if (homeFragment != null && homeFragment.isAdded()) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.detach(homeFragment);
                trans.attach(homeFragment);
                trans.commit();
            }

        } else if (id == R.id.nav_category) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            transaction.replace(R.id.frmMain, categoryFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            if (categoryFragment != null && categoryFragment.isAdded()) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.detach(categoryFragment);
                trans.attach(categoryFragment);
                trans.commit();
            }

        } else if (id == R.id.nav_bookmark) {
            // The content fragment is shared with search, so its mode key "showWhichContent" and
            // its title are set on every tap to select the bookmark list.
            final Bundle bundle = new Bundle();
            bundle.putString("showWhichContent", "BookmarkContent");
            bundle.putString("showTitle", getString(R.string.nav_bookmark));
            contentFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            transaction.replace(R.id.frmMain, contentFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            // When the fragment was already added, the same arguments are set again and the
            // reattach gets its own back-stack entry, so this path pushes two entries where the
            // other drawer items push one.
            if (contentFragment != null && contentFragment.isAdded()) {
                bundle.putString("showWhichContent", "BookmarkContent");
                bundle.putString("showTitle", getString(R.string.nav_bookmark));
                contentFragment.setArguments(bundle);

                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.setCustomAnimations(R.anim.enter, R.anim.exit);
                trans.detach(contentFragment);
                trans.attach(contentFragment);
                trans.addToBackStack(null);
                trans.commit();
            }

        } else if (id == R.id.nav_contact) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit);

            //Pass the Value using Bundle
            Bundle bundle = new Bundle();
            String title = getString(R.string.nav_contact);
            // The web page fragment receives the page address and title under the keys "url" and
            // "title"; the address is Config.CONTACT_URL with an api_key query parameter appended.
            String url = Config.CONTACT_URL + "?api_key=YOUR_API_KEY";
            bundle.putString("title", title);
            bundle.putString("url", url);
            contactFragment.setArguments(bundle);

            transaction.replace(R.id.frmMain, contactFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            if (contactFragment != null && contactFragment.isAdded()) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.detach(contactFragment);
                trans.attach(contactFragment);
                trans.commit();
            }

        } else if (id == R.id.nav_about_app) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            transaction.replace(R.id.frmMain, aboutFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            if (aboutFragment != null && aboutFragment.isAdded()) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.detach(aboutFragment);
                trans.attach(aboutFragment);
                trans.commit();
            }

        } else if (id == R.id.nav_share_app) {

            // Plain-text ACTION_SEND with the app name as subject and the txt_share string as
            // body, wrapped in a chooser so the user picks the target app each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String txt = getString(R.string.txt_share);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, txt);
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } else if (id == R.id.nav_login) {
            // Login and register open their own activities without touching the fragment stack.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        } else if (id == R.id.nav_register) {
            Intent registerIntent = new Intent(this, RegisterActivity.class);
            startActivity(registerIntent);
        } else if (id == R.id.nav_profile) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            transaction.replace(R.id.frmMain, profileFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            if (profileFragment != null && profileFragment.isAdded()) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.detach(profileFragment);
                trans.attach(profileFragment);
                trans.commit();
            }
        } else if (id == R.id.nav_logout) {
            // Clearing the whole "USER_LOGIN" file removes "mobile", which is how onCreate decides
            // the user is logged out; commit() writes synchronously, so the cleared state is
            // stored before the restart.
            getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().clear().commit();
            Toast.makeText(getApplicationContext(), R.string.txt_logout_successfully, Toast.LENGTH_SHORT).show();
            // Starting a new MainActivity and finishing this one reruns onCreate, which rebuilds
            // the drawer with the login items visible and fetches only the settings.
            Intent loginIntent = new Intent(this, MainActivity.class);
            startActivity(loginIntent);
            finish();
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Close the drawer on the start side
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by ViewPumpContextWrapper so that view inflation in this
        // activity passes through the ViewPump library.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, toolbar and drawer are set up before the login check because that check
        // changes items in the drawer's menu and may start requests whose callbacks show dialogs
        // on this activity.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The app works in Normal ("Left to Right") Mode
        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");


        /***************
         InterstitialAd
         ***************/

        MobileAds.initialize(this, getString(R.string.config_admob_app_id));
        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit and the AdMob app id come from string resources; loading starts at once so
        // the ad may be ready by the first Back press.
        interstitialAd.setAdUnitId(getString(R.string.config_admob_interstitial_unit_id));
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        //To show home fragment on startup
        final FrameLayout itemDetail = findViewById(R.id.frmMain);
        // The startup home fragment is not added to the back stack, so Back from the home screen
        // has nothing to pop and finishes the activity.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frmMain, homeFragment);
        transaction.commit();

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer; syncState sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    /************************
     Menu Login / Logout
     ************************/
        SharedPreferences sharedPreferences;
        // Logged-in state is only the presence of the "mobile" key in the private "USER_LOGIN"
        // preferences; it is read once here, so a change shows only after the activity is created
        // again, as logout does.
        sharedPreferences = getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        mobile = sharedPreferences.getString("mobile", null);

        Menu menu = navigationView.getMenu();
        // Logged-in users see bookmark, profile and logout and get the profile request, which also
        // carries the settings; guests see login and register and get only the settings request.
        if (mobile != null) {
            menu.findItem(R.id.nav_login).setVisible(false);
            menu.findItem(R.id.nav_register).setVisible(false);
            menu.findItem(R.id.nav_bookmark).setVisible(true);
            menu.findItem(R.id.nav_logout).setVisible(true);
            menu.findItem(R.id.nav_profile).setVisible(true);
            loadUserProfile();
        } else {
            menu.findItem(R.id.nav_login).setVisible(true);
            menu.findItem(R.id.nav_register).setVisible(true);
            menu.findItem(R.id.nav_bookmark).setVisible(false);
            menu.findItem(R.id.nav_logout).setVisible(false);
            menu.findItem(R.id.nav_profile).setVisible(false);
            loadSettings();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /******************
     Handle user profile
     ******************/
    public void loadUserProfile() {
        // Builds a GET request for the profile of the user stored in mobile, passed as
        // user_username with an api_key parameter; the response is handled as a JSON array of
        // objects, each holding user and setting fields.
        final String jsonURL = Config.USER_PROFILE_URL + "?user_username=" + mobile + "&api_key=YOUR_API_KEY";
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET,
                jsonURL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Each array element overwrites the same AppController fields, so with
                        // several elements the last complete one wins and the dialogs run once per
                        // element; an empty array changes nothing and shows no dialog.
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                // getString throws JSONException on the first missing key, which
                                // skips the remaining setters and both dialog checks for that
                                // element only; fields already stored from it stay set.
                                JSONObject profileObject = response.getJSONObject(i);
                                String id = profileObject.getString("user_id");
                                ((AppController) getApplication()).setUserId(id);

                                String username = profileObject.getString("user_username");
                                ((AppController) getApplication()).setUsername(username);

                                String firstname = profileObject.getString("user_firstname");
                                ((AppController) getApplication()).setFirstName(firstname);

                                String lastname = profileObject.getString("user_lastname");
                                ((AppController) getApplication()).setLastName(lastname);

                                String mobile = profileObject.getString("user_mobile");
                                ((AppController) getApplication()).setUserMobile(mobile);

                                String email = profileObject.getString("user_email");
                                ((AppController) getApplication()).setUserEmail(email);

                                String credit = profileObject.getString("user_credit");
                                ((AppController) getApplication()).setUserCredit(credit);

                                String coin = profileObject.getString("user_coin");
                                ((AppController) getApplication()).setUserCoin(coin);

                                String referral = profileObject.getString("user_referral");
                                ((AppController) getApplication()).setReferral(referral);

                                String emailVerified = profileObject.getString("user_email_verified");
                                ((AppController) getApplication()).setEmailVerified(emailVerified);

                                String phoneVerified = profileObject.getString("user_mobile_verified");
                                ((AppController) getApplication()).setMobileVerified(phoneVerified);

                                String roleid = profileObject.getString("user_role_id");
                                ((AppController) getApplication()).setRoleId(roleid);

                                String roletitle = profileObject.getString("user_role_title");
                                ((AppController) getApplication()).setRoleTitle(roletitle);

                                String appname = profileObject.getString("setting_app_name");
                                ((AppController) getApplication()).setAppName(appname);

                                String email_data = profileObject.getString("setting_email");
                                ((AppController) getApplication()).setSettingEmail(email_data);

                                String versioncode = profileObject.getString("setting_version_code");
                                ((AppController) getApplication()).setVersionCode(versioncode);

                                String maintenance = profileObject.getString("setting_android_maintenance");
                                ((AppController) getApplication()).setAndroidMaintenance(maintenance);

                                String maintenancemsg = profileObject.getString("setting_text_maintenance");
                                ((AppController) getApplication()).setMaintenanceText(maintenancemsg);

                                // Runs only after the setting fields are stored, since both checks
                                // read the version code and maintenance values back from
                                // AppController.
                                showUpdateDialog();
                                showMaintenanceDialog();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; AppController keeps whatever values it had and
                // no dialog is shown.
                Log.i("Acme Volley Error: ", "" + error);
            }
        });

        // 10000 ms timeout per attempt, up to 3 retries, and a backoff multiplier of 1.0 so every
        // retry keeps the same 10 second timeout, giving at most 4 attempts.
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                10000,
                3,
                1.0f));

        // Sends the request through the shared queue held by AppController; the callbacks run
        // later on the main thread, so this method returns before any field is set.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }


    /**
     * Back first closes an open drawer; otherwise it shows the interstitial if it is loaded and
     * then does the normal back step, popping one fragment entry or finishing the activity when
     * none is left.
     */
    @Override
    public void onBackPressed() {

        /*****************
         Show Ads
         *********/
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            super.onBackPressed();
            // homeFragment.isAdded() is checked right after the back step, and when it holds the
            // toolbar title is reset to the app name.
            if (homeFragment != null && homeFragment.isAdded()) {
                setTitle(R.string.app_name);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        // Search reuses the shared content fragment with an empty "showWhichContent" value and the
        // search title, and tags it "SEARCH_FRAGMENT" so it can be looked up by tag.
        if (id == R.id.action_search) {
            //Bundle
            final Bundle bundle = new Bundle();
            bundle.putString("showWhichContent", "");
            bundle.putString("showTitle", getString(R.string.menu_search));
            contentFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            transaction.replace(R.id.frmMain, contentFragment, "SEARCH_FRAGMENT");
            transaction.addToBackStack(null);
            transaction.commit();

            // As with bookmarks, an already-added content fragment is reattached in a second
            // transaction with its own back-stack entry, rebuilding its view after the arguments
            // are replaced.
            if (contentFragment != null && contentFragment.isAdded()) {
                bundle.putString("showWhichContent", "");
                bundle.putString("showTitle", getString(R.string.menu_search));
                contentFragment.setArguments(bundle);

                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.setCustomAnimations(R.anim.enter, R.anim.exit);
                trans.detach(contentFragment);
                trans.attach(contentFragment);
                trans.addToBackStack(null);
                trans.commit();
            }

        }

        // The search branch does not return early, so its result comes from the superclass rather
        // than being forced to true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gets the application settings from the web.
     * Note: Used for checking for updates and app maintenance
     */
    public void loadSettings() {
        // Same request shape, retry policy and queue as loadUserProfile but without a user
        // parameter, and only the five setting fields are read from each element.
        final String jsonURL = Config.SETTINGS_URL + "?api_key=YOUR_API_KEY";
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET,
                jsonURL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // As in loadUserProfile, every element overwrites the same settings and
                        // triggers both checks; a JSONException skips the rest of that element
                        // only.
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject mainObject = response.getJSONObject(i);

                                String appname = mainObject.getString("setting_app_name");
                                ((AppController) getApplication()).setAppName(appname);
                                String email_data = mainObject.getString("setting_email");
                                ((AppController) getApplication()).setSettingEmail(email_data);
                                String versioncode = mainObject.getString("setting_version_code");
                                ((AppController) getApplication()).setVersionCode(versioncode);
                                String maintenance = mainObject.getString("setting_android_maintenance");
                                ((AppController) getApplication()).setAndroidMaintenance(maintenance);
                                String maintenancemsg = mainObject.getString("setting_text_maintenance");
                                ((AppController) getApplication()).setMaintenanceText(maintenancemsg);
                                showUpdateDialog();
                                showMaintenanceDialog();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Acme Volley Error: ", "" + error);
            }
        });

        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                10000,
                3,
                1.0f));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * App maintenance dialog message.
     */
    public void showMaintenanceDialog() {
        //if app is under maintenance, show a dialog that closes the activity
        String maintenance = ((AppController) getApplication()).getAndroidMaintenance();
        // The maintenance flag is compared as text, so only the exact value "1" shows the dialog;
        // any other value, such as "0" or "true", lets the app run.
        String maintenance_message = ((AppController) getApplication()).getMaintenanceText();
        // isFinishing() keeps a dialog from being shown on an activity that is already closing,
        // for example after logout's finish().
        if (maintenance.equals("1") && !isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getResources().getString(R.string.txt_maintenance_title));
            builder.setMessage(maintenance_message);
            // Not cancelable, so Back or a tap outside cannot dismiss it; OK calls finish(),
            // closing this activity while maintenance is reported.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows the new version update alert dialog
     * when the version code from the web is newer than the app's.
     */
    public void showUpdateDialog() {
        // The server's version code string is parsed as an int and compared with the in-app value
        // 4: a server value of "5" shows the dialog, while "4" or "3" does not.
        versionCode = ((AppController) getApplication()).getVersionCode();
        int appVersionCode;
        appVersionCode = 4;
        if (appVersionCode < Integer.parseInt(versionCode) && !isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getResources().getString(R.string.txt_check_update_title));
            builder.setMessage(getResources().getString(R.string.txt_check_update_msg));
            // Not cancelable, so the user must press one of the two buttons to close it.
            builder.setCancelable(false);

            builder.setPositiveButton(getResources().getString(R.string.txt_get_update), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {

                    // Get update opens the txt_update_url string resource with ACTION_VIEW,
                    // leaving the choice of app to the system; the dialog closes when either
                    // button is pressed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.txt_update_url)));
                    startActivity(intent);
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.txt_later), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    // Later only dismisses the dialog; it appears again on the next profile or
                    // settings response that still reports a newer version.
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

}
