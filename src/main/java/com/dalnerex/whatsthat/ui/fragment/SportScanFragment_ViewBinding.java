/*
 * Connects SportScanFragment's view fields to the inflated layout. The constructor looks up each
 * id in the source view and assigns the matching field, leaving it null when the id is absent.
 * unbind clears the same fields and can run only once. ButterKnife.bind in the fragment's
 * onCreateView returns this object as the Unbinder.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class SportScanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-cleared marker.
   */
  private SportScanFragment target;

  @UiThread
  public SportScanFragment_ViewBinding(SportScanFragment target, View source) {
    this.target = target;

    // Optional lookup leaves the field null instead of failing when the id is missing; the quoted
    // text names the field in the error raised if the view has the wrong class.
    target.nextButton = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCity = Utils.findOptionalViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.imageViewAudio = Utils.findOptionalViewAsType(source, R.id.imageViewAudio, "field 'imageViewAudio'", ImageView.class);
    target.imageViewVideo = Utils.findOptionalViewAsType(source, R.id.imageViewVideo, "field 'imageViewVideo'", ImageView.class);
    target.tvAudioCount = Utils.findOptionalViewAsType(source, R.id.tvAudioCount, "field 'tvAudioCount'", TextView.class);
    target.tvVideoCount = Utils.findOptionalViewAsType(source, R.id.tvVideoCount, "field 'tvVideoCount'", TextView.class);
    target.tvVisit = Utils.findOptionalViewAsType(source, R.id.tvVisit, "field 'tvVisit'", TextView.class);
    target.tvNext = Utils.findOptionalViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvTapView = Utils.findOptionalViewAsType(source, R.id.tvTapView, "field 'tvTapView'", TextView.class);
    target.llListView = Utils.findOptionalViewAsType(source, R.id.llListView, "field 'llListView'", LinearLayout.class);
    target.llNextSport = Utils.findOptionalViewAsType(source, R.id.llNextSport, "field 'llNextSport'", LinearLayout.class);
    target.rlAudio = Utils.findOptionalViewAsType(source, R.id.rlAudio, "field 'rlAudio'", RelativeLayout.class);
    target.rlVideo = Utils.findOptionalViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.tvPhotoCount = Utils.findOptionalViewAsType(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    target.tvAdvertisement = Utils.findOptionalViewAsType(source, R.id.tvAdvertisement, "field 'tvAdvertisement'", TextView.class);
    // The layout id recycler_view maps to the recyclerView field.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportScanFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so the fragment keeps no references to views
    // after unbinding.
    target.nextButton = null;
    target.tvTitle = null;
    target.tvCity = null;
    target.imageViewAudio = null;
    target.imageViewVideo = null;
    target.tvAudioCount = null;
    target.tvVideoCount = null;
    target.tvVisit = null;
    target.tvNext = null;
    target.tvTapView = null;
    target.llListView = null;
    target.llNextSport = null;
    target.rlAudio = null;
    target.rlVideo = null;
    target.tvPhotoCount = null;
    target.tvAdvertisement = null;
    target.recyclerView = null;
  }
}
