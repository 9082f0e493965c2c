/*
 * Base screen for the app's activities. At creation it sets up crash reporting with the logged-in
 * user's details. It shows loading dialogs, snackbars and toasts, turns request failures into
 * user-facing error text, and hosts fragments in the R.id.fbaseLayoutMain container with its own
 * back-button handling. User details come from the login response held by WhatsThatApplication.
 * Most failures pass through onErrorThrowable into onError, which remembers the last message in
 * errorMessage. NFC support is split across calls: setStartNfc prepares the pending intent and
 * push message, setNfcResumeConnect and setNfcPauseDisconnect register and release them, and tags
 * then arrive through onNewIntent.
 */
package com.dalnerex.whatsthat.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.nfcReader.NfcReader;
import com.dalnerex.whatsthat.ui.fragment.QRandNFCScanerFragment;
import com.dalnerex.whatsthat.utils.CommonUtils;
import com.dalnerex.whatsthat.utils.ComplexPreferences;
import com.dalnerex.whatsthat.utils.NetworkUtils;
import com.dalnerex.whatsthat.utils.Utils;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Locale;

/**
 * <h1>Base Activity</h1>
 * <p/>
 * Main base Activity method and its implementation Method and Show loader
 * Dialog
 **/

public abstract class BaseActivity extends AppCompatActivity
        implements MvpView, BaseFragment.Callback,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only one loading dialog is tracked at a time; onShowLoading closes the previous one before
     * storing the new one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Last error text shown. onError(String) falls back to it when given null, so it holds a
     * generic loading message until a failure overwrites it.
     */
    private String errorMessage = "Loading your info...";
    Fragment fragment;
    /**
     * Opened in onCreate, so it is null before that point.
     */
    private SharedPreferences preferences = null;
    private Unbinder mUnBinder;
    /**
     * This field and mPendingIntent are built by setStartNfc and stay null until it runs on a
     * device that has an NFC adapter.
     */
    private NdefMessage mNdefPushMessage;
    private PendingIntent mPendingIntent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file is named after the concrete subclass, so each activity type gets its own
        // preference file rather than sharing one.
        preferences = getSharedPreferences(this.getLocalClassName(), Context.MODE_PRIVATE);
        // Static, process-wide AppCompat setting for inflating vector drawables from resources; it
        // affects every activity, not only this one.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Must run after getWhatsThatApplication can return the app instance, since logUser reads
        // the login response through it.
        setUpCrashlytics();
    }

    private void setUpCrashlytics() {
        Fabric.with(this, new Crashlytics());
        logUser();
    }

    /**
     * Each getter returns an empty string when there is no login response or the field is missing,
     * so Crashlytics receives "" rather than null before login.
     */
    private void logUser() {
        Crashlytics.setUserIdentifier(getMobileNumber());
        Crashlytics.setUserEmail(getEmail());
        Crashlytics.setUserName(getName());
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onShowLoading(String loader) {
        // Closes any current dialog first, so a second call does not leave the earlier dialog on
        // screen with no reference left to close it.
        onHideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(this, loader);
    }


    @ Override
    public void onHideLoading() {
        // Does nothing when no dialog was created or it is already gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }


    private void showSnackBar(String err) {
        // Null or empty text shows nothing. The bar is attached to the activity's content view,
        // gets the theme background and a 150px minimum height, and its white text is centred
        // vertically.
        if (!TextUtils.isEmpty(err)) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), err, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.theme));
            sbView.setMinimumHeight(150);
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMinimumHeight(150);
            snackbar.show();
        }
    }


    @Override
    public String updateAppVersion() {
        // Appends a fixed version number to the localized "version" label; the number is not read
        // from the package info.
        return getString(R.string.version) + " 1.2.8";
    }

    @Override
    public String getMobileNumber() {
        // An absent login response or a missing mobile field yields an empty string.
        if (this.getWhatsThatApplication().getLoginResponse() != null &&
                this.getWhatsThatApplication().getLoginResponse().mobile != null) {
            return this.getWhatsThatApplication().getLoginResponse().mobile;
        } else {
            return "";
        }
    }

    @Override
    public String getName() {
        if (this.getWhatsThatApplication().getLoginResponse() != null &&
                this.getWhatsThatApplication().getLoginResponse().name != null) {
            // Prefixes the localized welcome text and capitalizes only the first character; e.g. a
            // stored name "guest" becomes the welcome string, a space, then "Guest".
            return getString(R.string.welcome) + " " + capitalizeFirstLetter(this.getWhatsThatApplication().getLoginResponse().name);
        } else {
            return "";
        }
    }


    public String capitalizeFirstLetter(String word) {
        // Null and empty input are returned unchanged. Otherwise only the first character is
        // upper-cased, e.g. "guest" becomes "Guest" and "GUEST" stays "GUEST".
        if (word == null || word.length() == 0) {
            return word;
        }
        return word.substring(0, 1).toUpperCase() + word.substring(1);
    }

    @Override
    public String getTypeUser() {
        if (this.getWhatsThatApplication().getLoginResponse() != null &&
                this.getWhatsThatApplication().getLoginResponse().type != null) {
            return this.getWhatsThatApplication().getLoginResponse().type;
        } else {
            return "";
        }
    }

    @Override
    public String getEmail() {
        if (this.getWhatsThatApplication().getLoginResponse() != null && this.getWhatsThatApplication().getLoginResponse().email != null) {
            return this.getWhatsThatApplication().getLoginResponse().email;
        } else {
            return "";
        }
    }

    @ Override
    public void onError(String message) {
        // A null message falls back to the stored errorMessage, which is the text of the most
        // recent failure handled by onErrorThrowable.
        if (message != null) {
            showSnackBar(message);
        } else {
            showSnackBar(onErrorMessage());
        }
    }

    @ Override
    public void onError(@ StringRes int resId) {
        onError(getString(resId));
    }

    @ Override
    public void onShowMessage(String message) {
        if (message == null) {
            // A null message still produces a toast, using the generic error string.
            Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @ Override
    public void onShowMessage(@ StringRes int resId) {
        onShowMessage(getString(resId));
    }

    @ Override
    public boolean onNetworkConnected() {
        return NetworkUtils.isNetworkConnected(getApplicationContext());
    }

    @ Override
    public void onHideKeyboard() {
        View view = getCurrentFocus();
        // The keyboard is hidden only if some view has focus; without one there is no window token
        // to pass.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void openActivityOnTokenExpire() {
        // Only closes this activity; whatever is below it on the task's stack becomes visible.
        finish();
    }

    @ Override
    public void onLoadedFailure(Throwable error) {
        // Load failures reuse the exception-to-message mapping in onErrorThrowable.
        onErrorThrowable(error);

    }

    @ Override
    public ComplexPreferences getComplexPreferences() {
        return getWhatsThatApplication().getComplexPreference();
    }

    @ Override
    public SharedPreferences.Editor onSharedPrerEdit() {
        return preferences.edit();
    }

    @ Override
    public SharedPreferences onSharedPreference() {
        return preferences;
    }

    @ Override
    public WhatsThatApplication getWhatsThatApplication() {
        // Returns null if the application object is some other class; the user getters above and
        // onErrorThrowable expect the app instance.
        if (getApplication() != null && getApplication() instanceof WhatsThatApplication) {
            return (WhatsThatApplication) getApplication();
        }
        return null;
    }


    @ Override
    public String onErrorMessage() {
        return this.errorMessage;
    }


    @Override
    public void onErrorThrowable(Throwable e) {
        // Any pending loading dialog is closed before the message appears. Each branch stores its
        // text in errorMessage and shows it through onError. Order matters: SocketTimeoutException
        // and UnknownHostException are IOException subclasses, so they must be tested before the
        // generic IOException branch, or they would get the common message.
        onHideLoading();
        if (e instanceof HttpException) {
            // HTTP error status: the message is parsed from the response's error body by
            // Utils.getErrorMessage.
            errorMessage = Utils.getErrorMessage(((HttpException) e).response().errorBody());
            onError(errorMessage);
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = getWhatsThatApplication().getResources().getString(R.string.err_time_out);
            onError(errorMessage);
        } else if (e instanceof IllegalArgumentException) {
            errorMessage = getWhatsThatApplication().getResources().getString(R.string.err_illegel);
            onError(errorMessage);
        } else if (e instanceof UnknownHostException | e instanceof UnknownServiceException) {
            errorMessage = getWhatsThatApplication().getResources().getString(R.string.err_server);
            onError(errorMessage);
        } else if (e instanceof IOException) {
            errorMessage = getWhatsThatApplication().getResources().getString(R.string.err_common);
            onError(errorMessage);
        } else {
            // Any other throwable shows its own message text.
            onError(e.getMessage());
            errorMessage = e.getMessage();
        }
    }


    /**
     * Subclasses implement this to set up their screen; it is not invoked from this class.
     */
    protected abstract void setUp();

    @Override
    public void onFragmentAttached() {

    }

    @Override
    public void onFragmentDetached(String tag) {

    }

    /**
     * Holds the ButterKnife binding created by the subclass so that onDestroy can release it.
     */
    public void setUnBinder(Unbinder unBinder) {
        this.mUnBinder = unBinder;
    }

    @Override
    protected void onDestroy() {
        // Released before the superclass teardown; it is null when the subclass never registered a
        // binder.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back handling looks at whichever fragment currently fills R.id.fbaseLayoutMain and
        // compares its simple class name.
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        Fragment frg = manager.findFragmentById(R.id.fbaseLayoutMain);
        String fragName = "";
        if (frg != null) {
            fragName = frg.getClass().getSimpleName();
        }
        // Feedback screens ask for confirmation before being left
        if (fragName.equals("FeedbackSwachhFragment") || fragName.equals("ToiletFeedbackFragment")) {
            // One dialog listener finishes the whole activity, dropping any fragment back stack.
            // The other only dismisses the dialog, leaving the user on the feedback screen.
            Utils.onAlertDialog(BaseActivity.this, "You are about to finish sharing your feedback.", "Are you sure want to discard?",
                    "NO, CONTINUE", "YES", (dialog, which) -> {
                        finish();
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    }, false);
        } else {
            // On other screens, a fragment back-stack entry is popped first. Only when the stack
            // is empty does the activity itself go back.
            if (count > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home/up item is handled here. Routing it to onBackPressed gives it
        // the same confirmation and back-stack behaviour.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Replace fragment
     */
    @Override
    public void replaceFragment(Fragment fragment, Bundle bundle, boolean isSaveBackStack) {
        // A null bundle keeps any arguments the fragment already has.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        // The simple class name serves as both the fragment tag and the back-stack entry name, so
        // two fragments of the same class share a tag.
        String title = fragment.getClass().getSimpleName();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fbaseLayoutMain, fragment, title);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // With a retained instance, the fragment object survives configuration changes instead of
        // being recreated.
        fragment.setRetainInstance(true);
        try {
            // Without a back-stack entry the replaced fragment is removed for good, and Back skips
            // past it.
            if (isSaveBackStack) {
                transaction.addToBackStack(title);
            }
            // commit throws IllegalStateException when called after the activity has saved its
            // state; the exception is caught and printed instead.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            transaction.addToBackStack(null);
        }
    }

    @Override
    public void addFragment(Fragment oldFragment, Fragment fragment, Bundle bundle, boolean isSaveBackStack) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        String title = fragment.getClass().getSimpleName();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fbaseLayoutMain, fragment, title);
        // The previous fragment is hidden, not removed, so it keeps its view and state. When the
        // transaction is on the back stack, popping it removes the new fragment and shows the old
        // one again.
        transaction.hide(oldFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.setRetainInstance(true);
        if (isSaveBackStack) {
            transaction.addToBackStack(title);
        }
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            transaction.addToBackStack(null);
        }
    }


    @Override
    public void setNfcPauseDisconnect(Activity activity) {
        // Does nothing on devices without an NFC adapter. Pairs with setNfcResumeConnect:
        // foreground dispatch may only be active while the activity is resumed, so this belongs in
        // the pause path.
        if (NfcAdapter.getDefaultAdapter(activity) != null) {
            NfcAdapter.getDefaultAdapter(activity).disableForegroundDispatch(activity);
            NfcAdapter.getDefaultAdapter(activity).setNdefPushMessage(mNdefPushMessage, activity);
        }
    }

    @Override
    public void setNfcResumeConnect(Activity activity) {
        if (NfcAdapter.getDefaultAdapter(activity) != null) {
            // A disabled adapter prompts the user to open NFC settings, but dispatch is still
            // registered below either way.
            if (!NfcAdapter.getDefaultAdapter(activity).isEnabled()) {
                showWirelessSettingsDialog();
            }

            // Uses mPendingIntent from setStartNfc, which must run first. Null filters and tech
            // lists act as a wildcard, so every discovered tag is sent to this activity while it
            // is in the foreground.
            NfcAdapter.getDefaultAdapter(activity).enableForegroundDispatch(activity, mPendingIntent, null, null);
            NfcAdapter.getDefaultAdapter(activity).setNdefPushMessage(mNdefPushMessage, activity);
        }
    }

    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            startNfcSettingsActivity();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, id) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    protected void startNfcSettingsActivity() {
        // Opens the system NFC settings screen on top of this activity.
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }


    @Override
    public void setStartNfc(Activity activity) {
        // Handles a tag that may have launched the activity, carried in its current intent.
        NfcReader.getInstance(this).resolveIntent(getIntent());
        AlertDialog mDialog = new AlertDialog.Builder(activity)
                .setNeutralButton("Ok", null)
                .create();

        // With no adapter only an error dialog is shown, and the pending intent and push message
        // stay null.
        if (NfcAdapter.getDefaultAdapter(activity) == null) {
            mDialog.setTitle(R.string.error);
            mDialog.setMessage(getText(R.string.no_nfc));
            mDialog.show();
        } else {
            // Tag intents come back to this same activity class. SINGLE_TOP makes a running
            // instance receive them in onNewIntent instead of a new instance starting.
            mPendingIntent = PendingIntent.getActivity(activity, 0,
                    new Intent(activity, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

            // A single English text record becomes the NDEF message offered to peer devices
            // through setNdefPushMessage.
            NdefRecord[] records = {NfcReader.getInstance(this).newTextRecord(
                    "Message from NFC Reader :-)", Locale.ENGLISH, true)};
            mNdefPushMessage = new NdefMessage(records);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the tag intent, so later reads such as the one in
        // setStartNfc see the latest tag.
        setIntent(intent);
        NfcReader.getInstance(this).resolveIntent(intent);
        if (fragment instanceof QRandNFCScanerFragment) {
            NfcReader.getInstance(this).resolveIntent(intent);
        }
    }

    @Override
    public void allPermission(Context context, String[] permissionList) {
        // Passes null for the rationale and options, so the library's defaults apply. Only
        // onGranted is overridden here, and it shows a short toast.
        Permissions.check(this, permissionList, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                BaseActivity.this.onShowMessage("permission allow");
            }
        });

    }

    /**
     * This and the navigation, refresh and toolbar hooks below have no behaviour in this class;
     * onCollapsingToolbarLayout returns null.
     */
    @Override
    public void onNextActivity(int fragmentId) {

    }

    @Override
    public void onNextActivity(int type, Object data) {

    }

    @Override
    public void onBackArrowShow() {

    }

    @Override
    public void setErrorImage(int image) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public CollapsingToolbarLayout onCollapsingToolbarLayout() {
        return null;
    }

}
