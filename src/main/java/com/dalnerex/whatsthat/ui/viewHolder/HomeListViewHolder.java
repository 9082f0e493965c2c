/*
 * Holds the views of one place card and fills them from a Place in onBind, hiding or emptying text
 * views whose source text is empty. Every view field is optional, so a layout may leave any of
 * them out. onBind wraps most uses in Objects.requireNonNull, which throws at once when the layout
 * lacks that view. The card shows either an info section or a rating section, plus a ticket
 * section whose link opens booking for this place when payment is enabled.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.place.Place;
import com.dalnerex.whatsthat.ui.base.BookTicketActivity;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.Objects;

public class HomeListViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    @BindView(R.id.imageView)
    public ImageView imageView;
    @Nullable
    @BindView(R.id.ivFreeEntry)
    public ImageView ivFreeEntry;
    @Nullable
    @BindView(R.id.imageInfo)
    public ImageView imageInfo;
    @Nullable
    @BindView(R.id.tvScan)
    public TextView tvScan;
    @Nullable
    @BindView(R.id.tvPlaceName)
    public TextView tvPlaceName;
    @Nullable
    @BindView(R.id.tvDistance)
    public TextView tvDistance;
    @Nullable
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @Nullable
    @BindView(R.id.tvFact)
    public TextView tvFact;
    @Nullable
    @BindView(R.id.tvNew)
    public TextView tvNew;
    @Nullable
    @BindView(R.id.tvVisitDate)
    public TextView tvVisitDate;
    @Nullable
    @BindView(R.id.llInfo)
    public LinearLayout llInfo;
    @Nullable
    @BindView(R.id.llRating)
    public LinearLayout llRating;
    @Nullable
    @BindView(R.id.rating)
    public RatingBar ratingBar;
    @Nullable
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;

    @Nullable
    @BindView(R.id.lLayoutTicketSection)
    public LinearLayout lLinearTicketSection;
    @Nullable
    @BindView(R.id.tvPriceMessage)
    public TextView tvPriceMessage;
    @Nullable
    @BindView(R.id.tvBookTicket)
    public TextView tvBookTicket;

    public View view;

    public HomeListViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Context context, Place item) {
        // tvScan and the ticket section views are used without a null check, so any layout passed
        // to onBind must contain them.
        tvScan.setVisibility(item.scanFlag ? View.VISIBLE : View.GONE);
        Objects.requireNonNull(imageInfo).setVisibility(View.VISIBLE);
        // A missing banner is passed to the image loader as an empty string, not null.
        Utils.setImageWithGlide(context, TextUtils.isEmpty(item.banner) ? "" :
                        item.banner,
                Objects.requireNonNull(imageView));
        // The free-entry badge shows only when ticketCost is exactly "0". A cost of "0" shows it,
        // while "50" or an empty cost hides it.
        Objects.requireNonNull(ivFreeEntry).setVisibility(TextUtils.isEmpty(item.ticketCost) ? View.GONE :
                item.ticketCost.equals("0") ? View.VISIBLE : View.GONE);
        Objects.requireNonNull(tvPlaceName).setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        Objects.requireNonNull(tvPlaceName).setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        Objects.requireNonNull(tvDistance).setVisibility(TextUtils.isEmpty(item.distance) ? View.GONE : View.VISIBLE);
        Objects.requireNonNull(tvDistance).setText(TextUtils.isEmpty(item.distance) ? "" : item.distance);
        // The fact count is formatted into the fact_count string resource, then kept to one line
        // and cut with an ellipsis at the end.
        Objects.requireNonNull(tvFact).setText(context.getString(R.string.fact_count, item.factCount));
        Objects.requireNonNull(tvFact).setLines(1);
        Objects.requireNonNull(tvFact).setEllipsize(TextUtils.TruncateAt.END);
        Objects.requireNonNull(tvTime).setVisibility(TextUtils.isEmpty(item.timeOpenClose) ? View.GONE : View.VISIBLE);
        Objects.requireNonNull(tvTime).setLines(1);
        Objects.requireNonNull(tvTime).setEllipsize(TextUtils.TruncateAt.END);
        Objects.requireNonNull(tvTime).setText(TextUtils.isEmpty(item.timeOpenClose) ? "" : item.timeOpenClose);
        Objects.requireNonNull(tvNew).setVisibility(TextUtils.isEmpty(item.newTag) ? View.GONE : View.VISIBLE);
        Objects.requireNonNull(tvNew).setText(TextUtils.isEmpty(item.newTag) ? "" : item.newTag);
        Objects.requireNonNull(tvNew).setLines(1);
        Objects.requireNonNull(tvNew).setEllipsize(TextUtils.TruncateAt.END);

        // When rating is true, the info section is swapped for the rating section and the visit
        // date is shown, or left empty when there is none.
        if (item.rating) {
            Objects.requireNonNull(llInfo).setVisibility(View.GONE);
            Objects.requireNonNull(llRating).setVisibility(View.VISIBLE);
            Objects.requireNonNull(tvVisitDate).setText(TextUtils.isEmpty(item.visitDate) ?
                    "" : item.visitDate);

        } else {
            Objects.requireNonNull(llRating).setVisibility(View.GONE);
            Objects.requireNonNull(llInfo).setVisibility(View.VISIBLE);
        }

        // Each bind with payment enabled sets a new click listener that captures this item and
        // replaces the one left by an earlier bind. The booking screen therefore gets this place's
        // id and title.
        if (item.paymentFlag) {
            lLinearTicketSection.setVisibility(View.VISIBLE);
            tvPriceMessage.setText(item.amountMessage);
            tvBookTicket.setOnClickListener(v -> {
                Intent intent = new Intent(context, BookTicketActivity.class);
                // TAG 4109 is sent to BookTicketActivity together with the place_id and title
                // extras.
                intent.putExtra("TAG", 4109);

                Bundle b = new Bundle();
                b.putString("place_id", item.placeId);
                b.putString("title", item.title);

                intent.putExtras(b);
                context.startActivity(intent);
            });
        } else {
            lLinearTicketSection.setVisibility(View.GONE);
        }

    }
}
