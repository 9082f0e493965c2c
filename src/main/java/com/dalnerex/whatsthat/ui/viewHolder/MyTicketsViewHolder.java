/*
 * Holds the views of one booking row. onBind writes the booking's place title and date, and sets a
 * row click that opens the account screen for that booking.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.ticket.MyBooking;
import com.dalnerex.whatsthat.ui.base.MyAccount;

public class MyTicketsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvPlace)
    public TextView tvPlace;
    @BindView(R.id.tvBookingDate)
    public TextView tvBookingDate;
    @BindView(R.id.tvView)
    public TextView tvViewTicket;

    public View view;
    /**
     * Stays true because nothing in this class changes it; it is sent as view_ticket_flag on every
     * row click.
     */
    private boolean viewTicket = true;

    public MyTicketsViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Context context, MyBooking item) {
        // An empty title or booking date empties its text, so a recycled row shows nothing of an
        // earlier booking.
        if (!TextUtils.isEmpty(item.title)) {
            tvPlace.setText(item.title);
        } else {
            tvPlace.setText("");
        }

        if (!TextUtils.isEmpty(item.bookingDate)) {
            tvBookingDate.setText(item.bookingDate);
        } else {
            tvBookingDate.setText("");
        }

        // A new listener is set on each bind and captures this item, so a recycled row opens the
        // booking it shows now.
        view.setOnClickListener(view -> {
            if (context != null) {
                Intent intent = new Intent(context, MyAccount.class);
                // TAG 4110 is sent together with the booking_id and view_ticket_flag extras.
                intent.putExtra("TAG", 4110);

                Bundle b = new Bundle();
                b.putString("booking_id", item.bookingId);
                b.putBoolean("view_ticket_flag", viewTicket);

                intent.putExtras(b);
                context.startActivity(intent);
            }

        });
    }
}
