/*
 * Computes the short hash that the SMS Retriever API looks for in incoming messages, from this
 * package's name and its first signing certificate. getAppSignatures reads the certificate through
 * PackageManager and hands it to hash, which digests, truncates and base64-encodes it.
 */
package com.dalnerex.whatsthat.ui.broadcast;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The SMS Retriever app hash: the first 11 base64 characters of SHA-256 over
 * "<package name> <signing certificate>". An SMS that ends with it reaches this app.
 */
public class AppSignatureHashHelper {

    private static final String TAG = AppSignatureHashHelper.class.getSimpleName();
    /**
     * 9 bytes are 72 bits, exactly 12 base64 characters with no padding; the last one is cut to
     * leave 11.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    private final Context context;

    public AppSignatureHashHelper(Context context) {
        this.context = context;
    }

    /**
     * The hash of the first signature, or "" when the package carries none.
     */
    @SuppressWarnings("deprecation")
    public String getAppSignatures() {
        String packageName = context.getPackageName();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                return hash(packageName, signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Both failures are logged and end in the empty string, so callers never see an
            // exception.
            Log.e(TAG, "No app hash", e);
        }
        return "";
    }

    private static String hash(String packageName, String signature) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // The input is the package name, one space and the certificate as hex characters from
        // toCharsString, encoded as UTF-8.
        messageDigest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
        byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
        String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
        return base64Hash.substring(0, NUM_BASE64_CHAR);
    }
}
