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

/** The shop's screens: the short names MainActivity calls, a list of a JSON array's titles, a text. */
public class BaseFragment extends Fragment {

    private ListView list;

    /** Whether the fragment is added. */
    public boolean N() {
        return isAdded();
    }

    /** Sets the arguments. */
    public void m(Bundle args) {
        setArguments(args);
    }

    /** Sets the title and inflates the list layout. */
    protected View listView(LayoutInflater inflater, ViewGroup container, CharSequence title) {
        requireActivity().setTitle(title);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        list = view.findViewById(R.id.list);
        return view;
    }

    /** Lists the value of key in each object of the JSON array at url. */
    protected void loadTitles(String url, String key) {
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(url, response -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < response.length(); i++) {
                titles.add(response.optJSONObject(i).optString(key));
            }
            if (getContext() != null) {
                list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
            }
        }, error -> Log.i("Volley Error: ", "" + error)));
    }

    /** Sets the title and shows text. */
    protected View textView(CharSequence title, String text) {
        requireActivity().setTitle(title);
        TextView view = new TextView(requireContext());
        view.setPadding(48, 48, 48, 48);
        view.setText(text);
        return view;
    }
}
