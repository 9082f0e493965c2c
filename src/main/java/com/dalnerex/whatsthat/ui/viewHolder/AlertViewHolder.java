/*
 * Holds the name, date, info and school name text views of one alert row. They are looked up from
 * the row view when the holder is built, and the row view itself is kept in the view field.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;

public class AlertViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvName) public TextView tvName;
    @BindView(R.id.tvDate) public TextView tvDate;
    @BindView(R.id.tvInfo) public TextView tvInfo;
    @BindView(R.id.tvSchoolName) public TextView tvSchoolName;

    public View view;
    public AlertViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this,itemView);
    }

}
