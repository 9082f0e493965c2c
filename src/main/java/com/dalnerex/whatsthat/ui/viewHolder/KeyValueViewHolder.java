/*
 * Holds a key text view and a value text view for one row, plus the row view itself. Both text
 * views are optional, so a row layout may leave out either of them.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;

public class KeyValueViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.tvKey)
    public TextView tvKey;
    @Nullable
    @BindView(R.id.tvValue)
    public TextView tvValue;

    public View view;

    public KeyValueViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this, itemView);
    }
}
