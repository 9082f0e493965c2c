/*
 * Loads the feedback questions for a scanned code through the presenter and shows them one per
 * page in a ViewPager, with a progress bar. The collected answers then go on to
 * ToiletFeedbackFragment. onCreate reads the scan arguments and creates the presenter.
 * onCreateView inflates the layout and runs setUp, which binds the views and sends the request.
 * onLoadedSuccess either fills the pager or reports the failure. The pager adapter calls nextPage
 * as pages are answered, and the last call forwards the answers together with the scan code, scan
 * type and spot id.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.feedback_swachh.Feedback;
import com.dalnerex.whatsthat.network.model.feedback_swachh.FeedbackCheckState;
import com.dalnerex.whatsthat.network.model.feedback_swachh.FeedbackSwachhResponse;
import com.dalnerex.whatsthat.ui.adapter.FeedBackSwachhPagerAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.presenter.FeedbackSwachhPresenter;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FeedbackSwachhFragment extends BaseFragment implements FeedBackSwachhPagerAdapter.AdapterInterface {

    public static FeedbackSwachhFragment newInstance() {
        return new FeedbackSwachhFragment();
    }

    @BindView(R.id.pager_instruction)
    @Nullable
    ViewPager pager_instruction;

    @BindView(R.id.pb)
    @Nullable
    ProgressBar progressBar;

    @BindView(R.id.tvFactorCode)
    @Nullable
    TextView tvFactorCode;

    private FeedbackSwachhPresenter feedbackSwachhPresenter;
    private String scanCode, scanType;
    /**
     * Taken from the response and reused by getData, so it is empty until a response arrives.
     */
    private String spotId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackSwachhPresenter = new FeedbackSwachhPresenter(getBaseContext(), this);
        // Arguments are optional; without them scanCode stays null and setParam sends no request.
        if (getArguments() != null) {
            scanCode = getArguments().getString("scan_code");
            scanType = getArguments().getString("scan_type");
        }
    }

    /**
     * Sends a request only for a non-empty code, passing id 0 and a one-entry map keyed
     * "scan_code"; with no code the pager is left empty.
     */
    private void setParam() {
        if (!TextUtils.isEmpty(scanCode)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("scan_code", scanCode);
            feedbackSwachhPresenter.onHashMapParam(0, params);
        }
    }

    @Override
    protected void setUp(@NonNull View view) {
        // Binding must happen before setParam, because the response handlers write into the bound
        // views.
        setUnBinder(ButterKnife.bind(this, view));
        onBackArrowShow();
        setTitleMessage(getString(R.string.toilet_feedback));
        // Pull-to-refresh is turned off, so the questions load once each time the view is created.
        onSwipeRefreshLayout().setEnabled(false);
        setParam();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater rather than the one passed in; requireNonNull throws if the
        // fragment is not attached to an activity.
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.fragment_feedback_swachh, container, false);
        setUp(view);
        return view;
    }

    @Override
    public void onLoadedSuccess(Object o) {
        super.onLoadedSuccess(o);
        if (o != null) {
            FeedbackSwachhResponse feedbackSwachhResponse = (FeedbackSwachhResponse) o;
            // Stored before the status check, so the spot id is kept even when the status is
            // false.
            spotId = Utils.getStringBlank(feedbackSwachhResponse.spotId);
            if (feedbackSwachhResponse.getStatus()) {
                setData(feedbackSwachhResponse.feedback);
                if (tvFactorCode != null)
                    tvFactorCode.setText(getWhatsThatApplication().getString(R.string.swachh_bharat_unit_no, Utils.getStringBlank(feedbackSwachhResponse.spotId)));
            } else {
                // A failed status is reported both through onError and through a dialog.
                onError(feedbackSwachhResponse.getMessage());
                openPopUp(feedbackSwachhResponse.getMessage());
            }
        }
    }

    /**
     * A null message shows as blank, and pressing OK finishes the host activity, so a failed
     * lookup closes the screen.
     */
    private void openPopUp(String message) {
        Utils.onAlertDialog(getBaseContext(), "Opps!", Utils.getStringBlank(message), "", "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getBaseContext().finish();
            }
        }, null, false);
    }


    @Override
    public void onLoadedFailure(@Nullable Throwable error) {
        super.onLoadedFailure(error);
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    @Override
    public void nextPage(List<FeedbackCheckState> feedbacks, int totalCount, final int position) {
        // With totalCount 3, positions 1 and 2 advance the pager and progress, while position 3
        // forwards the answers.
        if (totalCount == position) {
            Bundle b = getData();
            // The answers travel as one JSON string under "feedback_array", next to the scan data
            // from getData.
            b.putString("feedback_array", new Gson().toJson(feedbacks));
            replaceFragment(ToiletFeedbackFragment.newInstance(), b, true);
        } else {
            // Runs on a main-thread Handler after 100 ms; the null checks cover views that unbind
            // has already cleared by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setProgress(position);
                    }
                    if (pager_instruction != null) {
                        pager_instruction.setCurrentItem(position);
                    }
                }
            }, 100);
        }
    }

    /**
     * Builds the bundle used by both forward paths, with the spot id turned blank instead of null.
     */
    private Bundle getData() {
        Bundle b = new Bundle();
        b.putString("scan_code", scanCode);
        b.putString("scan_type", scanType);
        b.putString("spotid", Utils.getStringBlank(spotId));
        return b;
    }

    public void setData(List<Feedback> response) {
        if (response != null && response.size() > 0) {
            FeedBackSwachhPagerAdapter adapter = new FeedBackSwachhPagerAdapter(getActivity(), response, this);
            pager_instruction.setAdapter(adapter);
            pager_instruction.setCurrentItem(0);
            // The progress maximum equals the question count, so the page position given to
            // nextPage reads directly as progress.
            progressBar.setMax(response.size());
            progressBar.setProgress(0);
        } else {
            // A null or empty list skips the questions and forwards only the scan data.
            replaceFragment(ToiletFeedbackFragment.newInstance(), getData(), true);
        }
    }
}
