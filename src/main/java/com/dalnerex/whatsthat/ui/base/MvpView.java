/*
 * Gathers what presenters and fragments can ask of their host screen: loading and error display,
 * messages, fragment swaps, moving to other screens by index, stored user details and preferences,
 * permission handling, shared layout parts and NFC lifecycle hooks. The layout getters return the
 * host's own views, so callers change the shared chrome in place. MainBaseNavigationActivity takes
 * on this contract through MainBaseNavigationMvpView.
 */
package com.dalnerex.whatsthat.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.utils.ComplexPreferences;

/**
 * Base interface that any class that wants to act as a View in the MVP (Model View Presenter)
 * pattern must implement. Generally this interface will be extended by a more specific interface
 * that then usually will be implemented by an Activity or Fragment.
 */
public interface MvpView {
    void onShowProgressBar();

    /**
     * Both main activities skip this while a pull-to-refresh spinner is active.
     */
    void onShowLoading(String message);

    void onHideLoading();

    void onErrorThrowable(Throwable tError);

    void onError(@StringRes int resId);

    void onError(String errorMsg);

    void onShowMessage(@StringRes int resId);

    void onShowMessage(String message);

    void onBackArrowShow();

    boolean onNetworkConnected();

    void onHideKeyboard();

    /**
     * MainBaseNavigationActivity passes false for its home list, which keeps the back stack empty
     * there.
     */
    void replaceFragment(Fragment fragment, Bundle bundle, boolean isSaveBackStack);

    void addFragment(Fragment oldFragment, Fragment fragment, Bundle bundle, boolean isSaveBackStack);

    void onNextActivity(int classIndex);

    void onNextActivity(int classIndex,Object extras);

    ComplexPreferences getComplexPreferences();
    String getName();

    String getEmail();

    String getMobileNumber();

    String getTypeUser();

    WhatsThatApplication getWhatsThatApplication();

    SwipeRefreshLayout onSwipeRefreshLayout();

    SharedPreferences onSharedPreference();

    SharedPreferences.Editor onSharedPrerEdit();

    void onRequestPermissionsResult(int requestCode,
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults);

    void allPermission(Context context, String[] permissionList);

    TabLayout onTabLayout();

    CollapsingToolbarLayout onCollapsingToolbarLayout();

    void onClickAction();

    void setTitleMessage(String title);


    FrameLayout onMainFrameLayout();

    void openActivityOnTokenExpire();

    void onBottomNavigationShow();

    void onBottomNavigationHide();

    void onLoadedFailure(Throwable error);

    void onLoadedSuccess(Object response);

    /**
     * MainBaseActivity swaps its main frame for the error panel when the message is non-empty, and
     * MainBaseNavigationActivity ignores the call.
     */
    void onErrorFullScreen(String message);

    /**
     * Both activities return the whole error panel here, not a single button.
     */
    RelativeLayout onButtonRetry();

    void setErrorImage(int flag);



    String onErrorMessage();

    void setNfcPauseDisconnect(Activity activity);

    void setNfcResumeConnect(Activity activity);

    void setStartNfc(Activity activity);

    /**
     * Returns the label instead of showing it; MainBaseActivity builds it, and
     * MainBaseNavigationActivity puts the result into its drawer.
     */
    String updateAppVersion();

    }
