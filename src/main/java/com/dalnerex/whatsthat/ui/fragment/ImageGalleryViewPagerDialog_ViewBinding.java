/*
 * Assigns the gallery dialog's close button and pager from a root view through Butter Knife's
 * optional lookup, leaving a field null if its id is missing. unbind() drops the stored dialog and
 * then nulls both fields, and it throws if called a second time.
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

public class ImageGalleryViewPagerDialog_ViewBinding implements Unbinder {
    private ImageGalleryViewPagerDialog target;

    @UiThread
    public ImageGalleryViewPagerDialog_ViewBinding(ImageGalleryViewPagerDialog target, View source) {
        this.target = target;

        // Must run before the dialog's setData, which dereferences the pager assigned here.
        target.imageClose = Utils.findOptionalViewAsType(source, R.id.imageClose, "field 'imageClose'", ImageView.class);
        target.pager_instruction = Utils.findOptionalViewAsType(source, R.id.pager_instruction, "field 'pager_instruction'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageGalleryViewPagerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind() hit the check above.
        this.target = null;

        target.imageClose = null;
        target.pager_instruction = null;
    }
}
