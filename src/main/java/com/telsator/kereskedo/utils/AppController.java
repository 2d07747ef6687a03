/*
 * Holds process-wide state behind a static instance that onCreate sets, so getInstance returns
 * null until the Application has been created. One Volley queue, made on first use, carries every
 * request the app sends. Plain string fields hold the profile and settings that callers copy in
 * through the setters and read back through the getters; nothing here fetches, checks or clears
 * them.
 */
package com.telsator.kereskedo.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The application: the request queue, and the settings and profile that the server sent. */
public class AppController extends Application {

    /**
     * Set only in onCreate. Any static access that runs before the application is created gets
     * null.
     */
    private static AppController instance;
    /**
     * Created by the first addToRequestQueue call and then kept for the life of the process.
     */
    private RequestQueue requestQueue;

    /**
     * All values are kept as strings, numbers included, so a credit of 1500 is held as "1500".
     * Each one is null until its setter is called.
     */
    private String userId, username, firstName, lastName, userMobile, userEmail, userCredit, userCoin,
            referral, emailVerified, mobileVerified, roleId, roleTitle,
            appName, settingEmail, versionCode, androidMaintenance, maintenanceText;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * Volley.newRequestQueue starts the queue it returns, so added requests run on its worker
     * threads and their listeners are called back on the main thread.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    /**
     * Each setter stores the value exactly as given, null included, with no conversion.
     */
    public void setUserId(String v) { userId = v; }
    public void setUsername(String v) { username = v; }
    public void setFirstName(String v) { firstName = v; }
    public void setLastName(String v) { lastName = v; }
    public void setUserMobile(String v) { userMobile = v; }
    public void setUserEmail(String v) { userEmail = v; }
    public void setUserCredit(String v) { userCredit = v; }
    public void setUserCoin(String v) { userCoin = v; }
    public void setReferral(String v) { referral = v; }
    public void setEmailVerified(String v) { emailVerified = v; }
    public void setMobileVerified(String v) { mobileVerified = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleTitle(String v) { roleTitle = v; }
    public void setAppName(String v) { appName = v; }
    public void setSettingEmail(String v) { settingEmail = v; }
    public void setVersionCode(String v) { versionCode = v; }
    public void setAndroidMaintenance(String v) { androidMaintenance = v; }
    public void setMaintenanceText(String v) { maintenanceText = v; }

    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getUserMobile() { return userMobile; }
    public String getUserEmail() { return userEmail; }
    public String getUserCredit() { return userCredit; }
    public String getUserCoin() { return userCoin; }
    public String getReferral() { return referral; }
    public String getRoleTitle() { return roleTitle; }
    public String getSettingEmail() { return settingEmail; }
    public String getVersionCode() { return versionCode; }
    public String getAndroidMaintenance() { return androidMaintenance; }
    public String getMaintenanceText() { return maintenanceText; }
}
