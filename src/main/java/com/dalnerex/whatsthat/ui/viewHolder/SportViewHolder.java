package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.sport.OtherSpot;
import com.dalnerex.whatsthat.utils.Utils;

/**
 * Row of the other spots near the user: banner, name and distance (layout item_sport).
 */
public class SportViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tvPlaceName;
    public TextView tvDistance;

    public SportViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
        tvPlaceName = itemView.findViewById(R.id.tvPlaceName);
        tvDistance = itemView.findViewById(R.id.tvDistance);
    }

    public void onBind(Context context, OtherSpot item) {
        Utils.setImageWithGlide(context, TextUtils.isEmpty(item.banner) ? "" : item.banner, imageView);
        tvPlaceName.setText(TextUtils.isEmpty(item.place) ? "" : item.place);
        tvDistance.setVisibility(TextUtils.isEmpty(item.distance) ? View.GONE : View.VISIBLE);
        tvDistance.setText(TextUtils.isEmpty(item.distance) ? "" : item.distance);
    }
}
