package com.dalnerex.whatsthat.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Small UI helpers shared by the activities.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Shows a spinner dialog with the message and returns it; the caller cancels it.
     */
    public static ProgressDialog showLoadingDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }
}
