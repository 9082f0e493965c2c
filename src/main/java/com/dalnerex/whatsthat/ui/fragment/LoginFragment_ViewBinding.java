/*
 * Connects a LoginFragment to the views of its inflated layout and undoes that later. The
 * constructor looks each view up in the source view and stores it in the fragment's fields. It
 * also attaches a debounced click listener to the email field that calls the fragment's showHint.
 * unbind clears those fields and detaches the listener, and each binding can be unbound only once.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * The email view is kept here so that unbind can still remove its click listener after the
   * fragment's own field has been set to null.
   */
  private View etEmailView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the layout has no view with that id, so the
    // fragment must check for null before using it.
    target.etMobile = Utils.findOptionalViewAsType(source, R.id.etMobileNumber, "field 'etMobile'", EditText.class);
    // A required lookup fails at once if the layout has no etEmail view, because the click handler
    // below must be attached to that view.
    view = Utils.findRequiredView(source, R.id.etEmail, "method 'showHint'");
    target.etEmail = Utils.castView(view, R.id.etEmail, "field 'etEmail'", EditText.class);
    etEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHint();
      }
    });
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.btnNext = Utils.findOptionalViewAsType(source, R.id.nextButton, "field 'btnNext'", Button.class);
    target.tvTCPolicy = Utils.findOptionalViewAsType(source, R.id.tvTCPolicy, "field 'tvTCPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etEmail = null;
    target.progressBar = null;
    target.btnNext = null;
    target.tvTCPolicy = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer holds it after unbind.
    etEmailView.setOnClickListener(null);
    etEmailView = null;
  }
}
