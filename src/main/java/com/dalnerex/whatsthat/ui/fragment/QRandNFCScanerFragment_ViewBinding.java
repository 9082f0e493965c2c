/*
 * Connects QRandNFCScanerFragment's reader, overlay, layout and back-button fields to views found
 * by id in the inflated layout. The constructor runs when onCreateView calls ButterKnife.bind.
 * Optional lookups leave a field null when its id is absent.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.widget.PointsOverlayView;

public class QRandNFCScanerFragment_ViewBinding implements Unbinder {
  private QRandNFCScanerFragment target;

  @UiThread
  public QRandNFCScanerFragment_ViewBinding(QRandNFCScanerFragment target, View source) {
    this.target = target;

    target.qrCodeReaderView = Utils.findOptionalViewAsType(source, R.id.qrdecoderview, "field 'qrCodeReaderView'", QRCodeReaderView.class);
    target.points_overlay_view = Utils.findOptionalViewAsType(source, R.id.points_overlay_view, "field 'points_overlay_view'", PointsOverlayView.class);
    target.llNFC = Utils.findOptionalViewAsType(source, R.id.llNFC, "field 'llNFC'", LinearLayout.class);
    target.llQRCode = Utils.findOptionalViewAsType(source, R.id.llQRCode, "field 'llQRCode'", FrameLayout.class);
    target.imageBack = Utils.findOptionalViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRandNFCScanerFragment target = this.target;
    // unbind works once: target is cleared first, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeReaderView = null;
    target.points_overlay_view = null;
    target.llNFC = null;
    target.llQRCode = null;
    target.imageBack = null;
  }
}
