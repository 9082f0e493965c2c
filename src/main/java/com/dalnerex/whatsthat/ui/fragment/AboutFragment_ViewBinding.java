/*
 * Binds AboutFragment's button, two text input layouts and two edit texts from the given view, and
 * nulls them in unbind. findOptionalViewAsType leaves a field null when the layout lacks that id.
 * That is why the fragment marks these fields @Nullable and wraps most uses in requireNonNull.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.dalnerex.whatsthat.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'btnNext'", Button.class);
    target.tilName = Utils.findOptionalViewAsType(source, R.id.tilName, "field 'tilName'", TextInputLayout.class);
    target.etName = Utils.findOptionalViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tilEmail = Utils.findOptionalViewAsType(source, R.id.tilEmail, "field 'tilEmail'", TextInputLayout.class);
    target.etEmail = Utils.findOptionalViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.tilName = null;
    target.etName = null;
    target.tilEmail = null;
    target.etEmail = null;
  }
}
