package app.shop.common.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.shop.common.Config;

import com.telsator.kereskedo.R;

/** Contents: showWhichContent "BookmarkContent" lists the user's bookmarks, "" searches them all. */
public class ContentFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = listView(inflater, container, args.getString("showTitle"));
        if ("BookmarkContent".equals(args.getString("showWhichContent"))) {
            String mobile = requireActivity().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).getString("mobile", "");
            loadTitles(Config.CONTENTS_URL + "?user_username=" + Uri.encode(mobile), "content_title");
        } else {
            TextView search = view.findViewById(R.id.search);
            search.setVisibility(View.VISIBLE);
            search.setOnEditorActionListener((v, actionId, event) -> {
                search(v.getText().toString());
                return true;
            });
            search("");
        }
        return view;
    }

    private void search(String text) {
        loadTitles(Config.CONTENTS_URL + "?search=" + Uri.encode(text), "content_title");
    }
}
