package app.shop.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.shop.common.Config;

import com.telsator.kereskedo.R;

/** The categories. */
public class CategoryFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = listView(inflater, container, getString(R.string.nav_category));
        loadTitles(Config.CATEGORIES_URL, "category_title");
        return view;
    }
}
