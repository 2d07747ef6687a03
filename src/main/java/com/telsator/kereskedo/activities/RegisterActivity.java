/*
 * Reuses LoginActivity's whole flow with five fields and the register endpoint. Mobile and
 * password keep the same parameter names as at login, and an empty answer here means the mobile is
 * already taken.
 */
package com.telsator.kereskedo.activities;

import app.shop.common.Config;

import com.telsator.kereskedo.R;

/** Registers a new user, then logs in as LoginActivity does. */
public class RegisterActivity extends LoginActivity {
    public RegisterActivity() {
        // Stays index-paired with params below: firstname fills user_firstname, and so on down to
        // password.
        fields = new int[] {R.id.firstname, R.id.lastname, R.id.email, R.id.mobile, R.id.password};
        params = new String[] {"user_firstname", "user_lastname", "user_email", "user_username", "user_password"};
        url = Config.REGISTER_URL;
        title = R.string.nav_register;
        refused = R.string.txt_mobile_taken;
    }
}
