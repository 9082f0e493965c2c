/*
 * Binds the three optional view fields of FeedbackSwachhFragment and clears them again. The
 * constructor looks up each id in the inflated layout and assigns the field, leaving it null if
 * the id is absent. unbind nulls every field and drops the target.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class FeedbackSwachhFragment_ViewBinding implements Unbinder {
  private FeedbackSwachhFragment target;

  @UiThread
  public FeedbackSwachhFragment_ViewBinding(FeedbackSwachhFragment target, View source) {
    this.target = target;

    target.pager_instruction = Utils.findOptionalViewAsType(source, R.id.pager_instruction, "field 'pager_instruction'", ViewPager.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.tvFactorCode = Utils.findOptionalViewAsType(source, R.id.tvFactorCode, "field 'tvFactorCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSwachhFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager_instruction = null;
    target.progressBar = null;
    target.tvFactorCode = null;
  }
}
