/*
 * Loads the audio tracks for one spot and plays one of them at a time. The spot id comes from the
 * fragment arguments under "spotid". setParam sends it to the presenter, and the result returns
 * through onLoadedSuccess, which either fills the recycler view through setData or shows the
 * response message as an error. Each row bound in onBind reads and writes the shared
 * selectedPosition and mPlayer. Taps, rebinds and the player's completion listener therefore agree
 * on which row shows the playing icon. The next button passes the same spot id on to
 * ReportErrorFragment.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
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
import com.dalnerex.whatsthat.network.model.Audio;
import com.dalnerex.whatsthat.network.model.AudioResponse;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.presenter.AudioPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.AudioViewHolder;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;

public class AudioFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<AudioViewHolder> {
     @BindView(R.id.nextButton)
    @Nullable
    Button nextButton;
    /**
     * Stays empty when no arguments arrive, and then setParam shows an error instead of sending a
     * request.
     */
    private String sport_id = "";

    @BindView(R.id.recycler_view)
    @Nullable
    EmptyRecyclerView recyclerView;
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
     * Created in setUp. setParam calls it without a check, so setUp has to run before any refresh
     * or retry.
     */
    private MvpPresenter mPresenter;
    /**
     * Null until the first successful load with a non-null list. onResume checks for null, but
     * onBind relies on it being set.
     */
    private BaseAdapter<Audio, AudioViewHolder> baseAdapter;
    /**
     * The one player shared by all rows. It is null before the first tap and again after
     * onDestroyView.
     */
    private MediaPlayer mPlayer;
    /**
     * -1 means no row is selected. Any other value is the adapter position whose tap started
     * playback.
     */
    private int selectedPosition = -1;
    private String TAG = getClass().getName();

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_audio, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, and TextUtils.isEmpty in setParam
            // treats null the same as an empty string.
            sport_id = getArguments().getString("spotid");
        }
        // setUp comes before onClickAction, so the presenter exists and the first request is sent
        // before the next button gets its listener.
        setUp(v);
        onClickAction();
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        mPresenter = new AudioPresenter(getBaseContext(), this);
        onBackArrowShow();

        setTitleMessage(getBaseContext().getResources().getString(R.string.audio));
        onSwipeRefreshLayout().setEnabled(true);
        setParam();
    }

    /**
     * Shows the progress indicator first, on both paths. It then sends request 0 with the single
     * "spotid" entry, or shows the some_error text when there is no id.
     */
    private void setParam() {
        HashMap<String, String> params = new HashMap<>();
        onShowProgressBar();
        if (!TextUtils.isEmpty(sport_id))
        {
            params.put("spotid", sport_id);
            mPresenter.onHashMapParam(0, params);
        } else {
            onError(getString(R.string.some_error));

        }
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onLoadedSuccess(Object data) {
        super.onLoadedSuccess(data);
        // Any other data type is ignored. A response whose status is false shows its own message
        // through onError.
        if (data instanceof AudioResponse) {
            AudioResponse response = (AudioResponse) data;
            if (response.getStatus()) {
                onMainFrameLayout();
                setData(response);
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
    public void onError(String message) {
        super.onError(message);
        // tvError is bound optionally, so it is null when the layout has no such view.
        if (tvError != null)
            tvError.setText(message);
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    @Override
    public void onClick(View view) {
        // The error view case retries the same load through setParam. Only the next button is
        // registered in this class.
        switch (view.getId()) {
            case R.id.nextButton:
                onNextActivity(1);
                break;
            case R.id.lLayoutErrorView:
                setParam();
                break;
            case R.id.tvErrorContact:
                onShowMessage("On Contact us");

                break;
        }
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        // Only the value 1 has an effect here: it opens ReportErrorFragment with the spot id under
        // the same "spotid" key.
        if (activity == 1) {

            Bundle bundle = new Bundle();
            bundle.putString("spotid", sport_id);
            replaceFragment(ReportErrorFragment.newInstance(), bundle, true);
        }

    }

    public void setData(AudioResponse response) {
        // Returns without doing anything when either optionally bound view is missing.
        if (lLayoutErrorView == null || recyclerView == null) return;
        if (response.audio != null) {
            recyclerView.setVisibility(View.VISIBLE);

            // Each successful load builds a new adapter, so a refresh replaces every row. An empty
            // but non-null list is passed to EmptyRecyclerView, which gets the error layout as its
            // empty view.
            baseAdapter = new BaseAdapter<>(getWhatsThatApplication(), response.audio, this, AudioViewHolder.class, R.layout.item_audio);
            recyclerView.setLayoutManager(Utils.recyclerViewLiner(recyclerView, getWhatsThatApplication(), true));
            recyclerView.setEmptyView(lLayoutErrorView);
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.notifyDataSetChanged();
        } else {
            lLayoutErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        setParam();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Formats the title_audio string with the track count. For example, 5 loaded tracks give
        // 5, and a missing adapter or an empty list gives 0.
        setTitleMessage(getBaseContext().getString(R.string.title_audio,
                baseAdapter != null && baseAdapter.getList().size() > 0? baseAdapter.getList().size():0));
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops playback and releases the player when the view is torn down, so audio does not
        // keep playing after leaving the screen.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Clearing the field keeps onBind's isPlaying checks away from a released player.
            mPlayer = null;
        }
    }

    @Override
    public void onBind(@NonNull AudioViewHolder holder, int position) {
        // The click listener captures the position it was bound with. notifyDataSetChanged rebinds
        // every row, which replaces the listeners and refreshes the icons.
        holder.onBind(getBaseContext(), baseAdapter.getItem(position));
        // Tapping a row that is not playing selects it, starts its playback and rebinds every row.
        // Tapping the selected row while it plays stops it and clears the selection.
        holder.itemView.setOnClickListener(view -> {
            // Example: row 0 is playing and the user taps row 2. Because 0 != 2, row 2 becomes
            // selected, AudioPlay releases row 0's player and starts row 2's, and the rebind turns
            // row 0 back to the play icon and row 2 to the volume icon.
            if (selectedPosition != position || mPlayer == null || !mPlayer.isPlaying()) {
                selectedPosition = position;
                AudioPlay(position, holder.imageView, holder, baseAdapter.getItem(position).url);
                baseAdapter.notifyDataSetChanged();
            } else {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    // The stopped player stays in mPlayer without being released. The next tap on
                    // any row goes through AudioPlay, which releases it.
                    mPlayer.stop();
                    selectedPosition = -1;
                    showImage(holder, false);
                }
            }
        });
        // A rebind only shows whether the selected row is still playing; it never restarts it.
        showImage(holder, selectedPosition == position && mPlayer != null && mPlayer.isPlaying());

    }

    /**
     * Keeps a single MediaPlayer: the previous one, playing or not, is stopped, reset and released
     * before a new one is created. Each caught exception is shown as an error, and the row icon
     * goes back to play. A track that plays to its end turns every row's icon back to play.
     */
    private void AudioPlay(int position, @Nullable View view, @Nullable AudioViewHolder holder, @Nullable String url) {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
                showImage(holder, false);
            }
            // The context comes from the row's image view. MediaPlayer.create returns null when it
            // cannot prepare the track; the icon then stays unchanged until the rebind in onBind
            // shows play.
            mPlayer = MediaPlayer.create(view.getContext(), Uri.parse(url));
            if (mPlayer != null) {
                showImage(holder, true);
                mPlayer.setOnCompletionListener(mp -> baseAdapter.notifyDataSetChanged());
                mPlayer.start();
            }
        } catch (IllegalArgumentException e) {
            onError(e.getMessage());
            showImage(holder, false);
        } catch (SecurityException e) {
            onError(e.getMessage());
            showImage(holder, false);
        } catch (IllegalStateException e) {
            onError(e.getMessage());
            showImage(holder, false);
        }
    }

    /**
     * A null holder is ignored. An active row gets ic_volume and any other row gets ic_play.
     */
    public void showImage(@Nullable AudioViewHolder holder, boolean active) {
        if (holder == null) return;
        if (active)
            holder.imageView.setImageResource(R.drawable.ic_volume);
        else
            holder.imageView.setImageResource(R.drawable.ic_play);
    }
}
