/*
 * Connects ReportErrorFragment's button, input layout and text field to views found by id in the
 * inflated layout, and nulls them again in unbind. Optional lookups leave a field null when its id
 * is missing.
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

public class ReportErrorFragment_ViewBinding implements Unbinder {
  private ReportErrorFragment target;

  @UiThread
  public ReportErrorFragment_ViewBinding(ReportErrorFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'btnNext'", Button.class);
    target.tilName = Utils.findOptionalViewAsType(source, R.id.tilName, "field 'tilName'", TextInputLayout.class);
    target.etError = Utils.findOptionalViewAsType(source, R.id.etError, "field 'etError'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportErrorFragment target = this.target;
    // unbind works once: a second call finds target already cleared and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.tilName = null;
    target.etError = null;
  }
}
