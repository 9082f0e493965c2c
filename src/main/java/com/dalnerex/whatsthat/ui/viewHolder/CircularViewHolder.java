/*
 * Holds the name, school name, date and info text views of one circular row, looked up from the
 * row view when the holder is built. The row view is kept in the view field.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;

public class CircularViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tvName) public TextView tvName;
    @BindView(R.id.tvSchoolName) public TextView tvSchoolName;
    @BindView(R.id.tvDate) public TextView tvDate;
    @BindView(R.id.tvInfo) public TextView tvInfo;
    public View view;

    public CircularViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this,itemView);
    }
}
