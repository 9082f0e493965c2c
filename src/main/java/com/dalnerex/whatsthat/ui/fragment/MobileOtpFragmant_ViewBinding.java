/*
 * Connects a MobileOtpFragmant to the views of its inflated layout and undoes that later. The
 * constructor looks each view up in the source view and stores it in the fragment's field. unbind
 * sets those fields back to null, and each binding can be unbound only once.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.dalnerex.whatsthat.R;

public class MobileOtpFragmant_ViewBinding implements Unbinder {
  private MobileOtpFragmant target;

  @UiThread
  public MobileOtpFragmant_ViewBinding(MobileOtpFragmant target, View source) {
    this.target = target;

    // All five lookups are optional, so a view missing from the layout leaves its field null
    // instead of failing.
    target.tvMobile = Utils.findOptionalViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.btnNext = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'btnNext'", Button.class);
    target.tvChange = Utils.findOptionalViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
    target.tvResend = Utils.findOptionalViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
    target.otpViewNumber = Utils.findOptionalViewAsType(source, R.id.otpViewMobileNumber, "field 'otpViewNumber'", PinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileOtpFragmant target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the check above catches any later call even though the
    // fragment's fields are cleared afterwards.
    this.target = null;

    target.tvMobile = null;
    target.btnNext = null;
    target.tvChange = null;
    target.tvResend = null;
    target.otpViewNumber = null;
  }
}
