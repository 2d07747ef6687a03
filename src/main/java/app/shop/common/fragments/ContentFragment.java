/*
 * Chooses, by the showWhichContent argument, between two ways of filling the list from the
 * contents endpoint. One is the bookmarks filtered by the stored login mobile. The other is a
 * visible search box that sends a new query on each editor action.
 */
package app.shop.common.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.shop.common.Config;

import com.telsator.kereskedo.R;

/** Contents: showWhichContent "BookmarkContent" lists the user's bookmarks, "" searches them all. */
public class ContentFragment extends BaseFragment {
    @Override
    protected void show(View view) {
        // Arguments must have been set; without them the next line throws.
        Bundle args = getArguments();
        requireActivity().setTitle(args.getString("showTitle"));
        if ("BookmarkContent".equals(args.getString("showWhichContent"))) {
            // A logged-out user has no stored mobile, so the query then sends an empty
            // user_username.
            String mobile = requireActivity().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).getString("mobile", "");
            loadTitles(Config.CONTENTS_URL + "?user_username=" + Uri.encode(mobile), "content_title");
        } else {
            TextView search = view.findViewById(R.id.search);
            search.setVisibility(View.VISIBLE);
            search.setOnEditorActionListener((v, actionId, event) -> {
                // Every editor action, whatever its actionId, sends a new search and consumes the
                // event by returning true.
                search(v.getText().toString());
                return true;
            });
            // Runs the first search at once, so the list is filled before the user types anything.
            search("");
        }
    }

    private void search(String text) {
        loadTitles(Config.CONTENTS_URL + "?search=" + Uri.encode(text), "content_title");
    }
}
