/*
 * Fills the adapter's three view fields from a page's root view when the adapter calls
 * ButterKnife.bind, and clears them again on unbind.
 */
package com.dalnerex.whatsthat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class FeedBackSwachhPagerAdapter_ViewBinding implements Unbinder {
  private FeedBackSwachhPagerAdapter target;

  @UiThread
  public FeedBackSwachhPagerAdapter_ViewBinding(FeedBackSwachhPagerAdapter target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the layout has no view with that id.
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'",
        ImageView.class);
    target.tvFactor = Utils.findOptionalViewAsType(source, R.id.tvFactor, "field 'tvFactor'",
        TextView.class);
    // A required lookup throws if rg_smileys is missing from the layout or is not a RadioGroup.
    target.rg_smileys = Utils.findRequiredViewAsType(source, R.id.rg_smileys, "field 'rg_smileys'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackSwachhPagerAdapter target = this.target;
    // The target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvFactor = null;
    target.rg_smileys = null;
  }
}
