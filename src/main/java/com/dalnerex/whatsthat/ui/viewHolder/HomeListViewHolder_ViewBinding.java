/*
 * Connects a HomeListViewHolder to its card view. The constructor looks up each of the seventeen
 * views by id and stores it in the matching holder field, and unbind sets every one of those
 * fields back to null along with the holder reference.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class HomeListViewHolder_ViewBinding implements Unbinder {
  private HomeListViewHolder target;

  @UiThread
  public HomeListViewHolder_ViewBinding(HomeListViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the card has no view with this id, so any field may
    // end up null. It still throws if a view with the id exists but is not of the requested type.
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.ivFreeEntry = Utils.findOptionalViewAsType(source, R.id.ivFreeEntry, "field 'ivFreeEntry'", ImageView.class);
    target.imageInfo = Utils.findOptionalViewAsType(source, R.id.imageInfo, "field 'imageInfo'", ImageView.class);
    target.tvScan = Utils.findOptionalViewAsType(source, R.id.tvScan, "field 'tvScan'", TextView.class);
    target.tvPlaceName = Utils.findOptionalViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.tvDistance = Utils.findOptionalViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvFact = Utils.findOptionalViewAsType(source, R.id.tvFact, "field 'tvFact'", TextView.class);
    target.tvNew = Utils.findOptionalViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    target.tvVisitDate = Utils.findOptionalViewAsType(source, R.id.tvVisitDate, "field 'tvVisitDate'", TextView.class);
    target.llInfo = Utils.findOptionalViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llRating = Utils.findOptionalViewAsType(source, R.id.llRating, "field 'llRating'", LinearLayout.class);
    // The ratingBar field is filled from the id rating, whose name differs from the field's.
    target.ratingBar = Utils.findOptionalViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // The lLinearTicketSection field is filled from the id lLayoutTicketSection, whose name also
    // differs from the field's.
    target.lLinearTicketSection = Utils.findOptionalViewAsType(source, R.id.lLayoutTicketSection, "field 'lLinearTicketSection'", LinearLayout.class);
    target.tvPriceMessage = Utils.findOptionalViewAsType(source, R.id.tvPriceMessage, "field 'tvPriceMessage'", TextView.class);
    target.tvBookTicket = Utils.findOptionalViewAsType(source, R.id.tvBookTicket, "field 'tvBookTicket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListViewHolder target = this.target;
    // A second call to unbind throws, because the first call cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer reaches any card view, and the binding no
    // longer reaches the holder.
    target.imageView = null;
    target.ivFreeEntry = null;
    target.imageInfo = null;
    target.tvScan = null;
    target.tvPlaceName = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvFact = null;
    target.tvNew = null;
    target.tvVisitDate = null;
    target.llInfo = null;
    target.llRating = null;
    target.ratingBar = null;
    target.btnSubmit = null;
    target.lLinearTicketSection = null;
    target.tvPriceMessage = null;
    target.tvBookTicket = null;
  }
}
