/*
 * Overrides onCreateView itself and returns a bare WebView, so BaseFragment's list layout and show
 * are skipped. The title and the address both come from the fragment's arguments, which must be
 * set.
 */
package app.shop.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** A web page: the arguments title and url. */
public class WebPageFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle(getArguments().getString("title"));
        WebView webView = new WebView(requireContext());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
