/*
 * Fills KeyValueViewHolder's key and value labels from a row view and clears them on unbind.
 */
package com.dalnerex.whatsthat.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

/**
 * Binder for KeyValueViewHolder. Both lookups are optional, like the @Nullable fields.
 */
public class KeyValueViewHolder_ViewBinding implements Unbinder {
  private KeyValueViewHolder target;

  @UiThread
  public KeyValueViewHolder_ViewBinding(KeyValueViewHolder target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the layout lacks the id, so such a layout
    // still binds.
    target.tvKey = Utils.findOptionalViewAsType(source, R.id.tvKey, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findOptionalViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyValueViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.tvValue = null;
  }
}
