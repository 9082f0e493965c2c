/*
 * Contract for a parsed NFC NDEF record that can render itself as a View inside an activity.
 */
package com.dalnerex.whatsthat.nfcReader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ParsedNdefRecord {
    // Returns a View showing this record.
    View getView(Activity activity, LayoutInflater inflater, ViewGroup parent, int offset);
}
