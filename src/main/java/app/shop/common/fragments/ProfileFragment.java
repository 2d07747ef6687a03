package app.shop.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsator.kereskedo.R;
import com.telsator.kereskedo.utils.AppController;

/** The logged-in user's profile as AppController holds it. */
public class ProfileFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppController app = AppController.getInstance();
        return textView(getString(R.string.nav_profile), app.getFirstName() + " " + app.getLastName()
                + "\n" + app.getRoleTitle()
                + "\n" + getString(R.string.txt_mobile) + ": " + app.getUserMobile()
                + "\n" + getString(R.string.txt_email) + ": " + app.getUserEmail()
                + "\n" + getString(R.string.txt_credit) + ": " + app.getUserCredit()
                + "\n" + getString(R.string.txt_coin) + ": " + app.getUserCoin()
                + "\n" + getString(R.string.txt_referral) + ": " + app.getReferral());
    }
}
