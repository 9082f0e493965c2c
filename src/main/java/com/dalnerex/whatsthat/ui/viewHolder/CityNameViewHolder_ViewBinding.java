/*
 * Connects a CityNameViewHolder to its row view. The constructor stores the city name view on the
 * holder, and unbind clears it along with the holder reference.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class CityNameViewHolder_ViewBinding implements Unbinder {
  private CityNameViewHolder target;

  @UiThread
  public CityNameViewHolder_ViewBinding(CityNameViewHolder target, View source) {
    this.target = target;

    // This lookup throws if the row has no view with this id or the view is not a TextView.
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityNameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityName = null;
  }
}
