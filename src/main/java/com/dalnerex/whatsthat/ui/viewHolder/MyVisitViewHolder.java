/*
 * Binds one visit row: the place name and date go into their TextViews when the adapter calls
 * onBind.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.MyVisit;

/**
 * Row holder for a visit (layout item_my_visit). MyVisitFragment shows tvRate for unrated visits
 * and sets its click.
 */
public class MyVisitViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvPlace;
    private final TextView tvDate;
    /**
     * Public and not final so the fragment can show, hide and wire it per row.
     */
    public TextView tvRate;

    public MyVisitViewHolder(View itemView) {
        super(itemView);
        tvPlace = itemView.findViewById(R.id.tvPlace);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvRate = itemView.findViewById(R.id.tvRate);
    }

    /**
     * Leaves tvRate alone, so a recycled row keeps its earlier visibility and click until the
     * fragment sets them again; context is unused here.
     */
    public void onBind(Context context, MyVisit item) {
        tvPlace.setText(item.place);
        tvDate.setText(item.date);
    }
}
