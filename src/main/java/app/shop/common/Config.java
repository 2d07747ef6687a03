/*
 * Builds every endpoint address by appending one path to a single base address, so changing the
 * base moves all requests at once. The trailing slash on the base is what lets each path join
 * without one. The fragments and login screens read these constants, and the test starts its
 * server on the same port.
 */
package app.shop.common;

/** The shop's web API; the server stand-in in stubs/ answers it on this machine. */
public class Config {
    public static final String BASE_URL = "http://localhost:8080/";
    public static final String SETTINGS_URL = BASE_URL + "settings";
    public static final String USER_PROFILE_URL = BASE_URL + "profile";
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String REGISTER_URL = BASE_URL + "register";
    public static final String CATEGORIES_URL = BASE_URL + "categories";
    public static final String CONTENTS_URL = BASE_URL + "contents";
    public static final String CONTACT_URL = BASE_URL + "contact";
}
