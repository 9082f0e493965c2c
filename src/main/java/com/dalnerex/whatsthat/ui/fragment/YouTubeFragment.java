/*
 * Sets the back arrow and title, then loads the address from the fragment arguments into a WebView
 * with JavaScript and autoplay allowed. When no address came, it shows an error instead. The
 * WebView follows the fragment's pause, resume and view destruction.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.base.BaseFragment;

/**
 * Plays the video whose address VideoFragment passes as "you_tube_url", in a WebView (a YouTube
 * page or a plain video file).
 */
public class YouTubeFragment extends BaseFragment {

    @Nullable
    private WebView mWebView;

    public static YouTubeFragment newInstance() {
        return new YouTubeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_you_tube, container, false);
        setUp(v);
        return v;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setUp(@NonNull View view) {
        onBackArrowShow();
        setTitleMessage(getString(R.string.title_video));
        mWebView = view.findViewById(R.id.wbYouTube);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets the page start playing without a tap on the video.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps links and redirects loading inside this WebView rather
        // than handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString("you_tube_url") : null;
        // Missing arguments, a null address and an empty one all lead to the error, and nothing is
        // loaded.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            onError(getString(R.string.some_error));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A best-effort pause of the page's processing while the fragment is not in front.
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroying the WebView stops the playback when the page is left.
        if (mWebView != null) {
            mWebView.destroy();
            // Cleared so that onPause and onResume skip the destroyed view.
            mWebView = null;
        }
        super.onDestroyView();
    }
}
