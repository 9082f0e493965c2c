/*
 * Application class that keeps a static reference to itself and acts as the shared store for the
 * logged-in UserInfo, LatLangModel, url and other values kept in ComplexPreferences. onCreate
 * records the instance, initializes Firebase, installs MultiDex, opens the preferences and then
 * tags Crashlytics with the stored user. The object getters load lazily: the first call that finds
 * its field null reads the preference key and caches the result. The setters persist and commit
 * only non-null values (url must also be non-empty), but they always overwrite the cached field.
 */
package com.dalnerex.whatsthat.application;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.FirebaseApp;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.fcm.FCMRegister;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.broadcast.AppSignatureHashHelper;
import com.dalnerex.whatsthat.utils.ComplexPreferences;

import io.fabric.sdk.android.Fabric;

public class WhatsThatApplication extends MultiDexApplication {
    /**
     * Set to the running application in onCreate; getInstance returns it.
     */
    private static WhatsThatApplication INSTANCE;
    private String url;
    private UserInfo login;
    private LatLangModel latLangModel;
    private ComplexPreferences complexPreferences = null;
    private AppSignatureHashHelper appSignatureHashHelper = null;
    private FCMRegister mFcmRegister;
    private String hashCode;
    //tag manager
    private ContainerHolder containerHolder;

    /**
     * Creates a bare instance only if onCreate has not yet assigned INSTANCE; such an object has
     * no preferences, so its getters return null, empty or false defaults.
     */
    public static synchronized WhatsThatApplication getInstance() {
        if (INSTANCE == null)
            INSTANCE = new WhatsThatApplication();
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        INSTANCE = this;
        setUpFCM();
        MultiDex.install(this);
        // Opened before setUpCrashlytics because logUser reads the stored login through
        // getLoginResponse, which returns null while preferences are null.
        complexPreferences = ComplexPreferences.getComplexPreferences(getApplicationContext(), getString(R.string.app_name));
        //crashlytics
        setUpCrashlytics();
    }

    //add user information to crashlytics
    private void setUpCrashlytics() {
        Fabric.with(this, new Crashlytics());
        logUser();
    }

    //logged user info
    private void logUser() {
        if (getLoginResponse() != null) {
            // You can call any combination of these three methods
            if (!TextUtils.isEmpty(getLoginResponse().name) && !TextUtils.isEmpty(getLoginResponse().email)){
                if (!TextUtils.isEmpty(getLoginResponse().mobile)) {
                    Crashlytics.setUserIdentifier(getLoginResponse().mobile);
                }
                Crashlytics.setUserEmail(getLoginResponse().email);
                Crashlytics.setUserName(getLoginResponse().name);
            }
        }
    }


    /**
     * A null read is not cached as a value, so each later call retries the preference lookup until
     * a login is found.
     */
    public UserInfo getLoginResponse() {
        if (login == null && complexPreferences != null)
            login = complexPreferences.getObject("login", UserInfo.class);
        return login;
    }

    /**
     * Commits right away; unlike getValue it does not check for null preferences, so call it only
     * after onCreate.
     */
    public void putValue(String key, String value) {
        complexPreferences.putObject(key, value);
        complexPreferences.commit();
    }

    public String getValue(String key) {
        if (complexPreferences != null)
            return complexPreferences.getObject(key, String.class);
        else
            return "";
    }

    public boolean getBooleanValue(String key) {
        if (complexPreferences != null)
            return complexPreferences.getObject(key, Boolean.class);
        else return false;
    }

    public void putBooleanValue(String key, boolean value) {
        complexPreferences.putValue(key, value);

        complexPreferences.commit();
    }

    /**
     * Passing null clears only the cached field; the stored login stays, so the next
     * getLoginResponse reloads it from preferences.
     */
    public void setLoginResponse(UserInfo login) {
        if (login != null) {
            complexPreferences.putObject("login", login);
            complexPreferences.commit();
        }
        this.login = login;
    }

    public LatLangModel getLatLangModel() {
        if (latLangModel == null && complexPreferences != null)
            latLangModel = complexPreferences.getObject("lat_lang", LatLangModel.class);
        return latLangModel;
    }

    public void setLatLangModel(LatLangModel latLangModel) {
        if (latLangModel != null) {
            complexPreferences.putObject("lat_lang", latLangModel);
            complexPreferences.commit();
        }
        this.latLangModel = latLangModel;
    }

    public String getUrl() {
        url = (url == null && complexPreferences != null) ? complexPreferences.getObject("url", String.class) : url;
        return url;
    }

    /**
     * An empty string is cached but not stored: after setUrl(""), getUrl returns "" until the
     * process restarts, and after that it returns the previously stored url again.
     */
    public void setUrl(String url) {
        if (url != null && !url.isEmpty()) {
            complexPreferences.putObject("url", url);
            complexPreferences.commit();
        }
        this.url = url;
    }

    //preference utils
    public void setAppHashCode(String appHashCode) {
        // There is no cached field for this value, so getAppHashCode reads preferences on every
        // call.
        if (appHashCode != null && !appHashCode.isEmpty()) {
            this.complexPreferences.putObject("hash_code_release", appHashCode);
        }
    }

    public String getAppHashCode() {
        return (complexPreferences != null) ? complexPreferences.getObject("hash_code_release", String.class) : null;
    }

    public ComplexPreferences getComplexPreference() {
        if (this.complexPreferences != null) {
            return this.complexPreferences;
        }
        return null;
    }

    /**
     * Cached fields are untouched, so removing "login" still leaves getLoginResponse returning the
     * login already loaded in memory.
     */
    public void removeSharedObject(String key) {
        if (key != null) {
            this.complexPreferences.removeObject(key);
        }
    }

    //meta data
    public ApplicationInfo getApplicationMetaData() throws PackageManager.NameNotFoundException {
        // GET_META_DATA makes the returned info carry the manifest meta-data bundle.
        return getPackageManager().getApplicationInfo(this.getPackageName(),
                PackageManager.GET_META_DATA);
    }

    public void setUpFCM() {
        //verify FCM initialized
        try {
            // Failures are printed and swallowed so application start-up continues without
            // Firebase.
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before getFCMRegId can return anything but an empty string.
     */
    public void initializeFcmToken() {


        // The registration id is only logged here; the OTP request (LoginFragment) sends it as fcm.
        mFcmRegister = new FCMRegister(this) {
            @Override
            protected void sendRegistrationIdToBackend(String regId) {
                Log.d("sendRegistrationIdTo", "" + regId);
            }
        };
    }

    public String getFCMRegId() {
        String REGISTRATION_ID = "";

        // Returns "" when no registrar exists or it has no id yet.
        if (mFcmRegister != null && mFcmRegister.getRegistrationId(this) != null) {
            REGISTRATION_ID = mFcmRegister.getRegistrationId(this);
            Log.d("Token", REGISTRATION_ID);
        }

        return REGISTRATION_ID;
    }

    //tag manager google
    public TagManager getTagManager() {

        return TagManager.getInstance(this);
    }

    public ContainerHolder getContainerHolder() {
        return this.containerHolder;
    }

    /**
     * Stored as given; this class only hands it back through getContainerHolder.
     */
    public void setContainerHolder(ContainerHolder c) {
        this.containerHolder = c;
    }

}
