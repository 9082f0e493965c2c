/*
 * Connects AudioFragment's annotated view fields to the inflated layout and disconnects them
 * again. The constructor looks up each id in the source view and stores the result in the
 * fragment's package-visible fields. unbind later sets those same fields back to null. The
 * fragment hands the returned Unbinder to setUnBinder, which keeps the lookup and the clearing
 * paired.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  @UiThread
  public AudioFragment_ViewBinding(AudioFragment target, View source) {
    this.target = target;

    // Optional lookups give null when the id is absent from the layout, which is why every target
    // field is marked Nullable.
    target.nextButton = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.lLayoutErrorView = Utils.findOptionalViewAsType(source, R.id.lLayoutErrorView, "field 'lLayoutErrorView'", RelativeLayout.class);
    target.imViewError = Utils.findOptionalViewAsType(source, R.id.imViewError, "field 'imViewError'", ImageView.class);
    target.tvError = Utils.findOptionalViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvErrorContact = Utils.findOptionalViewAsType(source, R.id.tvErrorContact, "field 'tvErrorContact'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudioFragment target = this.target;
    // A second call to unbind fails, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds on
    // to the fragment.
    this.target = null;

    target.nextButton = null;
    target.recyclerView = null;
    target.lLayoutErrorView = null;
    target.imViewError = null;
    target.tvError = null;
    target.tvErrorContact = null;
  }
}
