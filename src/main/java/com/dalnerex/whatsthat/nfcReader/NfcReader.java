package com.dalnerex.whatsthat.nfcReader;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.dalnerex.whatsthat.ui.base.MainBaseActivity;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Turns an NFC tag intent into the tag's id and hands it to the scanner through
 * MainBaseActivity.setNFCTag; builds the NDEF text record that the activity offers for push.
 */
public class NfcReader {

    private final Activity activity;

    private NfcReader(Activity activity) {
        this.activity = activity;
    }

    public static NfcReader getInstance(Activity activity) {
        return new NfcReader(activity);
    }

    /**
     * Intents that are not tag discoveries are ignored. The tag id goes on as upper-case hex in
     * the tag's byte order, e.g. "04A1B2C3".
     */
    public void resolveIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            return;
        }
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                id = tag.getId();
            }
        }
        if (id != null && activity instanceof MainBaseActivity) {
            ((MainBaseActivity) activity).setNFCTag(toHex(id));
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * An NDEF well-known text record: a status byte (bit 7 set for UTF-16, low bits the length of
     * the language code), the language code in US-ASCII, then the text.
     */
    public NdefRecord newTextRecord(String text, Locale locale, boolean encodeInUtf8) {
        byte[] langBytes = locale.getLanguage().getBytes(Charset.forName("US-ASCII"));
        Charset utfEncoding = encodeInUtf8 ? Charset.forName("UTF-8") : Charset.forName("UTF-16");
        byte[] textBytes = text.getBytes(utfEncoding);
        int status = (encodeInUtf8 ? 0 : (1 << 7)) + langBytes.length;
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
    }
}
