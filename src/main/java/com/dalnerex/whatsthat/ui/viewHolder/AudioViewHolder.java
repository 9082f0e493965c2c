/*
 * Holds the views of one audio row. The constructor looks them up from the row view, and onBind
 * writes an Audio item's title, language and time into the three text views.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.Audio;

public class AudioViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle) public TextView tvTitle;
    @BindView(R.id.tvLanguage) public TextView tvLanguage;
    @BindView(R.id.imageView) public ImageView imageView;
    @BindView(R.id.tvTime) public TextView tvTime;
    @BindView(R.id.progressBar) public ProgressBar progressBar;

    private MediaPlayer mPlayer;
    public View view;

    public AudioViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this,itemView);
    }

    /**
     * An empty or null field empties its TextView, so a recycled holder keeps no earlier item's
     * text.
     */
    public void onBind(Context context, Audio item){
        if (!TextUtils.isEmpty(item.title)) {
            tvTitle.setText(item.title);
        } else {
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.language)) {
            // The language is shown after a label, so "fr" becomes "Language : fr"; this differs
            // from the title and time, which are shown as they are.
            tvLanguage.setText("Language : " + item.language);
        } else {
            tvLanguage.setText("");
        }
        if (!TextUtils.isEmpty(item.time)) {
            tvTime.setText(item.time);
        } else {
            tvTime.setText("");
        }
    }

}
