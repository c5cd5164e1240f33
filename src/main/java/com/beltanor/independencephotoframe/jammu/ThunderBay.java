/*
 * Shows an HTML page bundled in the app's assets in a WebView with JavaScript enabled, and sets
 * the activity title to "Privacy Policy".
 */
package com.beltanor.independencephotoframe.jammu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltanor.independencephotoframe.R;

public class ThunderBay extends Fragment {

    private static final String TAG = "Main";
    private WebView webView = null;
    private ProgressDialog progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.privacy_policy, container, false);
        getActivity().setTitle("Privacy Policy");

        webView = (WebView) v.findViewById(R.id.webView);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/chkdevelopers.htm");
        return v;
    }

    /**
     * Returning true after loading the URL into the same WebView keeps every link inside this
     * fragment instead of handing it to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
