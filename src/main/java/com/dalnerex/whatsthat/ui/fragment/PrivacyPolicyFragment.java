/*
 * Sets up the shared frame, back arrow and title, then loads the privacy policy page into a
 * WebView with JavaScript on, showing a loading dialog while each page loads.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.BaseFragment;

/**
 * Shows the privacy policy page, served by the API host, in a WebView.
 */
public class PrivacyPolicyFragment extends BaseFragment {

    /**
     * Set in setUp, which onCreateView calls before returning the view.
     */
    @Nullable
    private WebView mWebView;

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        setUp(v);
        return v;
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        // Adds the loading-text dialog on top of what the base class shows.
        onShowLoading(getString(R.string.loading_please_wait));
    }

    @Override
    protected void setUp(@NonNull View view) {
        onMainFrameLayout();
        onBackArrowShow();
        setTitleMessage(getString(R.string.privacy_policy_text));
        mWebView = view.findViewById(R.id.wbView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Called at each page start and paired with onPageFinished, which hides the dialog
                // again.
                onShowProgressBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onHideLoading();
            }
        });
        // getRetrofitApi settles REST_HOST from the configured API URL first.
        RestApiCalls.getRetrofitApi();
        // The page name is appended straight onto REST_HOST, with no separator added here.
        mWebView.loadUrl(RestApiCalls.REST_HOST + "privacy_policy");
    }
}
