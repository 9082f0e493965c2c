/*
 * Connects the fragment's seven view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is optional, so a view missing from the layout leaves
 * its field null instead of throwing. That matches the @Nullable fields in TextReadFragment.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class TextReadFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private TextReadFragment target;

    @UiThread
    public TextReadFragment_ViewBinding(TextReadFragment target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when a found view has the
        // wrong type.
        target.tvListen = Utils.findOptionalViewAsType(source, R.id.tvListen, "field 'tvListen'", TextView.class);
        target.tvSize = Utils.findOptionalViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
        target.tvTranslate = Utils.findOptionalViewAsType(source, R.id.tvTranslate, "field 'tvTranslate'", TextView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSub = Utils.findOptionalViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
        target.seekBar = Utils.findOptionalViewAsType(source, R.id.seekBar, "field 'seekBar'", AppCompatSeekBar.class);
        target.nextButton = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextReadFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvListen = null;
        target.tvSize = null;
        target.tvTranslate = null;
        target.tvTitle = null;
        target.tvSub = null;
        target.seekBar = null;
        target.nextButton = null;
    }
}
