/*
 * Collects a user's name and email after sign-in, attaches the device's location, and sends them
 * through UserInfoPresenter. A successful reply is saved as the login response, and the app moves
 * to the main navigation activity. onCreateView binds the views and calls setUp, which creates the
 * presenter and LocationTrack, reads the "mobile" and "type" arguments and wires the next button.
 * A click runs validation and then setParam, whose presenter call leads back into onLoadedSuccess.
 * Location tracking restarts in onResume and stops in onPause.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.Manifest;
import android.content.Intent;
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
import com.dalnerex.whatsthat.Gps.LocationTrack;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.network.model.UserInfoResponse;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.presenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.Objects;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.nextButton)
    @Nullable
    Button btnNext;
    @BindView(R.id.tilName)
    @Nullable
    TextInputLayout tilName;
    @BindView(R.id.etName)
    @Nullable
    EditText etName;
    @BindView(R.id.tilEmail)
    @Nullable
    TextInputLayout tilEmail;
    @BindView(R.id.etEmail)
    @Nullable
    EditText etEmail;
    /**
     * Created in setUp; setParam sends the form through it with request code 0.
     */
    MvpPresenter mPresenter;
    private String mobileNumber;
    /**
     * Stored as given in the arguments and later copied into the saved user info.
     */
    private String type;
    /**
     * Replaced by a fresh instance whenever setParam cannot get a location, so later calls use the
     * newest one.
     */
    private LocationTrack locationTrack;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = Objects.requireNonNull(inflater).inflate(R.layout.activity_user_info, container, false);
        this.setUnBinder(ButterKnife.bind(this, v));
        // onAttach is called here by hand with the base context before setUp, which relies on
        // getBaseContext.
        this.onAttach(getBaseContext());
        this.setUp(v);
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        mPresenter = new UserInfoPresenter(getBaseContext(), this);
        onMainFrameLayout();
        locationTrack = new LocationTrack(getBaseContext());
        locationTrack.getLocation();
        allPermission(getBaseContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

        // The arguments bundle and the "type" key are required; if either is absent,
        // requireNonNull throws NullPointerException.
        mobileNumber = Objects.requireNonNull(getArguments()).getString("mobile");
        type = getArguments().getString("type");
        // When the sign-in was by email, the "mobile" argument holds that address, so it prefills
        // the email field; otherwise the field starts empty.
        if (Objects.requireNonNull(type).equals("email"))
            Objects.requireNonNull(etEmail).setText(mobileNumber);
        setTitleMessage(getString(R.string.about_you));
        onClickAction();
        Objects.requireNonNull(btnNext).setEnabled(true);
    }

    private void setParam() {
        // The form is sent only when permission is granted and a location can be obtained.
        // Otherwise permission is asked for again and a settings prompt appears, and the user must
        // press next again.
        if (locationTrack.checkLocationPermission(getBaseContext())) {
            if (locationTrack.canGetLocation()) {
                LatLangModel latLangModel = LocationTrack.getLatLangModel();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", mobileNumber);
                params.put("name", Objects.requireNonNull(etName).getText().toString());
                params.put("email", Objects.requireNonNull(etEmail).getText().toString());
                // Missing or empty coordinates are sent as "0", so both keys are always present.
                params.put("lat", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLatitude()) ? latLangModel.getLatitude() : "0");
                params.put("lng", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLongitude()) ? latLangModel.getLongitude() : "0");
                mPresenter.onHashMapParam(0, params);

            } else {
                allPermission(getBaseContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                locationTrack = new LocationTrack(getBaseContext());
                locationTrack.showSettingsAlert();
            }
        } else {

            allPermission(getBaseContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            locationTrack = new LocationTrack(getBaseContext());
            locationTrack.showSettingsAlert();
        }
    }


    private void submitForm() {

        // Only the name is checked; the email is sent as it stands, even if empty.
        if (!validateName()) {
            return;
        }
        setParam();
    }

    private boolean validateName() {
        // A name of only spaces counts as empty, though setParam sends the untrimmed text.
        if (Objects.requireNonNull(etName).getText().toString().trim().isEmpty()) {
            Objects.requireNonNull(tilName).setError(getString(R.string.enter_name));
            requestFocus(tilName);
            return false;
        } else {
            Objects.requireNonNull(tilName).setErrorEnabled(false);
        }

        return true;
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            // Keeps the keyboard visible for the field with the error, and only when focus was
            // actually taken.
            getBaseContext().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onLoadedSuccess(Object data) {
        super.onLoadedSuccess(data);
        if (data instanceof UserInfoResponse) {
            UserInfoResponse userInfoResponse = ((UserInfoResponse) data);
            if (userInfoResponse.getStatus()) {
                onShowMessage(userInfoResponse.getMessage());
                // A successful reply without userInfo still moves to the next screen, just without
                // updating the saved login.
                if (userInfoResponse.userInfo != null)
                    if (getWhatsThatApplication() != null) {
                        // Marks the user as logged in and records how they signed in before
                        // saving.
                        userInfoResponse.userInfo.status = true;
                        userInfoResponse.userInfo.type = type;
                        getWhatsThatApplication().setLoginResponse(userInfoResponse.userInfo);
                    }

                // Reached only on success; a failed status just shows the server message and
                // leaves the form open for another try.
                onNextActivity(1);

            } else {
                onShowMessage(userInfoResponse.getMessage());
            }
        }

    }

    @Override
    public void onLoadedFailure(Throwable error) {
        super.onLoadedFailure(error);
    }

    @Override
    public void onShowProgressBar() {
        onShowLoading(getResources().getString(R.string.please_wait));
    }

    @Override
    public void onClickAction() {
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nextButton) {
            submitForm();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for camera permission here as well as location, each time the fragment resumes.
        allPermission(getBaseContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA});
        locationTrack.getLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops GPS updates while paused; onResume restarts them, which depends on setUp having
        // created locationTrack first.
        locationTrack.stopUsingGPS();
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        if (activity == 1) {
            startActivity(new Intent(getBaseContext(), MainBaseNavigationActivity.class));
            // Finishing the host activity removes this screen, so back from the main activity does
            // not return here.
            getBaseContext().finish();
        }
    }
}
