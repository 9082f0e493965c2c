/*
 * A presenter receives request parameters as string pairs, tagged with an integer API id.
 */
package com.dalnerex.whatsthat.ui.base;

import java.util.HashMap;

public interface MvpPresenter {
    void onHashMapParam(int apiId, HashMap<String, String> param);

}
