/*
 * Connects TicketInfoFragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each view by id in source. recyclerView and lLayoutErrorView are optional
 * and stay null if absent, while each other lookup is required and throws if the view is missing
 * or of another type. unbind nulls the same twelve fields and may run only once per binding.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;

public class TicketInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private TicketInfoFragment target;

  @UiThread
  public TicketInfoFragment_ViewBinding(TicketInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.lLayoutErrorView = Utils.findOptionalViewAsType(source, R.id.lLayoutErrorView, "field 'lLayoutErrorView'", RelativeLayout.class);
    target.tvSuccessMessage = Utils.findRequiredViewAsType(source, R.id.tvSuccessMessage, "field 'tvSuccessMessage'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tvQrCode, "field 'tvQrCode'", TextView.class);
    target.tvBookDate = Utils.findRequiredViewAsType(source, R.id.tvBookDate, "field 'tvBookDate'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tvMenuTitle, "field 'tvMenuTitle'", TextView.class);
    target.tvQrCodeText = Utils.findRequiredViewAsType(source, R.id.tvQrCodeText, "field 'tvQrCodeText'", TextView.class);
    // The tvTitle field is filled from the tvTicketInfo id; the quoted name only appears in the
    // lookup's error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTicketInfo, "field 'tvTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketInfoFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above trips on any later call.
    this.target = null;

    target.recyclerView = null;
    target.lLayoutErrorView = null;
    target.tvSuccessMessage = null;
    target.ivQrCode = null;
    target.tvQrCode = null;
    target.tvBookDate = null;
    target.tvTotalAmount = null;
    target.tvMenuTitle = null;
    target.tvQrCodeText = null;
    target.tvTitle = null;
    target.tvClose = null;
    target.tvDownload = null;
  }
}
