// Stand-in for Google Tag Manager's Container (play-services-tagmanager, not served): the values
// of one container version, read from a JSON object of key -> value.
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

public class Container {

    private final JSONObject values;

    Container(JSONObject values) {
        this.values = values;
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return values.optString(key, "");
    }

    /**
     * 0 when the key is absent or not a number.
     */
    public long getLong(String key) {
        return values.optLong(key, 0L);
    }

    /**
     * false when the key is absent or not a boolean.
     */
    public boolean getBoolean(String key) {
        return values.optBoolean(key, false);
    }
}
