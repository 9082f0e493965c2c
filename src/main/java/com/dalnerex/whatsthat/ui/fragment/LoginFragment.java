/*
 * Runs a login screen where the user gives either a mobile number or an email address to request a
 * one-time code. Two text watchers keep only one of the fields filled, move the progress bar and
 * enable Next. setParam then builds a request map from whichever field is usable and passes it to
 * the presenter. A successful Login response leads to onNextActivity(1), which opens the OTP
 * screen with the entered value and the type that setParam recorded. A Google hint picker can
 * prefill either field, with its results arriving through startSendingNumber and onActivityResult.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.credentials.Credential;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.Login;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.broadcast.AppSignatureHashHelper;
import com.dalnerex.whatsthat.ui.presenter.LoginPresenter;
import com.dalnerex.whatsthat.ui.widget.GoogleHintPicker;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;
import java.util.Objects;

public class LoginFragment extends BaseFragment implements GoogleHintPicker.InterfaceCallResult {
    @Nullable
    @BindView(R.id.etMobileNumber)
    EditText etMobile;
    @Nullable
    @BindView(R.id.etEmail)
    EditText etEmail;
    @Nullable
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @Nullable
    @BindView(R.id.nextButton)
    Button btnNext;
    @Nullable
    @BindView(R.id.tvTCPolicy)
    TextView tvTCPolicy;
    /**
     * Request codes passed with the hint picker's intents; onActivityResult uses them to tell a
     * phone hint from an email hint.
     */
    private static final int NUMBER_HINT = 1000;
    private static final int EMAIL_HINT = 1001;

    private GoogleHintPicker hintPicker;
    MvpPresenter mPresenter;
    /**
     * Records which field setParam last sent ("sms" or "email"), so onNextActivity(1) knows which
     * field's text to forward.
     */
    private String type = "sms";

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because setUp, which runs later from onCreateView, calls showHint on it.
        hintPicker = new GoogleHintPicker(getBaseContext(), this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_login, container, false);
        getWhatsThatApplication().initializeFcmToken();
        // Binding must precede setUp, which dereferences the bound fields.
        setUnBinder(ButterKnife.bind(this, v));
        onAttach(getBaseContext());
        setUp(v);
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        hintPicker.showHint(true);
        mPresenter = new LoginPresenter(getBaseContext(), this);
        onMainFrameLayout();
        this.setTitleMessage(this.getString(R.string.login));
        onClickAction();
        // Next starts disabled, and only the text watchers below enable it.
        Objects.requireNonNull(btnNext).setEnabled(false);
        // The bar runs from 0 to 100 and the mobile watcher sets it to ten per character, so ten
        // digits fill it.
        Objects.requireNonNull(progressBar).setProgress(0);
        progressBar.setMax(100);
        etMobile.requestFocus();
        Objects.requireNonNull(tvTCPolicy).setText(Utils.getString(getBaseContext(), getResources().getString(R.string.enter_onclick), getResources().getString(R.string.privacy_policy_text)));
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A field emptied by the other field's watcher clears nothing in turn.
                if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(Objects.requireNonNull(etEmail).getText().toString())) etEmail.setText("");
                // For example, 7 characters give 70. Fifteen characters give 150, above the max of
                // 100, which ProgressBar clamps to a full bar.
                progressBar.setProgress(etMobile.getText().toString().length() * 10);
                // At 15 characters the request is also sent at once through setParam, since that
                // length passes its length >= 10 check. At 10 characters Next is only enabled. No
                // branch here disables Next again, so it stays enabled after the text is
                // shortened.
                if (etMobile.getText().toString().length() == 15) {
                    btnNext.setEnabled(true);
                    LoginFragment.this.setParam();
                    onHideKeyboard();
                } else if (etMobile.getText().toString().length() == 10) {
                    btnNext.setEnabled(true);
                    onHideKeyboard();
                }
            }
        });
        Objects.requireNonNull(etEmail).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the mobile field fires the mobile watcher with empty text, so that
                // watcher clears nothing back and resets the progress to 0.
                if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(etMobile.getText().toString()))
                    etMobile.setText("");
                // Any change to the email field enables Next, including erasing it.
                if (!btnNext.isEnabled())
                    btnNext.setEnabled(true);
            }
        });
    }

    /**
     * On failure, the error message is also set on the email field before false is returned.
     */
    private boolean isEmailValid(String email) {
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
            return true;
        getEmailView().setError(getResources().getString(R.string.err_msg_email));
        return false;
    }

    @Override
    public void onLoadedSuccess(@Nullable Object o) {
        super.onLoadedSuccess(o);
        if (o instanceof Login) {
            Login login = (Login) o;
            if (login.getStatus()) {
                onShowMessage(login.getMessage());
                login.setMobileNumber(etMobile != null && !TextUtils.isEmpty(etMobile.getText().toString()) ? etMobile.getText().toString() : "");
                onNextActivity(1);
            } else onShowMessage(login.getMessage());
        }
    }

    /**
     * Computes the app signature hash once and caches it on the application. Nothing happens when
     * the application is unavailable.
     */
    private void setHashCode() {
        if (getWhatsThatApplication() == null) return;
        if (getWhatsThatApplication().getAppHashCode() == null) {
            AppSignatureHashHelper appSignatureHashHelper = new AppSignatureHashHelper(getBaseContext());
            String appSignature = appSignatureHashHelper.getAppSignatures();
            getWhatsThatApplication().setAppHashCode(appSignature);
        }
    }


    @Override
    public void onLoadedFailure(@Nullable Throwable error) {
        super.onLoadedFailure(error);
        this.onErrorThrowable(error);
    }

    @Override
    public void onShowProgressBar() {
        onShowLoading(getResources().getString(R.string.please_wait));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for fine location permission on every resume, not just once.
        allPermission(getBaseContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void onClickAction() {
        Objects.requireNonNull(btnNext).setOnClickListener(this);
        Objects.requireNonNull(tvTCPolicy).setOnClickListener(this);
    }

    @Override
    public void onClick(@Nullable View view) {
        switch (Objects.requireNonNull(view).getId()) {
            case R.id.nextButton:
                setParam();
                break;
            case R.id.tvTCPolicy:
                onNextActivity(2);
                break;
        }
    }

    /**
     * If both fields are empty, an error is put on the mobile field. Otherwise a mobile text of 10
     * or more characters takes precedence, and only if it fails does a valid email get sent. With
     * "98765" in the mobile field and an empty email, neither branch runs and nothing is sent or
     * flagged.
     */
    private void setParam() {

        if (TextUtils.isEmpty(Objects.requireNonNull(etMobile).getText().toString()) && TextUtils.isEmpty(Objects.requireNonNull(etEmail).getText().toString()))
            etMobile.setError(getString(R.string.please_enter_mobile_number));
        else {
            HashMap<String, String> params = new HashMap<>();
            // The FCM token is added only when the application has a non-empty one;
            // initializeFcmToken is called in onCreateView.
            if (!TextUtils.isEmpty(getWhatsThatApplication().getFCMRegId())) params.put("fcm", getWhatsThatApplication().getFCMRegId());

            if (etMobile.getText().toString().length() >= 10) {
                params.put("mobile", etMobile.getText().toString());
                params.put("type", "sms");
                params.put("sms_key", getBaseContext().getString(R.string.SMS_KEY));
                type = "sms";
                mPresenter.onHashMapParam(0, params);
            } else if (!TextUtils.isEmpty(etEmail.getText().toString()) && isEmailValid(etEmail.getText().toString())) {
                // The email travels under the "mobile" key too; the "type" value is what tells the
                // two apart.
                params.put("mobile", etEmail.getText().toString());
                params.put("type", "email");
                type = "email";
                mPresenter.onHashMapParam(0, params);
            }
        }

    }

    /**
     * Returns the cached signature hash, filling the cache first when it is empty. When the
     * application is unavailable, a hash is computed fresh without being cached.
     */
    private String getAppHashCode() {
        if (getWhatsThatApplication() == null) return new AppSignatureHashHelper(getBaseContext()).getAppSignatures();
        else if (getWhatsThatApplication() != null && getWhatsThatApplication().getAppHashCode() == null) {
            setHashCode();
            return getWhatsThatApplication().getAppHashCode();
        } else
            return getWhatsThatApplication() != null ? getWhatsThatApplication().getAppHashCode() : new AppSignatureHashHelper(getBaseContext()).getAppSignatures();
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        switch (activity) {
            case 1:
                Bundle bundle = new Bundle();
                // type starts as "sms" and is only ever set to "sms" or "email", so one of the two
                // branches fills the bundle.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("sms")) {
                        bundle.putString("mobile", Objects.requireNonNull(etMobile).getText().toString());
                        bundle.putString("type", "sms");
                    } else if (type.equals("email")) {
                        bundle.putString("mobile", Objects.requireNonNull(etEmail).getText().toString());
                        bundle.putString("type", "email");
                    }
                    this.replaceFragment(MobileOtpFragmant.newInstance(), bundle, false);
                }
                break;
            case 2:
                this.replaceFragment(PrivacyPolicyFragment.newInstance(), null, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any code other than RESULT_OK, such as a dismissed picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NUMBER_HINT) {
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                // For example, a 13-character hint id becomes 10 characters after the cut. That
                // length makes the mobile watcher enable Next and clear any email.
                if (cred != null) {
                    // drop the first three characters (dialling prefix)
                    getMobileView().setText(cred.getId().substring(3));
                }
            }
            if (requestCode == EMAIL_HINT) {
                // The mobile field is emptied before the email is set, so the email watcher finds
                // nothing to clear and the two fields stay exclusive.
                getMobileView().setText("");
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (cred != null) {
                    getEmailView().setText(cred.getId());
                }
            }
        }
    }

    @Override
    public void startSendingNumber(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) {
        try {
            startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the view bound to imageView asks the picker again, this time with false.
     */
    @OnClick(R.id.imageView)
    void showHint() {
        hintPicker.showHint(false);
    }

    /**
     * Falls back to looking the id up through getBaseContext() while the bound field is null.
     */
    private EditText getEmailView() {
        return etEmail == null ? getBaseContext().findViewById(R.id.etEmail) : etEmail;
    }

    private EditText getMobileView() {
        return etMobile == null ? getBaseContext().findViewById(R.id.etMobileNumber) : etMobile;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
