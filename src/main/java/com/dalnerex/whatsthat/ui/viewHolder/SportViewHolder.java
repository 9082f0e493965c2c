/*
 * Binds a nearby-spot row: the banner is loaded through Glide, and the name and distance are set
 * as text. The distance view is hidden when the distance string is empty.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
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
    private final ImageView imageView;
    private final TextView tvPlaceName;
    private final TextView tvDistance;

    public SportViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
        tvPlaceName = itemView.findViewById(R.id.tvPlaceName);
        tvDistance = itemView.findViewById(R.id.tvDistance);
    }

    public void onBind(Context context, OtherSpot item) {
        // Each field goes through Utils.isEmpty, whose String result is what gets shown or loaded.
        Utils.setImageWithGlide(context, Utils.isEmpty(item.banner), imageView);
        tvPlaceName.setText(Utils.isEmpty(item.place));
        String distance = Utils.isEmpty(item.distance);
        // Set on every bind because rows are reused: an empty distance gives GONE and "2 km" gives
        // VISIBLE, so a hidden view never carries over to a row that has a distance.
        tvDistance.setVisibility(distance.isEmpty() ? View.GONE : View.VISIBLE);
        tvDistance.setText(distance);
    }
}
