/*
 * Verifies a mobile number with a one-time code and then sends the user to the next screen. setUp
 * reads the number and type from the arguments, creates a MobilePresenter and starts a 30-second
 * countdown that drives the resend label. A code reaches setParam either from the PinView through
 * the next button or from an SMS Retriever broadcast. setParam submits it as request 0, and
 * setParamOTP asks for a new code as request 1. onLoadedSuccess then sends a verified user to the
 * main navigation when account info comes back, or to AboutFragment when it does not.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.MobileOtp;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.presenter.MobilePresenter;

import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileOtpFragmant extends BaseFragment {
    @Nullable
    @BindView(R.id.tvMobile)
    TextView tvMobile;

    @Nullable
    @BindView(R.id.nextButton)
    Button btnNext;

    @Nullable
    @BindView(R.id.tvChange)
    TextView tvChange;

    @Nullable
    @BindView(R.id.tvResend)
    TextView tvResend;

    @Nullable
    @BindView(R.id.otpViewMobileNumber)
    PinView otpViewNumber;

    private CountDownTimer countDownTimer;
    private String mobileNumber;
    private MvpPresenter mPresenter;
    /**
     * This starts as "sms", but setUp overwrites it with the "type" argument. The value is later
     * copied into userInfo and into the bundle for AboutFragment.
     */
    private String type = "sms";

    public MobileOtpFragmant() {
    }

    public static MobileOtpFragmant newInstance() {
        return new MobileOtpFragmant();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts listening for a matching SMS. When one arrives, it is delivered as an
        // SMS_RETRIEVED_ACTION broadcast and handled by receiver.
        SmsRetriever.getClient(getBaseContext()).startSmsRetriever();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mobile_otp, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is created in setUp, which runs from onCreateView, so it exists here.
        // Cancelling it stops ticks from touching tvResend once the views are gone.
        countDownTimer.cancel();
    }

    /**
     * Request code 0 submits the number and code for checking. Restarting the countdown also arms
     * its automatic resend at the 10-second mark again.
     */
    private void setParam(String mobileNumber, String otp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileNumber);
        params.put("otp", otp);
        mPresenter.onHashMapParam(0, params);
        countDownTimer.start();
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        btnNext.setOnClickListener(this);
        tvResend.setOnClickListener(this);
        tvChange.setOnClickListener(this);
    }

    @Override
    public void onLoadedSuccess(Object o) {
        super.onLoadedSuccess(o);
        if (o instanceof MobileOtp) {
            MobileOtp mobileOtp = (MobileOtp) o;
            // A true status means the code was accepted. If account info came back, it is marked
            // logged in with the current type and stored, and the user goes to the main screen
            // (case 2). Otherwise the user goes to the profile step (case 1).
            if (mobileOtp.getStatus()) {
                mobileOtp.setMobile(mobileNumber);
                if (mobileOtp.userInfo != null && getWhatsThatApplication() != null) {
                    mobileOtp.userInfo.status = true;
                    mobileOtp.userInfo.type = type;
                    getWhatsThatApplication().setLoginResponse(mobileOtp.userInfo);
                    onNextActivity(2);
                } else {
                    onNextActivity(1);
                }
                // Cancelling here keeps the countdown from requesting another code after the
                // number is already verified.
                countDownTimer.cancel();
            } else {
                onShowMessage(mobileOtp.getMessage());
                onError(mobileOtp.getMessage());
            }
        }
    }

    @Override
    public void onShowProgressBar() {
        onShowLoading(getResources().getString(R.string.please_wait));
    }

    /**
     * Case 1 swaps in AboutFragment with the mobile number and type. Case 2 opens the main
     * navigation and finishes the host. Case 3 opens MyAccount with TAG 4097 and finishes the
     * host. Any other value does nothing, and the MyAccount intent is built even when it is not
     * used.
     */
    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        Intent intent = new Intent(getBaseContext(), MyAccount.class);
        switch (activity) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobileNumber);
                bundle.putString("type", type);
                replaceFragment(AboutFragment.newInstance(), bundle, false);
                break;
            case 2:
                startActivity(new Intent(getBaseContext(), MainBaseNavigationActivity.class));
                getBaseContext().finish();
                break;
            case 3:
                intent.putExtra("TAG", 4097);
                startActivity(intent);
                getBaseContext().finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setUp(@NonNull View view) {
        onClickAction();
        setTitleMessage(getString(R.string.confirm_mobile));
        onBackArrowShow();
        btnNext.setText(getString(R.string.verify));
        mPresenter = new MobilePresenter(getBaseContext(), this);
        // This throws NullPointerException if the fragment was created without arguments, for
        // example through newInstance with no setArguments call.
        mobileNumber = Objects.requireNonNull(getArguments()).getString("mobile");
        type = getArguments().getString("type");
        tvMobile.setText(String.format("%s %s", getBaseContext().getResources().getString(R.string.otp_sent_to), mobileNumber));
        otpViewNumber.requestFocus();

        // Runs for 30 seconds and ticks about once a second. Each tick shows the remaining whole
        // seconds on the resend label and keeps it disabled.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick reporting 10400 ms gives 10, and that is
                // when a fresh code is requested without the user doing anything.
                if (millisUntilFinished / 1000 == 10) {
                    setParamOTP();
                }
                // For example, 25400 ms left shows "25 s".
                Objects.requireNonNull(tvResend).setText(String.format("%d s", millisUntilFinished / 1000));
                tvResend.setEnabled(false);
                tvResend.setTextColor(getResources().getColor(R.color.gray));
            }

            @Override
            public void onFinish() {
                // Resend becomes clickable only after the countdown runs out. Until then, each
                // tick keeps it disabled.
                Objects.requireNonNull(tvResend).setEnabled(true);
                tvResend.setText(getResources().getString(R.string.resend));
                tvResend.setTextColor(getResources().getColor(R.color.brown));
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // The next button submits a non-empty code and reports an error otherwise. Change goes to
        // MyAccount. Resend restarts the countdown and asks for a new code at once.
        switch (view.getId()) {
            case R.id.nextButton:
                if (!TextUtils.isEmpty(Objects.requireNonNull(otpViewNumber).getText().toString())) {
                    setParam(mobileNumber, otpViewNumber.getText().toString());
                } else {
                    onError("Please enter otp");
                }
                break;
            case R.id.tvChange:
                onNextActivity(3);
                break;
            case R.id.tvResend:
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                setParamOTP();
                break;
            default:
                break;
        }
    }

    private void setParamOTP() {
        // Numbers shorter than 10 characters skip the request with no message. The fcm key is sent
        // only when a registration id is present.
        if (mobileNumber.length() >= 10) {
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(getWhatsThatApplication().getFCMRegId())) {
                params.put("fcm", getWhatsThatApplication().getFCMRegId());
            }
            params.put("mobile", mobileNumber);
            mPresenter.onHashMapParam(1, params);
        }
    }

    /**
     * Handles SMS_RETRIEVED_ACTION from both the system and local registrations. It takes the
     * first four-digit run from the message, shows it in the PinView, and submits it right away.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                String mess = (String) intent.getExtras().get(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (!TextUtils.isEmpty(mess)) {
                    if (otpViewNumber != null) {
                        otpViewNumber.setText(getNumericOtp(mess));
                    }
                    // The code is submitted even when the PinView is not bound, and it is
                    // submitted even when no four digits were found, in which case it is empty.
                    setParam(mobileNumber, getNumericOtp(mess));
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Both registrations made in onResume are removed here, so broadcasts are handled only
        // while the fragment is resumed.
        getBaseContext().unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only Google Play services holds this permission, so no other app can hand in a code; the
        // code relayed from an FCM message arrives through the app's own LocalBroadcastManager.
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        getBaseContext().registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(receiver, filter);
    }

    /**
     * Returns the first four consecutive digits, or an empty string when there are none. For
     * example, "Code 483920" gives "4839", and "Code 12" gives "".
     */
    private String getNumericOtp(String otp) {
        Pattern pattern = Pattern.compile("(\\d{4})");
        Matcher matcher = pattern.matcher(otp);
        String val = "";
        if (matcher.find()) {
            val = matcher.group(0);
        }
        return val;
    }
}
