/*
 * Takes an error report typed by the user and submits it through ReportErrorPresenter. A tap on
 * the next button runs validateError, and only valid text reaches setParam. setParam builds the
 * request from the logged-in user, the typed text and an optional spotid argument. The reply
 * arrives in onLoadedSuccess, which always shows the server message and clears the text only when
 * the status is true.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.presenter.ReportErrorPresenter;

import java.util.HashMap;
import java.util.Objects;

public class ReportErrorFragment extends BaseFragment {

    MvpPresenter mPresenter;

    @Nullable
    @BindView(R.id.tilName)
    TextInputLayout tilName;

    @Nullable
    @BindView(R.id.etError)
    EditText etError;

    @Nullable
    @BindView(R.id.nextButton)
    Button btnNext;

    public static ReportErrorFragment newInstance() {
        return new ReportErrorFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = Objects.requireNonNull(inflater).inflate(R.layout.activity_report_error, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        onAttach(getBaseContext());
        setUp(v);
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        mPresenter = new ReportErrorPresenter(getBaseContext(), this);
        onMainFrameLayout();
        setTitleMessage(getString(R.string.report_error));
        onClickAction();
        // The submit button is enabled again each time the view is set up.
        Objects.requireNonNull(btnNext).setEnabled(true);
    }

    /**
     * Does nothing when no user is logged in. The fragment must have been given arguments, or
     * requireNonNull throws. spotid is added only when that argument is present and non-empty.
     */
    private void setParam(){
        if (getWhatsThatApplication().getLoginResponse() != null) {
            UserInfo loginResponse = getWhatsThatApplication().getLoginResponse();
            HashMap<String, String> param = new HashMap<>();
            if (!TextUtils.isEmpty(Objects.requireNonNull(getArguments()).getString("spotid"))){
                param.put("spotid", getArguments().getString("spotid"));
            }
            param.put("user_id", loginResponse.userId);
            param.put("error", Objects.requireNonNull(etError).getText().toString());
            mPresenter.onHashMapParam(0, param);
        }
    }

    private void submitForm() {

        if (!validateError()) {
            return;
        }

        setParam();
    }



    /**
     * Blank or whitespace-only text fails with the err_msg_name error. Otherwise the untrimmed
     * length decides: more than 10 characters passes and turns the error display off, and 10 or
     * fewer fails. For example "   abc" has 6 characters and fails, while "  hello world" has 13
     * and passes.
     */
    private boolean validateError() {
        if (Objects.requireNonNull(etError).getText().toString().trim().isEmpty()) {
            Objects.requireNonNull(tilName).setError(getString(R.string.err_msg_name));
            requestFocus(tilName);
            return false;
        }else if (etError.getText().toString().length()>10){
            requestFocus(Objects.requireNonNull(tilName));
            tilName.setErrorEnabled(false);
            return true;
        }else {
            Objects.requireNonNull(tilName).setError("Please enter at least 12 characters");
            return false;
        }
    }


    /**
     * The soft keyboard is forced visible only when the view actually accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getBaseContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onLoadedSuccess(Object response) {
        super.onLoadedSuccess(response);
        if (response instanceof BaseResponseModel){
            BaseResponseModel baseResponseModel = (BaseResponseModel) response;

            if (baseResponseModel.getStatus()){
                onError(baseResponseModel.getMessage());
                // Clearing the text after a successful submit means validation fails until new
                // text is typed.
                Objects.requireNonNull(etError).setText("");
            }else {
                onError(baseResponseModel.getMessage());
            }
        }
    }

    @Override
    public void onLoadedFailure(Throwable throwable) {
        super.onLoadedFailure(throwable);
    }

    @Override
    public void onShowProgressBar() {
            // Does not call the base method; it only shows the loading message.
            onShowLoading(getResources().getString(R.string.please_wait));
    }

    @Override
    public void onClickAction() {
        // Does not call super, so onClick here is wired only to the next button.
        Objects.requireNonNull(btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nextButton:
                submitForm();
                break;

        }
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        // Route 1 replaces this screen with HomeFragment; any other id only runs the base call.
        if (activity == 1){
            replaceFragment(HomeFragment.newInstance(), null, false);
        }
    }


}
