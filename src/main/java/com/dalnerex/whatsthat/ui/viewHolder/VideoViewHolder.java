package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.Video;

/**
 * Row holder for a video (layout item_video). VideoFragment sets the click on view.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    public View view;
    private final TextView tvTitle;

    public VideoViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    /**
     * Shows the title, or the url when the video has none.
     */
    public void onBind(Context context, Video item) {
        tvTitle.setText(!TextUtils.isEmpty(item.title) ? item.title : item.url);
    }
}
