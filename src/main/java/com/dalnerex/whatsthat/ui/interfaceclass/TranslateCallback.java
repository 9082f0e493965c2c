/*
 * Callback that returns a string on success and no data on failure.
 */
package com.dalnerex.whatsthat.ui.interfaceclass;

public interface TranslateCallback {
    void onFailure();

    void onSuccess(String str);
}
