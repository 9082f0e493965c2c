/*
 * Holds a gallery image and its close icon for one item, looked up with findViewById when the
 * holder is built. Either field is null if the item layout lacks that id.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView imageViewClose;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageViewGallery);
        imageViewClose = itemView.findViewById(R.id.imClose);
    }
}
