/*
 * Inflates one shared layout holding a list and a text view, then hands the view to show, which
 * each subclass overrides to set the title and fill either the list or the text. loadTitles works
 * asynchronously: the request goes on AppController's queue, and the list is filled only when the
 * response arrives on the main thread.
 */
package app.shop.common.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.JsonArrayRequest;
import com.telsator.kereskedo.R;
import com.telsator.kereskedo.utils.AppController;

import java.util.ArrayList;
import java.util.List;

/** The shop's screens: a layout with a list and a text. */
public class BaseFragment extends Fragment {

    /**
     * Set in onCreateView before show runs, so a subclass may call loadTitles from show.
     */
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        list = view.findViewById(R.id.list);
        show(view);
        return view;
    }

    /** Sets the title and shows the screen's content in the view. */
    protected void show(View view) {
    }

    /** Lists the value of key in each object of the JSON array at url. */
    protected void loadTitles(String url, String key) {
        // Errors are only logged, so a failed request leaves the list as it was. Each successful
        // response replaces the whole adapter.
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(url, response -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < response.length(); i++) {
                // A missing key gives an empty string, so such an object still gets a blank row.
                // The rows keep the array's order, e.g. three objects list as three rows.
                titles.add(response.optJSONObject(i).optString(key));
            }
            // The response can arrive after the fragment has been detached, when getContext is
            // null. The result is then dropped.
            if (getContext() != null) {
                list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
            }
        }, error -> Log.i("Volley Error: ", "" + error)));
    }

    /** Shows text above the list. */
    protected void showText(View view, String text) {
        TextView textView = view.findViewById(R.id.text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }
}
