package app.shop.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.shop.common.Config;

import com.telsator.kereskedo.R;

/** The shop's contents. */
public class HomeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = listView(inflater, container, getString(R.string.app_name));
        loadTitles(Config.CONTENTS_URL, "content_title");
        return view;
    }
}
