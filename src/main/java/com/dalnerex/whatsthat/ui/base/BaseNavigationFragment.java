/*
 * Base fragment for screens hosted by MainBaseNavigationActivity, which hands almost every request
 * to that activity: loading and error display, toolbar, tab and swipe layouts, preferences, user
 * details, navigation, NFC and drawer control. The host is captured in onAttach, and each
 * forwarding method checks it first. With no host, a void call does nothing, and a getter returns
 * null, an empty string or false. onClickAction registers this fragment as the host's refresh
 * listener, so pull-to-refresh reaches onRefresh, which forwards to the activity. A view binding
 * handed in through setUnBinder is released in onDestroy, and each subclass supplies setUp.
 */
package com.dalnerex.whatsthat.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.utils.ComplexPreferences;

public abstract class BaseNavigationFragment extends BaseFragment
        implements MainBaseNavigationMvpView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Binding handed in through setUnBinder and released in onDestroy; it stays null if no
     * subclass ever sets it.
     */
    private Unbinder mUnBinder;
    /**
     * Set only in onAttach when the context is a MainBaseNavigationActivity; under any other host
     * it stays null and every forwarding method falls back to its default.
     */
    private MainBaseNavigationActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no options menu items, so the host's menu is left unchanged.
        setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check keeps the cast from throwing under another host; onFragmentAttached
        // tells the activity on each attach.
        if (context instanceof MainBaseNavigationActivity) {
            mActivity = (MainBaseNavigationActivity) context;
            mActivity.onFragmentAttached();

        }
    }

    @Override
    public void onShowLoading(String message) {
        if (mActivity != null) {
            mActivity.onShowLoading(message);
        }
    }

    @Override
    public void onHideLoading() {
        // Unlike show and error calls, hiding also needs isAdded(), so a hide that arrives after
        // the fragment is removed from its activity is dropped.
        if (mActivity != null && isAdded()) {
            mActivity.onHideLoading();
        }
    }

    @Override
    public void onError(String message) {
        if (mActivity != null) {
            mActivity.onError(message);
        }
    }


    @Override
    public CollapsingToolbarLayout onCollapsingToolbarLayout() {
        if (mActivity != null) {
            return mActivity.onCollapsingToolbarLayout();
        }
        // Null when there is no host, so callers must check before using the layout.
        return null;
    }


    @Override
    public SwipeRefreshLayout onSwipeRefreshLayout() {
        if (mActivity != null) {
            return mActivity.onSwipeRefreshLayout();
        }
        return null;
    }


    @Override
    public SharedPreferences.Editor onSharedPrerEdit() {
        if (mActivity != null) {
            return mActivity.onSharedPrerEdit();
        }
        return null;
    }

    @Override
    public SharedPreferences onSharedPreference() {
        if (mActivity != null) {
            return mActivity.onSharedPreference();
        }
        return null;
    }

    @Override
    public String updateAppVersion() {
        if (mActivity != null) {
            return mActivity.updateAppVersion();
        }
        // Falls back to an empty string rather than null, as the mobile number, name and email
        // getters do.
        return "";
    }

    @Override
    public void onError(@StringRes int resId) {
        if (mActivity != null) {
            mActivity.onError(resId);
        }
    }

    @Override
    public void onShowMessage(String message) {
        if (mActivity != null) {
            mActivity.onShowMessage(message);
        }
    }


    @Override
    public TabLayout onTabLayout() {
        if (mActivity != null) {
            return mActivity.onTabLayout();
        }
        return null;
    }

    @Override
    public void onShowMessage(@StringRes int resId) {
        if (mActivity != null) {
            mActivity.onShowMessage(resId);
        }
    }

    @Override
    public void setErrorImage(int flag) {
        if (mActivity != null) {
            mActivity.setErrorImage(flag);
        }
    }

    @Override
    public String getMobileNumber() {
        if (mActivity != null) {
            return mActivity.getMobileNumber();
        }
        return "";
    }

    @Override
    public String getName() {
        if (mActivity != null) {
            return mActivity.getName();
        }
        return "";
    }

    @Override
    public String getEmail() {
        if (mActivity != null) {
            return mActivity.getEmail();
        }
        return "";
    }

    @Override
    public WhatsThatApplication getWhatsThatApplication() {
        if (mActivity != null) {
            return mActivity.getWhatsThatApplication();
        }
        return null;
    }

    @Override
    public ComplexPreferences getComplexPreferences() {
        if (mActivity != null) {
            return mActivity.getComplexPreferences();
        }
        return null;
    }

    @Override
    public String onErrorMessage() {
        if (mActivity != null) {
            return mActivity.onErrorMessage();
        }
        // Unlike the other String getters, this falls back to null rather than an empty string.
        return null;
    }

    @Override
    public boolean onNetworkConnected() {
        // Short-circuits to false without a host, so callers see the device as offline.
        return mActivity != null && mActivity.onNetworkConnected();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHideKeyboard() {
        if (mActivity != null) {
            mActivity.onHideKeyboard();
        }
    }

    @Override
    public void onNextActivity(int activity) {
        if (mActivity != null) {
            mActivity.onNextActivity(activity);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, Bundle args, boolean stack) {
        if (mActivity != null) {
            mActivity.replaceFragment(fragment, args, stack);
        }
    }

    @Override
    public void addFragment(Fragment fromFragment, Fragment toFragment, Bundle args, boolean stack) {
        if (mActivity != null) {
            mActivity.addFragment(fromFragment, toFragment, args, stack);
        }
    }

    @Override
    public void onNextActivity(int activity, Object object) {
        if (mActivity != null) {
            mActivity.onNextActivity(activity, object);
        }

    }

    @Override
    public void onErrorThrowable(Throwable throwable) {
        if (mActivity != null) {
            mActivity.onErrorThrowable(throwable);
        }

    }

    @Override
    public void onErrorFullScreen(String errorMessage) {
        if (mActivity != null) {
            mActivity.onErrorFullScreen(errorMessage);
        }

    }

    @Override
    public void onClickAction() {
        if (mActivity != null) {
            // Reads the activity's swipeRefreshLayout field directly and makes this fragment its
            // listener; a later pull calls onRefresh below, which passes the event back to the
            // activity.
            mActivity.swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void setTitleMessage(String titile) {
        if (mActivity != null) {
            mActivity.setTitleMessage(titile);
        }
    }


    /**
     * Two-text form; the four-argument overload below also passes a navigation heading to the
     * activity.
     */
    public void setCollpsingTitle(String title, String subTitle, boolean expand) {
        if (mActivity != null) {
            mActivity.setCollpsingTitle(title, subTitle, expand);
        }
    }

    /**
     * makeShow is passed unchanged to the activity, and the result is null when there is no host.
     */
    public LinearLayout getLlSwachhBahratFooter(Boolean makeShow) {
        if (mActivity != null) {
            return mActivity.getLlSwachhBahratFooter(makeShow);
        }
        return null;
    }

    /**
     * Same as the two-text form, with a navigation heading added first.
     */
    public void setCollpsingTitle(String navigationHeading, String title, String subTitle, boolean expand) {
        if (mActivity != null) {
            mActivity.setCollpsingTitle(navigationHeading, title, subTitle, expand);
        }
    }

    @Override
    public FrameLayout onMainFrameLayout() {
        if (mActivity != null) {
            return mActivity.onMainFrameLayout();
        }
        return null;
    }

    @Override
    public RelativeLayout onButtonRetry() {
        if (mActivity != null) {
            return mActivity.onButtonRetry();
        }
        return null;

    }

    /**
     * res and text go to the activity unchanged; nothing happens without a host.
     */
    public void setBottomTitle(int res, String text) {
        if (mActivity != null) {
            mActivity.setBottomTitle(res, text);
        }
    }

    @Override
    public void onLoadedSuccess(@Nullable Object object) {
        if (mActivity != null) {
            onMainFrameLayout();
            // The loaded object, which may be null, is passed on to the activity.
            mActivity.onLoadedSuccess(object);
        }

    }

    @Override
    public void onLoadedFailure(Throwable throwable) {
        if (mActivity != null) {
            mActivity.onLoadedFailure(throwable);
        }
    }

    @Override
    public void onShowProgressBar() {
        if (mActivity != null) {
            mActivity.onShowProgressBar();
        }
    }

    @Override
    public void onBackArrowShow() {
        if (mActivity != null) {
            mActivity.onBackArrowShow();
        }
    }

    @Override
    public void openActivityOnTokenExpire() {
        if (mActivity != null) {
            mActivity.openActivityOnTokenExpire();
        }
    }


    @Override
    public void setNavigation() {
        if (mActivity != null) {
            mActivity.setNavigation();
        }
    }

    @Override
    public void setNfcPauseDisconnect(Activity activity) {
        if (mActivity != null) {
            mActivity.setNfcPauseDisconnect(activity);
        }
    }

    @Override
    public void setNfcResumeConnect(Activity activity) {
        if (mActivity != null) {
            mActivity.setNfcResumeConnect(activity);
        }
    }

    @Override
    public void setStartNfc(Activity activity) {
        if (mActivity != null) {
            mActivity.setStartNfc(activity);
        }
    }

    @Override
    public void closeNavigationDrawer() {
        if (mActivity != null) {
            // The drawer calls close, lock and unlock the host's drawer; nothing happens without a
            // host.
            mActivity.closeNavigationDrawer();
        }
    }

    @Override
    public void lockDrawer() {
        if (mActivity != null) {
            mActivity.lockDrawer();
        }
    }

    @Override
    public void unlockDrawer() {
        if (mActivity != null) {
            mActivity.unlockDrawer();
        }
    }

    @Override
    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public void onDestroy() {
        // The null check covers fragments that never called setUnBinder; unbinding runs before
        // super.onDestroy.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Does nothing here; a subclass that registers itself as a click listener has to override this
     * to react.
     */
    @Override
    public void onClick(View view) {

    }


    /**
     * Reached through the listener set in onClickAction; the refresh itself is handled by the
     * activity.
     */
    @Override
    public void onRefresh() {
        if (mActivity != null) {
            mActivity.onRefresh();
        }
    }

    @Override
    public void allPermission(Context context, String[] permissions) {
        if (mActivity != null) {
            mActivity.allPermission(context, permissions);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each concrete subclass must supply setUp; the view argument may be null.
     */
    @Override
    protected abstract void setUp(@Nullable View view);


}
