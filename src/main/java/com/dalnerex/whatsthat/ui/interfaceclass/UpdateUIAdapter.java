/*
 * Getter and setter pair for a string tag kept by implementers.
 */
package com.dalnerex.whatsthat.ui.interfaceclass;

public interface UpdateUIAdapter {
    String getTagValue();

    void setTagValue(String tag);
}
