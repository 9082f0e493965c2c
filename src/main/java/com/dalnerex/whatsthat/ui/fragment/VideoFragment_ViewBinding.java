/*
 * Finds the video screen's views in an inflated layout and stores them in VideoFragment's fields.
 * unbind clears the same six fields and stops the binding from pointing at the fragment.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each of the six lookups is optional, so any of these fields is null when the layout lacks
    // its id; VideoFragment checks each one with requireNonNull before use.
    target.nextButton = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.lLayoutErrorView = Utils.findOptionalViewAsType(source, R.id.lLayoutErrorView, "field 'lLayoutErrorView'", RelativeLayout.class);
    target.imViewError = Utils.findOptionalViewAsType(source, R.id.imViewError, "field 'imViewError'", ImageView.class);
    target.tvError = Utils.findOptionalViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvErrorContact = Utils.findOptionalViewAsType(source, R.id.tvErrorContact, "field 'tvErrorContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from the layout that was bound.
    target.nextButton = null;
    target.recyclerView = null;
    target.lLayoutErrorView = null;
    target.imViewError = null;
    target.tvError = null;
    target.tvErrorContact = null;
  }
}
