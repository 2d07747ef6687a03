/*
 * Fills the shared text view with the about string, formatted from the app name, the version and
 * the email that AppController holds. That email is null until something calls setSettingEmail,
 * and no list is loaded here.
 */
package app.shop.common.fragments;

import android.view.View;

import com.telsator.kereskedo.R;
import com.telsator.kereskedo.utils.AppController;

/** The app's name and version, and the shop's contact email from the settings. */
public class AboutFragment extends BaseFragment {
    @Override
    protected void show(View view) {
        requireActivity().setTitle(R.string.nav_about_app);
        showText(view, getString(R.string.txt_about, getString(R.string.app_name), getString(R.string.app_version),
                AppController.getInstance().getSettingEmail()));
    }
}
