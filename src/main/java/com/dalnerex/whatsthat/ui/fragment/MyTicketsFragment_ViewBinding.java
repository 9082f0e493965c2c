/*
 * Connects a MyTicketsFragment to the views of its inflated layout and undoes that later. The
 * constructor looks each view up in the source view and stores it in the fragment's field. unbind
 * sets those fields back to null, and each binding can be unbound only once.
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

public class MyTicketsFragment_ViewBinding implements Unbinder {
  private MyTicketsFragment target;

  @UiThread
  public MyTicketsFragment_ViewBinding(MyTicketsFragment target, View source) {
    this.target = target;

    // Every lookup here is optional, so a missing id leaves the field null and the fragment's
    // unguarded calls on it would fail.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.lLayoutErrorView = Utils.findOptionalViewAsType(source, R.id.lLayoutErrorView, "field 'lLayoutErrorView'", RelativeLayout.class);
    target.imViewError = Utils.findOptionalViewAsType(source, R.id.imViewError, "field 'imViewError'", ImageView.class);
    target.tvError = Utils.findOptionalViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvRetry = Utils.findOptionalViewAsType(source, R.id.tvRetry, "field 'tvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketsFragment target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the destroyed view hierarchy.
    target.recyclerView = null;
    target.lLayoutErrorView = null;
    target.imViewError = null;
    target.tvError = null;
    target.tvRetry = null;
  }
}
