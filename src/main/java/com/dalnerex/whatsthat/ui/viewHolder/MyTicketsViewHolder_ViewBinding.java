/*
 * Connects a MyTicketsViewHolder to its row view. The constructor finds the place, booking date
 * and view-ticket text views and stores them on the holder, and unbind clears those three fields
 * and the holder reference.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class MyTicketsViewHolder_ViewBinding implements Unbinder {
  private MyTicketsViewHolder target;

  @UiThread
  public MyTicketsViewHolder_ViewBinding(MyTicketsViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not a TextView, throws, so the row
    // layout must contain all three views.
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvBookingDate = Utils.findRequiredViewAsType(source, R.id.tvBookingDate, "field 'tvBookingDate'", TextView.class);
    target.tvViewTicket = Utils.findRequiredViewAsType(source, R.id.tvView, "field 'tvViewTicket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlace = null;
    target.tvBookingDate = null;
    target.tvViewTicket = null;
  }
}
