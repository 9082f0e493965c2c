package com.dalnerex.whatsthat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A SharedPreferences file that stores objects as Gson JSON strings. Puts go to one editor and are
 * written by commit(); removeObject writes at once.
 */
public class ComplexPreferences {

    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String namePreferences) {
        preferences = context.getSharedPreferences(namePreferences, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String namePreferences) {
        return new ComplexPreferences(context, namePreferences);
    }

    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
    }

    /**
     * Stored as JSON like any object, so getObject(key, Boolean.class) reads it back.
     */
    public void putValue(String key, boolean value) {
        putObject(key, value);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public void commit() {
        editor.commit();
    }

    public void removeObject(String key) {
        editor.remove(key).commit();
    }

    /**
     * Plain boolean flags kept in this same file; the context is the caller's and is not needed
     * to find it.
     */
    public boolean getBooleanSharedPreference(Context context, String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanSharedPreference(Context context, String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }
}
