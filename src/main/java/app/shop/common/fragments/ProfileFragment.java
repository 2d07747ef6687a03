/*
 * Formats txt_profile from eight fields that AppController holds, in this order, and shows the
 * result as text. Nothing is requested here, so any field not yet set is passed in as null.
 */
package app.shop.common.fragments;

import android.view.View;

import com.telsator.kereskedo.R;
import com.telsator.kereskedo.utils.AppController;

/** The logged-in user's profile as AppController holds it. */
public class ProfileFragment extends BaseFragment {
    @Override
    protected void show(View view) {
        requireActivity().setTitle(R.string.nav_profile);
        AppController app = AppController.getInstance();
        showText(view, getString(R.string.txt_profile, app.getFirstName(), app.getLastName(), app.getRoleTitle(),
                app.getUserMobile(), app.getUserEmail(), app.getUserCredit(), app.getUserCoin(), app.getReferral()));
    }
}
