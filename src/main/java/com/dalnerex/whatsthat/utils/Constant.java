package com.dalnerex.whatsthat.utils;

/**
 * Preference keys shared by screens.
 */
public class Constant {

    /**
     * Set once the reader's mobile-data prompt has sent the user to the speech settings; the
     * prompt is not shown again.
     */
    public static final String WIFI_KEY = "wifi_key";

    private Constant() {
    }
}
