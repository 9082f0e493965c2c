/*
 * Binds the dialog's close image and pager by id, with each lookup optional so a missing view
 * leaves its field null. unbind clears both fields and throws if it is called a second time.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class SwachhBharatImagePagerDialog_ViewBinding implements Unbinder {
  private SwachhBharatImagePagerDialog target;

  @UiThread
  public SwachhBharatImagePagerDialog_ViewBinding(SwachhBharatImagePagerDialog target,
      View source) {
    // Kept only until unbind, whose null check uses it to detect a repeat call.
    this.target = target;

    target.imageClose = Utils.findOptionalViewAsType(source, R.id.imageClose, "field 'imageClose'", ImageView.class);
    // The field name pager_instruction is kept exactly, to match the dialog's field.
    target.pager_instruction = Utils.findOptionalViewAsType(source, R.id.pager_instruction, "field 'pager_instruction'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwachhBharatImagePagerDialog target = this.target;
    // Throws on a repeat call rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.pager_instruction = null;
  }
}
