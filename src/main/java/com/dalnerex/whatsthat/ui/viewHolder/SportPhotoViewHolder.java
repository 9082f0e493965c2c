/*
 * Binds one gallery photo by loading its image through Glide into the row's ImageView when the
 * adapter calls onBind.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.sport_scan.PhotoGallery;
import com.dalnerex.whatsthat.utils.Utils;

/**
 * One photo of a spot (layouts item_photo and item_sport_photo); the screen handles the tap on view.
 */
public class SportPhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * The whole row, exposed so the screen can attach its tap listener.
     */
    public View view;
    private final ImageView imageView;

    public SportPhotoViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        imageView = itemView.findViewById(R.id.imageView);
    }

    public void onBind(Context context, PhotoGallery item) {
        // The image field goes through Utils.isEmpty first, and the String it returns is handed to
        // Glide as the source.
        Utils.setImageWithGlide(context, Utils.isEmpty(item.image), imageView);
    }
}
