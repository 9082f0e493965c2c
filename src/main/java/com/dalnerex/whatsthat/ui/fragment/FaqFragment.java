/*
 * Shows a fixed web page in a WebView with JavaScript enabled. Every link the page follows is
 * loaded in the same view. A loading indicator goes up when each page starts and comes down only
 * once a load finishes with no redirect still pending. The two flags are shared between the
 * WebViewClient callbacks to tell a real finish apart from a redirect.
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
import androidx.fragment.app.Fragment;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.base.BaseFragment;

public class FaqFragment extends BaseFragment {

    @Nullable
    private WebView faq_View;
    /**
     * True while no load is in progress; the first navigation then counts as a new load and not as
     * a redirect.
     */
    boolean loadingFinished = true;
    /**
     * Set when a navigation begins before the previous load finished, and cleared by the next
     * onPageFinished call.
     */
    boolean redirect = false;

    public static Fragment newInstance() {
        return new FaqFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        setUp(view);
        return view;
    }

    @Override
    protected void setUp(@NonNull View view) {
        setTitleMessage(getWhatsThatApplication().getResources().getString(R.string.faq));
        onBackArrowShow();
        // Pull-to-refresh is turned off for this screen.
        onSwipeRefreshLayout().setEnabled(false);
        faq_View = view.findViewById(R.id.wb_faq_View);
        faq_View.loadUrl("https://faq.guide-app.example");
        faq_View.getSettings().setJavaScriptEnabled(true);
        faq_View.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation that starts while another load is still running is counted as a
                // redirect. Returning true after loadUrl keeps every link inside this WebView.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
                onShowProgressBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: page A starts and redirects to B before finishing, so redirect is true.
                // A's finish leaves loadingFinished false, clears redirect and keeps the indicator
                // up. B's finish then sets loadingFinished to true and hides the indicator.
                if (!redirect) {
                    loadingFinished = true;
                }

                if (loadingFinished && !redirect) {
                	onHideLoading();
                }
                else{
                    redirect = false;

                }

            }
        });

    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading(getResources().getString(R.string.loading_please_wait));
    }
}
