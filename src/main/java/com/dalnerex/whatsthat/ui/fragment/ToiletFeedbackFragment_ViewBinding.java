/*
 * Finds the toilet-feedback screen's views in an inflated layout and stores them in the fragment's
 * fields. unbind later sets those fields back to null so the fragment no longer holds the views.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.dalnerex.whatsthat.R;

public class ToiletFeedbackFragment_ViewBinding implements Unbinder {
  private ToiletFeedbackFragment target;

  @UiThread
  public ToiletFeedbackFragment_ViewBinding(ToiletFeedbackFragment target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, so every layout
    // bound here must contain the comment field and the factor-code text.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", TextInputEditText.class);
    // Optional lookups leave the field null when the layout lacks the id, so the fragment must
    // null-check the submit button, camera view and photo list before using them.
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnCamera = Utils.findOptionalViewAsType(source, R.id.btn_camera, "field 'btnCamera'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rvPhoto, "field 'recyclerView'", RecyclerView.class);
    target.tvFactorCode = Utils.findRequiredViewAsType(source, R.id.tvFactorCode, "field 'tvFactorCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToiletFeedbackFragment target = this.target;
    // A second call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
    target.btnSubmit = null;
    target.btnCamera = null;
    target.recyclerView = null;
    target.tvFactorCode = null;
  }
}
