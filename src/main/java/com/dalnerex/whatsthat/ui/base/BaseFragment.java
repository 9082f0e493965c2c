/*
 * Base class for the app's fragments. Nearly every MvpView call is forwarded to the hosting
 * MainBaseActivity captured in onAttach, so dialogs, messages, navigation, preferences and NFC are
 * all handled by the activity. Each forward is guarded by a non-null host and isAdded(). While the
 * fragment is not attached, calls do nothing and getters fall back to "", null or false. onAttach
 * also notifies the host through Callback, and a ButterKnife binding registered with setUnBinder
 * is released in onDestroy.
 */
package com.dalnerex.whatsthat.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.utils.ComplexPreferences;

/**
 * <h1>Base Fragment</h1>
 * <p/>
 * Main base Fragment method and its implementation Method and Show loader
 * Dialog
 **/
public abstract class BaseFragment extends Fragment
        implements MvpView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only when the host context is a MainBaseActivity; under any other host it stays null and
     * every forwarding method does nothing. It is not cleared in onDetach, so isAdded() is what
     * stops forwarding after detachment.
     */
    private MainBaseActivity mActivity;

    private ProgressDialog mProgressDialog;

    private Unbinder mUnBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments start without options-menu callbacks; a subclass must turn them on to receive
        // menu creation calls.
        setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Subclasses implement this to initialise their views; it is not invoked from this class.
     */
    protected abstract void setUp(@NonNull View view);

    @Override
    public void onClick(@Nullable View view) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other host types are ignored, leaving mActivity null.
        if (context instanceof MainBaseActivity) {
            MainBaseActivity activity = (MainBaseActivity) context;
            mActivity = activity;
            // Notifies the host through BaseFragment.Callback, which BaseActivity implements with
            // an empty body.
            activity.onFragmentAttached();
        }
    }

    @Override
    public void onShowLoading(String message) {
        if (mActivity != null && isAdded()) {
            mActivity.onShowLoading(message);
        }
    }

    @Override
    public void onHideLoading() {
        if (mActivity != null && isAdded()) {
            mActivity.onHideLoading();
        }
    }

    /**
     * Casts getActivity() instead of using mActivity, so the guard does not apply. It returns null
     * when not attached and throws ClassCastException if the host is not a BaseActivity.
     */
    public BaseActivity getBaseContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onError(String message) {
        if (mActivity != null && isAdded()) {
            mActivity.onError(message);
        }
    }

    @Override
    public void setErrorImage(int flag) {
        if (mActivity != null && isAdded()) {
            mActivity.setErrorImage(flag);
        }
    }

    @Override
    public CollapsingToolbarLayout onCollapsingToolbarLayout() {
        if (mActivity != null && isAdded()) {
            return mActivity.onCollapsingToolbarLayout();
        }
        return null;
    }

    @Override
    public SwipeRefreshLayout onSwipeRefreshLayout() {
        if (mActivity != null && isAdded()) {
            return mActivity.onSwipeRefreshLayout();
        }
        return null;
    }

    @Override
    public SharedPreferences.Editor onSharedPrerEdit() {
        if (mActivity != null && isAdded()) {
            return mActivity.onSharedPrerEdit();
        }
        return null;
    }

    @Override
    public SharedPreferences onSharedPreference() {
        if (mActivity != null && isAdded()) {
            return mActivity.onSharedPreference();
        }
        return null;
    }

    /**
     * Falls back to an empty string rather than null while detached, like the user-detail getters
     * below.
     */
    @Override
    public String updateAppVersion() {
        if (mActivity != null && isAdded()) {
            return mActivity.updateAppVersion();
        }
        return "";
    }

    @Override
    public void onError(@StringRes int resId) {
        if (mActivity != null && isAdded()) {
            mActivity.onError(resId);
        }
    }

    @Override
    public void onShowMessage(String message) {
        if (mActivity != null && isAdded()) {
            mActivity.onShowMessage(message);
        }
    }

    @Override
    public TabLayout onTabLayout() {
        if (mActivity != null && isAdded()) {
            return mActivity.onTabLayout();
        }
        return null;
    }

    @Override
    public void onShowMessage(@StringRes int resId) {
        if (mActivity != null && isAdded()) {
            mActivity.onShowMessage(resId);
        }
    }

    @Override
    public String getMobileNumber() {
        if (mActivity != null && isAdded()) {
            return mActivity.getMobileNumber();
        } else {
            return "";
        }
    }

    @Override
    public String getName() {
        if (mActivity != null && isAdded()) {
            return mActivity.getName();
        } else {
            return "";
        }
    }

    @Override
    public String getEmail() {
        if (mActivity != null && isAdded()) {
            return mActivity.getEmail();
        } else {
            return "";
        }
    }

    @Override
    public String getTypeUser() {
        if (mActivity != null && isAdded()) {
            return mActivity.getTypeUser();
        } else {
            return "";
        }
    }

    @Override
    public WhatsThatApplication getWhatsThatApplication() {
        if (mActivity != null && isAdded()) {
            return mActivity.getWhatsThatApplication();
        }
        return null;
    }

    @Override
    public ComplexPreferences getComplexPreferences() {
        if (mActivity != null && isAdded()) {
            return mActivity.getComplexPreferences();
        }
        return null;
    }


    @Override
    public String onErrorMessage() {
        if (mActivity != null && isAdded()) {
            return mActivity.onErrorMessage();
        }
        // Unlike the string getters above, this returns null rather than "" while detached.
        return null;
    }

    @Override
    public boolean onNetworkConnected() {
        if (mActivity != null && isAdded()) {
            return mActivity.onNetworkConnected();
        }
        // A detached fragment reports no connection, so callers treat it as offline.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHideKeyboard() {
        if (mActivity != null && isAdded()) {
            mActivity.onHideKeyboard();
        }
    }

    @Override
    public void onNextActivity(int fragmentId) {
        if (mActivity != null && isAdded()) {
            mActivity.onNextActivity(fragmentId);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, Bundle bundle, boolean isSaveBackStack) {
        // Transactions run on the host's fragment manager, so they target the activity's
        // container, not this fragment's child fragments.
        if (mActivity != null && isAdded()) {
            mActivity.replaceFragment(fragment, bundle, isSaveBackStack);
        }
    }

    @Override
    public void addFragment(Fragment oldFragment, Fragment fragment, Bundle bundle, boolean isSaveBackStack) {
        if (mActivity != null && isAdded()) {
            mActivity.addFragment(oldFragment, fragment, bundle, isSaveBackStack);
        }
    }


    @Override
    public void onNextActivity(int type, Object passData) {
        if (mActivity != null && isAdded()) {
            mActivity.onNextActivity(type, passData);
        }
    }

    @Override
    public void onErrorThrowable(Throwable error) {
        if (mActivity != null && isAdded()) {
            mActivity.onErrorThrowable(error);
        }
    }

    @Override
    public void onErrorFullScreen(String message) {
        if (mActivity != null && isAdded()) {
            mActivity.onErrorFullScreen(message);
        }

    }

    @Override
    public void onClickAction() {
        if (mActivity != null && isAdded()) {
            // Registers this fragment as the listener on the host's swipeRefreshLayout.
            // Pull-to-refresh then calls this fragment's onRefresh, which forwards back to the
            // host.
            mActivity.swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void setTitleMessage(String title) {
        if (mActivity != null && isAdded()) {
            mActivity.setTitleMessage(title);
        }
    }


    @Override
    public void onBottomNavigationShow() {
        if (mActivity != null && isAdded()) {
            mActivity.onBottomNavigationShow();
        }
    }

    @Override
    public void onBottomNavigationHide() {
        if (mActivity != null && isAdded()) {
            mActivity.onBottomNavigationHide();
        }
    }

    @Override
    public FrameLayout onMainFrameLayout() {
        if (mActivity != null && isAdded()) {
            return mActivity.onMainFrameLayout();
        }
        return null;
    }

    @Override
    public RelativeLayout onButtonRetry() {
        if (mActivity != null && isAdded()) {
            return mActivity.onButtonRetry();
        }
        return null;
    }


    @Override
    public void onLoadedSuccess(Object data) {
        if (mActivity != null && isAdded()) {
            mActivity.onLoadedSuccess(data);
        }
    }

    @Override
    public void onLoadedFailure(Throwable error) {
        if (mActivity != null && isAdded()) {
            mActivity.onLoadedFailure(error);
        }
    }


    @Override
    public void onShowProgressBar() {
        if (mActivity != null && isAdded()) {
            mActivity.onShowProgressBar();
        }
    }


    @Override
    public void onBackArrowShow() {
        if (mActivity != null && isAdded()) {
            mActivity.onBackArrowShow();
        }
    }

    @Override
    public void openActivityOnTokenExpire() {
        if (mActivity != null && isAdded()) {
            mActivity.openActivityOnTokenExpire();
        }
    }

    /**
     * Not an override: lets fragment code trigger the host's back handling, including any
     * back-stack pop it does.
     */
    public void onBackPressed() {
        if (mActivity != null && isAdded()) {
            mActivity.onBackPressed();
        }
    }


    @Override
    public void setNfcPauseDisconnect(Activity activity) {
        if (mActivity != null && isAdded()) {
            mActivity.setNfcPauseDisconnect(activity);
        }
    }

    @Override
    public void setNfcResumeConnect(Activity activity) {
        if (mActivity != null && isAdded()) {
            mActivity.setNfcResumeConnect(activity);
        }
    }

    @Override
    public void setStartNfc(Activity activity) {
        if (mActivity != null && isAdded()) {
            mActivity.setStartNfc(activity);
        }
    }

    @Override
    public void allPermission(Context context, String[] permissionList) {
        if (mActivity != null && isAdded()) {
            mActivity.allPermission(context, permissionList);
        }
    }

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public void onDestroy() {
        // Released before the superclass teardown; it is null when no binder was registered.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Unlike the other forwards, this checks only for a host, not isAdded(), so a refresh
        // reaching a detached fragment still goes to the last host.
        if (mActivity != null) {
            mActivity.onRefresh();
        }
    }

    /**
     * Host-side lifecycle hooks. onFragmentAttached is called from onAttach, while
     * onFragmentDetached is not called from this class.
     */
    public interface Callback {

        void onFragmentAttached();

        void onFragmentDetached(String tag);

    }

}
