/*
 * Titles the screen with the app name and lists every content title from the unfiltered contents
 * endpoint.
 */
package app.shop.common.fragments;

import android.view.View;

import app.shop.common.Config;

import com.telsator.kereskedo.R;

/** The shop's contents. */
public class HomeFragment extends BaseFragment {
    @Override
    protected void show(View view) {
        requireActivity().setTitle(R.string.app_name);
        loadTitles(Config.CONTENTS_URL, "content_title");
    }
}
