/*
 * Shows the videos for one spot and acts as both the presenter's view and the list's row binder.
 * onCreateView reads the spot id from the arguments, binds the views and asks a VideoPresenter to
 * load with command 0. A successful VideoResponse fills the list and puts the item count in the
 * title. Tapping a row opens a YouTube screen with that row's url, the next button opens the
 * error-report screen with the spot id, and tapping the error layout or swiping to refresh loads
 * again.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.Video;
import com.dalnerex.whatsthat.network.model.VideoResponse;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.presenter.VideoPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.VideoViewHolder;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;
import java.util.Objects;

/**
 * BaseAdapter calls back into onBind for each row, so the fragment must keep baseAdapter set
 * before rows are bound.
 */
public class VideoFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<VideoViewHolder> {
    /**
     * Bound views are optional and are null when the layout lacks the id; every use wraps them in
     * requireNonNull, so a missing view fails at that point.
     */
    @BindView(R.id.nextButton)
    @Nullable
    Button nextButton;
    private BaseAdapter<Video, VideoViewHolder> baseAdapter;
    @BindView(R.id.recycler_view)
    @Nullable
    EmptyRecyclerView recyclerView;
    /**
     * Filled from the arguments in onCreateView; setParam sends a request only when this is
     * non-empty.
     */
    private String sport_id = "";
    private String title = "Video";
    @BindView(R.id.lLayoutErrorView)
    @Nullable
    RelativeLayout lLayoutErrorView;
    @BindView(R.id.imViewError)
    @Nullable
    ImageView imViewError;
    @BindView(R.id.tvError)
    @Nullable
    TextView tvError;
    @BindView(R.id.tvErrorContact)
    @Nullable
    TextView tvErrorContact;

    /**
     * Created in setUp, which runs before the first setParam, so loads never see it null.
     */
    private MvpPresenter mPresenter;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = Objects.requireNonNull(layoutInflater).inflate(R.layout.layout_video, viewGroup, false);

        // The arguments bundle must be set before the view is created, otherwise requireNonNull
        // throws; a missing spotid key gives null, which setParam treats like an empty id.
        this.sport_id = Objects.requireNonNull(getArguments()).getString("spotid");
        // Binding comes before setUp and onClickAction because onClickAction reads nextButton and
        // error handling may touch bound views.
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);

        onClickAction();
        return v;
    }

    protected void setUp(@NonNull View view) {
        // The fragment is handed in as the view the presenter calls back through onLoadedSuccess
        // and onLoadedFailure.
        mPresenter = new VideoPresenter(getActivity(), this);

        onBackArrowShow();
        setTitleMessage("Video");
        // Enabling swipe refresh routes pulls to onRefresh, which reloads through setParam.
        onSwipeRefreshLayout().setEnabled(true);

        setParam();
    }

    /**
     * Sends only the spot id under key spotid with command 0. With an empty id no request is made
     * and an error is shown instead.
     */
    private void setParam() {
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(sport_id)) {
            param.put("spotid", sport_id);
            this.mPresenter.onHashMapParam(0, param);
        } else {
            onError(getString(R.string.some_error));
        }
    }

    public void onClickAction() {
        super.onClickAction();
        // Only the next button gets this fragment as its click listener here; other ids reach
        // onClick through the base class.
        Objects.requireNonNull(nextButton).setOnClickListener(this);
    }

    /**
     * Only a VideoResponse is handled after the base class sees it. A true status switches to the
     * main layout and fills the list; a false status puts the server message into the error text
     * and reports it through onError.
     */
    public void onLoadedSuccess(Object response) {
        super.onLoadedSuccess(response);
        if (response instanceof VideoResponse) {
            VideoResponse videoResponse = (VideoResponse) response;
            if (videoResponse.getStatus()) {
                if (videoResponse.getStatus()) {
                    onMainFrameLayout();
                    setData(videoResponse);
                    return;
                }
                Objects.requireNonNull(tvError).setText(videoResponse.getMessage());
                onError(videoResponse.getMessage());
                return;
            }
            Objects.requireNonNull(tvError).setText(videoResponse.getMessage());
            onError(videoResponse.getMessage());
        }
    }

    /**
     * The error text gets the base class's failure message, so the error layout shows why loading
     * failed.
     */
    public void onLoadedFailure(Throwable throwable) {
        super.onLoadedFailure(throwable);
        Objects.requireNonNull(tvError).setText(onErrorMessage());
    }

    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    public void onResume() {
        super.onResume();
    }


    /**
     * Dispatches on view id: the error layout retries the load, the next button goes through
     * onNextActivity(1), the contact text shows a message, and any other id does nothing.
     */
    public void onClick(View v) {
        int viewId = v.getId();


        if (viewId != R.id.lLayoutErrorView) {
            if (viewId != R.id.nextButton) {
                if (viewId == R.id.tvErrorContact) {
                    onShowMessage("On Contact us");
                }
                return;
            }
            onNextActivity(1);
            return;
        }
        setParam();
    }

    public void onNextActivity(int activity) {
        super.onNextActivity(activity);

        // Only code 1 is handled; the report fragment gets the same spot id under key spotid.
        if (activity == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("spotid", sport_id);
            replaceFragment(ReportErrorFragment.newInstance(), bundle, true);
        }
    }

    /**
     * A null video list shows the error layout. Otherwise each call builds a new adapter over the
     * list, so a refresh replaces the old adapter, and the error layout is registered as the
     * list's empty view.
     */
    public void setData(VideoResponse body) {
        if (body.video != null) {
            Objects.requireNonNull(recyclerView).setVisibility(View.VISIBLE);
            this.baseAdapter = new BaseAdapter<>(getActivity(), body.video, this, VideoViewHolder.class, R.layout.item_video);
            this.recyclerView.setLayoutManager(Utils.recyclerViewLiner(this.recyclerView, getActivity(), true));
            this.recyclerView.setEmptyView(lLayoutErrorView);
            if (this.baseAdapter != null) {
                // The item count fills the title_video string, so a list of 5 videos passes 5 as
                // its format argument.
                setTitleMessage(getBaseContext().getString(R.string.title_video, this.baseAdapter.getList().size()));
                this.recyclerView.setAdapter(this.baseAdapter);
                this.baseAdapter.notifyDataSetChanged();
            }
        } else {
            Objects.requireNonNull(lLayoutErrorView).setVisibility(View.VISIBLE);
        }
    }

    public void onRefresh() {
        super.onRefresh();
        setParam();
    }

    /**
     * Binds the row's data, then sets a click that passes that row's url under you_tube_url to a
     * YouTube fragment added over this one. The position is fixed when the row is bound, so the
     * click reads the adapter item at that index.
     */
    public void onBind(@NonNull VideoViewHolder bindViewHolder, final int position) {
        bindViewHolder.onBind(getActivity(), this.baseAdapter.getItem(position));

        bindViewHolder.view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("you_tube_url", baseAdapter.getItem(position).url);
            addFragment(VideoFragment.this, YouTubeFragment.newInstance(), bundle, true);
        });
    }
}
