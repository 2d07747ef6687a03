package app.shop.common.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsator.kereskedo.R;
import com.telsator.kereskedo.utils.AppController;

/** The app's name and version, and the shop's contact email from the settings. */
public class AboutFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String version = "";
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return textView(getString(R.string.nav_about_app), getString(R.string.app_name) + "\n"
                + getString(R.string.txt_version, version) + "\n" + AppController.getInstance().getSettingEmail());
    }
}
