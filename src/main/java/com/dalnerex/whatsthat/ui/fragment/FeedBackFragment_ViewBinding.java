/*
 * Connects FeedBackFragment's four annotated view fields to the inflated layout and later clears
 * them. Each lookup is optional, so a missing id leaves its field null instead of failing. unbind
 * nulls the same fields and throws if it is called a second time. The Unbinder returned from
 * ButterKnife.bind goes to setUnBinder in the fragment.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  @UiThread
  public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'btnNext'", Button.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etError = Utils.findOptionalViewAsType(source, R.id.etError, "field 'etError'", EditText.class);
    target.rating = Utils.findOptionalViewAsType(source, R.id.rating, "field 'rating'", AppCompatRatingBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    // Dropping the target first means a repeated unbind is reported and the fragment is no longer
    // referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.tvTitle = null;
    target.etError = null;
    target.rating = null;
  }
}
