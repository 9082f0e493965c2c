/*
 * Connects MyVisitFragment's view fields to views found by id in the inflated layout, and
 * disconnects them again. The constructor runs when onCreateView calls ButterKnife.bind. Each
 * lookup is optional, so a layout without a given id leaves that field null instead of failing.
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

public class MyVisitFragment_ViewBinding implements Unbinder {
  private MyVisitFragment target;

  @UiThread
  public MyVisitFragment_ViewBinding(MyVisitFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.lLayoutErrorView = Utils.findOptionalViewAsType(source, R.id.lLayoutErrorView, "field 'lLayoutErrorView'", RelativeLayout.class);
    target.imViewError = Utils.findOptionalViewAsType(source, R.id.imViewError, "field 'imViewError'", ImageView.class);
    target.tvError = Utils.findOptionalViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvRetry = Utils.findOptionalViewAsType(source, R.id.tvRetry, "field 'tvRetry'", TextView.class);
    target.tvErrorContact = Utils.findOptionalViewAsType(source, R.id.tvErrorContact, "field 'tvErrorContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVisitFragment target = this.target;
    // unbind works once: it clears target first, so a second call throws IllegalStateException
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lLayoutErrorView = null;
    target.imViewError = null;
    target.tvError = null;
    target.tvRetry = null;
    target.tvErrorContact = null;
  }
}
