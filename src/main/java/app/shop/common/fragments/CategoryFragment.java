/*
 * Titles the screen and lists the category_title of each object that the categories endpoint
 * returns, using BaseFragment's shared list.
 */
package app.shop.common.fragments;

import android.view.View;

import app.shop.common.Config;

import com.telsator.kereskedo.R;

/** The categories. */
public class CategoryFragment extends BaseFragment {
    @Override
    protected void show(View view) {
        requireActivity().setTitle(R.string.nav_category);
        loadTitles(Config.CATEGORIES_URL, "category_title");
    }
}
