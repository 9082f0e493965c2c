package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the camera QR reader view of com.dlazaro66.qrcodereaderview (a camera device, not
 * served): a plain View that reads nothing by itself. A code read while the camera runs with
 * decoding on reaches the app through OnQRCodeReadListener, via readCode.
 */
public class QRCodeReaderView extends View {

    private OnQRCodeReadListener listener;
    private boolean decodingEnabled;
    private boolean cameraRunning;

    public QRCodeReaderView(Context context) {
        super(context);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        this.decodingEnabled = enabled;
    }

    public void setTorchEnabled(boolean enabled) {
    }

    public void setFrontCamera() {
    }

    public void setBackCamera() {
    }

    public void forceAutoFocus() {
    }

    public void startCamera() {
        cameraRunning = true;
    }

    public void stopCamera() {
        cameraRunning = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cameraRunning = false;
    }

    /**
     * Where a camera frame's decoded code enters: handed to the listener while the camera runs
     * with decoding on, dropped otherwise.
     */
    public void readCode(String text, PointF[] points) {
        if (listener != null && decodingEnabled && cameraRunning) {
            listener.onQRCodeRead(text, points);
        }
    }

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }
}
