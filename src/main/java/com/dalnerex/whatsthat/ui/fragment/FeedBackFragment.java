package com.dalnerex.whatsthat.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.presenter.FeedBackPresenter;

import java.util.HashMap;

/**
 * Collects a star rating and a comment about a place and submits them with the logged-in user's
 * id. setUp creates the presenter, wires the next button, sets the rating to a default of 3, and
 * adds the "place" argument to the title. A press of the next button runs submitForm, then
 * validateRating, then setParam, which sends the request. The presenter's result comes back
 * through onLoadedSuccess. The arguments "place" and "place_id" are read from the bundle each time
 * they are needed.
 */
public class FeedBackFragment extends BaseFragment {

    @BindView(R.id.nextButton)
    @Nullable
    Button btnNext;

    @BindView(R.id.etError)
    @Nullable
    EditText etError;

    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;


    @BindView(R.id.rating)
    @Nullable
    AppCompatRatingBar rating;

    /**
     * Created in setUp and used by setParam to send request 0.
     */
    @Nullable
    MvpPresenter mPresenter;


    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_back, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        onAttach(getBaseContext());
        setUp(view);
        return view;
    }

    @Override
    protected void setUp(@NonNull View view) {
        mPresenter = new FeedBackPresenter(getBaseContext(), this);
        onMainFrameLayout();
        onBackArrowShow();
        setTitleMessage(getString(R.string.feedback));
        onClickAction();
        btnNext.setEnabled(true);
        // Starting at 3 stars means validateRating passes unless the user drags the rating down to
        // zero.
        rating.setRating(3);
        // The place name goes on a second line under the prompt, and only when it is non-empty.
        if (!TextUtils.isEmpty(getArguments().getString("place"))) {
            tvTitle.setText("Share your experience of visiting" + "\n" + getArguments().getString("place"));
        }
    }

    private void setParam() {
        // Without a stored login response nothing is sent, and no message is shown.
        if (getWhatsThatApplication().getLoginResponse() != null) {
            UserInfo loginResponse = getWhatsThatApplication().getLoginResponse();
            HashMap<String, String> params = new HashMap<>();
            // place_id is included only when non-empty, so the request can go out without it.
            if (!TextUtils.isEmpty(getArguments().getString("place_id"))) {
                params.put("place_id", getArguments().getString("place_id"));
            }
            params.put("user_id", loginResponse.userId);
            params.put("comment", etError.getText().toString());
            // The float rating is sent as text. For example, 3 stars becomes "3.0" and 4.5 stars
            // becomes "4.5".
            params.put("rating", String.valueOf(rating.getRating()));
            mPresenter.onHashMapParam(0, params);
        }
    }

    private void submitForm() {
        if (!validateRating()) {
            return;
        }
        setParam();
    }

    private boolean validateRating() {
        // A rating of 0 means no stars were chosen. The err_rating message is shown and setParam
        // is never reached.
        if (rating.getRating() == 0) {
            onError(getBaseContext().getResources().getString(R.string.err_rating));
            return false;
        }
        return true;

    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            getBaseContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onLoadedSuccess(Object data) {
        super.onLoadedSuccess(data);
        if (data instanceof BaseResponseModel) {
            BaseResponseModel response = (BaseResponseModel) data;
            // Both outcomes show the server message through onError. Only success also clears the
            // comment box.
            if (response.getStatus()) {
                onError(response.getMessage());
                etError.setText("");
            } else {
                onError(response.getMessage());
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
        // Only the next button is registered here, so onClick needs only that one case.
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                submitForm();
                break;
        }
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        // The value 1 replaces this screen with HomeFragment and passes no arguments.
        if (activity == 1) {
            replaceFragment(HomeFragment.newInstance(), null, false);
        }
    }
}
