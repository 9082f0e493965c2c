/*
 * Binds the fragment's views for ButterKnife: the constructor looks up each view id in source as
 * optional and stores it in the matching fragment field. The fragment gets this object from
 * ButterKnife.bind in onCreateView and passes it to setUnBinder, and unbind later clears the same
 * fields.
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

public class HomeListPlaceFragment_ViewBinding implements Unbinder
{
  private HomeListPlaceFragment target;

  /**
   * Optional lookups leave a field null when its id is absent from the layout, instead of failing,
   * which is why the fragment null-checks these views.
   */
  @UiThread
  public HomeListPlaceFragment_ViewBinding(HomeListPlaceFragment target, View source)
  {
    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findOptionalViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.lLayoutErrorView = Utils.findOptionalViewAsType(source, R.id.lLayoutErrorView, "field 'lLayoutErrorView'", RelativeLayout.class);
    target.imViewError = Utils.findOptionalViewAsType(source, R.id.imViewError, "field 'imViewError'", ImageView.class);
    target.tvError = Utils.findOptionalViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvRetry = Utils.findOptionalViewAsType(source, R.id.tvRetry, "field 'tvRetry'", TextView.class);
    target.tvErrorContact = Utils.findOptionalViewAsType(source, R.id.tvErrorContact, "field 'tvErrorContact'", TextView.class);
  }

  /**
   * The target reference is cleared first, so a second call throws IllegalStateException. Every
   * bound field is then set to null so the fragment no longer refers to the destroyed views.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    HomeListPlaceFragment target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.lLayoutErrorView = null;
    target.imViewError = null;
    target.tvError = null;
    target.tvRetry = null;
    target.tvErrorContact = null;
  }
}
