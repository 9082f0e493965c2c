/*
 * Shows a PDF in a WebView by loading the Google Docs viewer with the "pdf_url" argument as its
 * url parameter. setUp configures the toolbar and WebView, starts the load and installs a
 * WebViewClient. That client keeps every link inside the WebView and shows a loading indicator
 * from page start until page finish. Without a non-empty "pdf_url" the WebView loads nothing.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.base.BaseFragment;

public class TicketDownloadFragment extends BaseFragment {

    boolean loadingFinished = true;
    boolean redirect = false;
    @Nullable
    private WebView mWebView;

    public static TicketDownloadFragment newInstance() {
        return new TicketDownloadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        setUp(v);
        return v;
    }

    /**
     * Each progress request also shows a loading message. shouldOverrideUrlLoading and
     * onPageStarted both go through here, and onPageFinished hides it.
     */
    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    @Override
    protected void setUp(@NonNull View view) {
        onMainFrameLayout();
        onBackArrowShow();
        onShowProgressBar();
        setTitleMessage(getString(R.string.e_ticket));
        mWebView = view.findViewById(R.id.wbView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Cache and history are cleared before each load, so no earlier page or cached document is
        // shown.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("pdf_url"))) {
            // Uri.encode percent-encodes the whole PDF address, so its own ':', '/', '?' and '&'
            // stay inside the outer url parameter. For example, "a b.pdf" becomes "a%20b.pdf".
            String url = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(getArguments().getString("pdf_url"));
            mWebView.loadUrl(url);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                onShowProgressBar();
                view.loadUrl(urlNewString);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
                onShowProgressBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onHideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cache and history are cleared again when the view goes away. mWebView was set in setUp.
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }
}
