/*
 * Connects HomeFragment's view fields to the inflated layout: the constructor looks up each view
 * by id in source and assigns it to the matching field, and unbind sets them all back to null.
 * ButterKnife.bind in HomeFragment.onCreateView produces this binder, and the fragment keeps it
 * through setUnBinder. unbind can succeed only once, because it clears target, and a second call
 * throws.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings are cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Optional lookups yield null instead of throwing when an id is absent, which is why the
    // fragment's fields are nullable.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.nextButton = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCity = Utils.findOptionalViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvComment = Utils.findOptionalViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvSportTitle = Utils.findOptionalViewAsType(source, R.id.tvSportTitle, "field 'tvSportTitle'", TextView.class);
    target.tvHeading = Utils.findOptionalViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.llListView = Utils.findOptionalViewAsType(source, R.id.llListView, "field 'llListView'", LinearLayout.class);
    target.llHeading = Utils.findOptionalViewAsType(source, R.id.llHeading, "field 'llHeading'", LinearLayout.class);
    target.llDetails = Utils.findOptionalViewAsType(source, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above.
    this.target = null;

    // Dropping these references lets the views be garbage collected while the fragment object
    // itself lives on.
    target.recyclerView = null;
    target.nextButton = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvCity = null;
    target.tvComment = null;
    target.tvSportTitle = null;
    target.tvHeading = null;
    target.llListView = null;
    target.llHeading = null;
    target.llDetails = null;
  }
}
