/*
 * Looks up the five views of one AudioViewHolder row by id and stores them in its fields. unbind
 * clears them, so the holder no longer keeps the views.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

/**
 * Binder for AudioViewHolder (layout item_audio). All views are required.
 */
public class AudioViewHolder_ViewBinding implements Unbinder {
  private AudioViewHolder target;

  @UiThread
  public AudioViewHolder_ViewBinding(AudioViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view is of another type, naming the
    // quoted field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioViewHolder target = this.target;
    // Unbinding twice throws; the target is cleared before its fields, so the second call fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be released even while the holder itself stays
    // alive.
    target.tvTitle = null;
    target.tvLanguage = null;
    target.imageView = null;
    target.tvTime = null;
    target.progressBar = null;
  }
}
