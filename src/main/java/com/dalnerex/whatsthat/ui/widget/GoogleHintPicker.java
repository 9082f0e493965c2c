package com.dalnerex.whatsthat.ui.widget;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.dalnerex.whatsthat.ui.base.BaseActivity;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;

/**
 * Opens Google's hint picker for the device's phone numbers or e-mail addresses. The caller
 * starts the picker, and the chosen Credential comes back to its onActivityResult under
 * Credential.EXTRA_KEY with request code 1000 (phone) or 1001 (e-mail).
 */
public class GoogleHintPicker {

    private static final int NUMBER_HINT = 1000;
    private static final int EMAIL_HINT = 1001;

    private final BaseActivity activity;
    private final InterfaceCallResult callResult;

    public GoogleHintPicker(BaseActivity activity, InterfaceCallResult callResult) {
        this.activity = activity;
        this.callResult = callResult;
    }

    /**
     * @param phone true asks for a phone number, false for an e-mail address
     */
    public void showHint(boolean phone) {
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder().setShowCancelButton(true).build())
                .setPhoneNumberIdentifierSupported(phone)
                .setEmailAddressIdentifierSupported(!phone)
                .build();
        PendingIntent intent = Credentials.getClient(activity).getHintPickerIntent(hintRequest);
        callResult.startSendingNumber(intent.getIntentSender(), phone ? NUMBER_HINT : EMAIL_HINT,
                null, 0, 0, 0, null);
    }

    public interface InterfaceCallResult {
        void startSendingNumber(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask,
                                int flagsValues, int extraFlags, Bundle options);
    }
}
