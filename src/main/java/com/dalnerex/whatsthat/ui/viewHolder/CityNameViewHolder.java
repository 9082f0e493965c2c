/*
 * Holds the single city name text view of one list row, looked up from the row view when the
 * holder is built.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;

public class CityNameViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvCityName)
    public TextView tvCityName;

    public CityNameViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
