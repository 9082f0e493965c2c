/*
 * Binds the ten text views of PriceBackupDialog from an inflated view, then clears them again. The
 * constructor runs when ButterKnife.bind is called with the dialog, and unbind releases the
 * references once. Each lookup uses findRequiredViewAsType, which throws if the id is absent from
 * the layout or the view is not a TextView, so the layout must contain all ten ids.
 */
package com.dalnerex.whatsthat.ui.dailogFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class PriceBackupDialog_ViewBinding implements Unbinder {
  private PriceBackupDialog target;

  @UiThread
  public PriceBackupDialog_ViewBinding(PriceBackupDialog target, View source) {
    // The target is held only so that unbind can clear its fields later.
    this.target = target;

    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvCgst = Utils.findRequiredViewAsType(source, R.id.tvCgst, "field 'tvCgst'", TextView.class);
    target.tvCgstLabel = Utils.findRequiredViewAsType(source, R.id.tvCgstLabel, "field 'tvCgstLabel'", TextView.class);
    target.tvSgst = Utils.findRequiredViewAsType(source, R.id.tvSgst, "field 'tvSgst'", TextView.class);
    target.tvSgstLabel = Utils.findRequiredViewAsType(source, R.id.tvSgstLabel, "field 'tvSgstLabel'", TextView.class);
    target.tvInternetCharges = Utils.findRequiredViewAsType(source, R.id.tvInternetCharges, "field 'tvInternetCharges'", TextView.class);
    target.tvOtherCharges = Utils.findRequiredViewAsType(source, R.id.tvOtherCharges, "field 'tvOtherCharges'", TextView.class);
    target.tvAdditionalCharges = Utils.findRequiredViewAsType(source, R.id.tvAdditionalCharges, "field 'tvAdditionalCharges'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceBackupDialog target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks these bindings as used before the fields themselves are
    // nulled.
    this.target = null;

    target.tvOk = null;
    target.tvCount = null;
    target.tvAmount = null;
    target.tvCgst = null;
    target.tvCgstLabel = null;
    target.tvSgst = null;
    target.tvSgstLabel = null;
    target.tvInternetCharges = null;
    target.tvOtherCharges = null;
    target.tvAdditionalCharges = null;
  }
}
