/*
 * Shows the details of a scanned spot. On view creation, setParam builds a request from the last
 * tracked location, the logged-in user and any scan code and type in the arguments, then hands it
 * to a SportScanPresenter. The presenter answers through onLoadedSuccess or onLoadedFailure; a
 * response whose status is true goes through setData into initView, which fills the title,
 * advertisement, audio, video, photo and suggested-spot sections and wires them to follow-up
 * fragments. The retry button and onRefresh both run setParam again, and the title field keeps the
 * latest heading so onResume can put it back on the toolbar.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.Gps.LocationTrack;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.sport_scan.PhotoGallery;
import com.dalnerex.whatsthat.network.model.sport_scan.SportScanResponseModel;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.presenter.SportScanPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.SportPhotoViewHolder;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The fragment is also the bind listener for its own photo adapter, so onBind below runs for every
 * gallery row.
 */
public class SportScanFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<SportPhotoViewHolder> {

    /**
     * Each bound view is nullable because the binder looks it up optionally; fields stay null
     * until onCreateView binds them, and unbind sets them back to null.
     */
    @Nullable
    @BindView(R.id.nextButton)
    Button nextButton;
    @Nullable
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.tvCity)
    TextView tvCity;
    @Nullable
    @BindView(R.id.imageViewAudio)
    ImageView imageViewAudio;
    @Nullable
    @BindView(R.id.imageViewVideo)
    ImageView imageViewVideo;
    @Nullable
    @BindView(R.id.tvAudioCount)
    TextView tvAudioCount;
    @Nullable
    @BindView(R.id.tvVideoCount)
    TextView tvVideoCount;
    @Nullable
    @BindView(R.id.tvVisit)
    TextView tvVisit;
    @Nullable
    @BindView(R.id.tvNext)
    TextView tvNext;
    @Nullable
    @BindView(R.id.tvTapView)
    TextView tvTapView;
    @Nullable
    @BindView(R.id.llListView)
    LinearLayout llListView;
    @Nullable
    @BindView(R.id.llNextSport)
    LinearLayout llNextSport;
    @Nullable
    @BindView(R.id.rlAudio)
    RelativeLayout rlAudio;
    @Nullable
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    @Nullable
    @BindView(R.id.tvPhotoCount)
    TextView tvPhotoCount;
    @Nullable
    @BindView(R.id.tvAdvertisement)
    TextView tvAdvertisement;
    @Nullable
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in setUp; setParam calls it, so a request can only be sent after setUp has run.
     */
    private MvpPresenter mPresenter;
    /**
     * Rebuilt on every setData call whose gallery is non-empty; onBind reads both single items and
     * the whole list from it.
     */
    private BaseAdapter<PhotoGallery, SportPhotoViewHolder> baseAdapter;
    /**
     * Starts as "Spot", is replaced by a non-empty heading in initView, and is reapplied in
     * onResume so the toolbar shows it again when this fragment comes back from a child fragment.
     */
    private String title = "Spot";

    public static SportScanFragment newInstance() {
        return new SportScanFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before setUp and onClickAction because both touch bound fields;
        // onClickAction throws if the layout lacks nextButton or tvNext.
        View v = Objects.requireNonNull(inflater).inflate(R.layout.fragment_sport_scan, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);
        onClickAction();
        return v;
    }

    @Override
    protected void setUp(@Nullable View view) {
        // The presenter must exist before the setParam call at the end of this method.
        mPresenter = new SportScanPresenter(getBaseContext(), this);
        onBackArrowShow();
        setTitleMessage(getString(R.string.spot));
        // Pull-to-refresh is turned off, so a reload comes only from the retry button or
        // onRefresh.
        onSwipeRefreshLayout().setEnabled(false);
        onButtonRetry().setOnClickListener(view1 -> setParam());
        setParam();
    }

    /**
     * With no location model it shows a full-screen GPS error; with a location but no login or an
     * empty mobile it sends nothing and shows no error. An empty latitude or longitude is sent as
     * "0".
     */
    private void setParam() {
        if (LocationTrack.getLatLangModel() != null) {
            LatLangModel latLangModel = LocationTrack.getLatLangModel();
            UserInfo login = getWhatsThatApplication().getLoginResponse();
            if (login != null && !TextUtils.isEmpty(login.mobile)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", login.mobile);
                params.put("lat", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLatitude()) ? latLangModel.getLatitude() : "0");
                params.put("lng", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLongitude()) ? latLangModel.getLongitude() : "0");
                params.put("user_id", login.userId);
                // requireNonNull throws if the fragment has no arguments Bundle, so callers must
                // set one even when it holds no scan data; scan_type and scan_code are added only
                // when both are present.
                if (Objects.requireNonNull(getArguments()).getString("scan_code") != null && getArguments().getString("scan_type") != null) {
                    params.put("scan_type", getArguments().getString("scan_type"));
                    params.put("scan_code", getArguments().getString("scan_code"));
                }
                mPresenter.onHashMapParam(0, params);
            }
        } else {
            onErrorFullScreen("Please Enable GPS Location");
        }

    }

    /**
     * Initialise the view
     */
    private void initView(@NonNull SportScanResponseModel responseModel) {
        // Every section is shown or hidden from this one response, so a second response overwrites
        // what the first one set.
        if (responseModel != null && responseModel.mainSpot != null) {

            if (!TextUtils.isEmpty(responseModel.mainSpot.title)) {
                if (tvTitle != null) {
                    tvTitle.setText(responseModel.mainSpot.title);
                }
            }
            // The heading goes both to the toolbar now and to the title field for later onResume
            // calls.
            if (!TextUtils.isEmpty(responseModel.mainSpot.heading)) {
                setTitleMessage(responseModel.mainSpot.heading);
                this.title = responseModel.mainSpot.heading;
            }
            if (!TextUtils.isEmpty(responseModel.mainSpot.advertisement)) {
                if (tvAdvertisement != null) {
                    tvAdvertisement.setText(responseModel.mainSpot.advertisement);
                    tvAdvertisement.setVisibility(View.VISIBLE);
                    // Selecting the TextView is what lets a marquee-ellipsized TextView scroll its
                    // text.
                    tvAdvertisement.setSelected(true);
                }
            } else {
                if (tvAdvertisement != null) {
                    tvAdvertisement.setVisibility(View.GONE);
                }
            }
            if (tvCity != null) {
                tvCity.setText((!TextUtils.isEmpty(responseModel.mainSpot.description)) ? responseModel.mainSpot.description : "");
            }
            if (nextButton != null) {
                // Visibility depends on the description, but the click below only navigates when
                // the title is non-empty, so a visible button can do nothing.
                nextButton.setVisibility(!TextUtils.isEmpty(responseModel.mainSpot.description) ? View.VISIBLE : View.GONE);
                nextButton.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(responseModel.mainSpot.title)) {
                        Bundle b = new Bundle();
                        b.putString("title", Utils.isEmpty(responseModel.mainSpot.title));
                        b.putString("title_sub", Utils.isEmpty(responseModel.mainSpot.description));
                        b.putString("spotid", Utils.isEmpty(responseModel.mainSpot.spotId));
                        replaceFragment(TextReadFragment.newInstance(), b, true);
                    }
                });
            }

            /*Audio, Video, Photo Play*/
            if (responseModel.mainSpot.audioCount != null && Integer.valueOf(responseModel.mainSpot.audioCount) > 0) {
                rlAudio.setVisibility(View.VISIBLE);
                tvAudioCount.setText(String.format("%s Audio(s)", responseModel.mainSpot.audioCount));
                // AudioFragment opens only when a spot id exists, and it receives that id as
                // "spotid".
                imageViewAudio.setOnClickListener(view -> {
                    Bundle b = new Bundle();
                    if (!TextUtils.isEmpty(responseModel.mainSpot.spotId)) {
                        b.putString("spotid", responseModel.mainSpot.spotId);
                        replaceFragment(AudioFragment.newInstance(), b, true);
                    }
                });

            } else {
                Objects.requireNonNull(rlAudio).setVisibility(View.GONE);
            }



            // Same rule as audio: for "2" the label is "2 Video(s)", and a count of zero or null
            // hides the block.
            if (responseModel.mainSpot.videoCount != null && Integer.valueOf(responseModel.mainSpot.videoCount) > 0) {
                Objects.requireNonNull(rlVideo).setVisibility(View.VISIBLE);
                Objects.requireNonNull(tvVideoCount).setText(String.format("%s Video(s)", responseModel.mainSpot.videoCount));
                Objects.requireNonNull(imageViewVideo).setOnClickListener(view -> {
                    Bundle b = new Bundle();
                    if (!TextUtils.isEmpty(responseModel.mainSpot.spotId)) {
                        b.putString("spotid", responseModel.mainSpot.spotId);
                        replaceFragment(VideoFragment.newInstance(), b, true);
                    }
                });

            } else {
                Objects.requireNonNull(rlVideo).setVisibility(View.GONE);
            }

            // The count label follows imageCount, while the list container follows the gallery
            // size, so a count can show over an empty, hidden list.
            if (!TextUtils.isEmpty(responseModel.mainSpot.imageCount)) {
                Objects.requireNonNull(llListView).setVisibility(responseModel.photoGallery != null && responseModel.photoGallery.size() > 0 ? View.VISIBLE : View.GONE);
                Objects.requireNonNull(tvPhotoCount).setText(String.format("%s Photo(s)", responseModel.mainSpot.imageCount));

                // The whole gallery list goes to GalleryFragment as "images", next to the spot id.
                Objects.requireNonNull(tvTapView).setOnClickListener(view -> {
                    if (responseModel.photoGallery != null && responseModel.photoGallery.size() > 0) {
                        Bundle b = new Bundle();
                        b.putString("spotid", responseModel.mainSpot.spotId);
                        b.putParcelableArrayList("images", responseModel.photoGallery);
                        replaceFragment(GalleryFragment.newInstance(), b, true);
                    }
                });
            }


        }
    }

    /**
     * Opens the full-screen image pager through the activity's fragment manager, passing the list
     * and the tapped index as "images" and "position".
     */
    public void setImageGalleryData(ArrayList<PhotoGallery> imageGalleryData, int position) {
        ImageGalleryViewPagerDialog dialog = new ImageGalleryViewPagerDialog();
        FragmentTransaction ft = getBaseContext().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", imageGalleryData);
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        dialog.show(ft, ImageGalleryViewPagerDialog.TAG);
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        // This listener lasts only until initView sets its own lambda on nextButton, so the
        // nextButton case in onClick applies only before a response arrives.
        Objects.requireNonNull(nextButton).setOnClickListener(this);
        Objects.requireNonNull(tvNext).setOnClickListener(this);
    }

    @Override
    public void onLoadedSuccess(@Nullable Object o) {
        super.onLoadedSuccess(o);
        // Results of any other type are ignored here apart from the base handling.
        if (o instanceof SportScanResponseModel) {
            SportScanResponseModel response = (SportScanResponseModel) o;
            if (response.getStatus()) {
                onMainFrameLayout();
                setData(response);
            } else {
                // A false status shows the server message both as a full-screen error, asking the
                // user to scan again, and through onError.
                onErrorFullScreen(response.getMessage() + "\n Please go back and again scan spot. ");
                onError(response.getMessage());
            }
        }
    }

    @Override
    public void onLoadedFailure(Throwable error) {
        super.onLoadedFailure(error);
        // Network or parse failures get the same scan-again hint, appended to the base error
        // message.
        onErrorFullScreen(onErrorMessage() + "\n Please go back and again scan spot. ");
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to the same step, returning to the scanner.
        switch (view.getId()) {
            case R.id.nextButton:
                onNextActivity(1);
                break;

            case R.id.tvNext:
                onNextActivity(1);
                break;
        }
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        if (activity == 1) {
            // Replaces this screen with the QR/NFC scanner and passes no arguments.
            replaceFragment(QRandNFCScanerFragment.newInstance(), null, false);
        }
    }

    public void setData(SportScanResponseModel response) {

        if (response != null) {
            initView(response);
            // Each suggested spot with a title adds the bullet string, a space, the title and two
            // newlines, so titles A and B give two bullet lines with a blank line after each.
            // Entries without a title are skipped, but the section stays visible even if all of
            // them are skipped.
            if (response.suggestedSpot != null && response.suggestedSpot.size() > 0) {
                Objects.requireNonNull(llNextSport).setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < response.suggestedSpot.size(); i++) {
                    if (!TextUtils.isEmpty(response.suggestedSpot.get(i).title)) {
                        stringBuilder.append(getString(R.string.bullet));
                        stringBuilder.append(" ");
                        stringBuilder.append(response.suggestedSpot.get(i).title);
                        stringBuilder.append("\n\n");
                    }
                }

                Objects.requireNonNull(tvVisit).setText(stringBuilder);
            } else {
                Objects.requireNonNull(llNextSport).setVisibility(View.GONE);
            }

            // A non-empty gallery gets a fresh adapter and layout manager each time; an empty or
            // null one hides the list container.
            if (response.photoGallery != null && response.photoGallery.size() > 0) {
                Objects.requireNonNull(llListView).setVisibility(View.VISIBLE);
                Objects.requireNonNull(this.recyclerView).setVisibility(View.VISIBLE);
                baseAdapter = new BaseAdapter<>(getBaseContext(), response.photoGallery, this, SportPhotoViewHolder.class, R.layout.item_sport_photo);
                this.recyclerView.setLayoutManager(Utils.recyclerViewLiner(this.recyclerView, getBaseContext(), false));
                if (baseAdapter != null) {
                    this.recyclerView.setAdapter(baseAdapter);
                    this.baseAdapter.notifyDataSetChanged();
                }
            } else {
                Objects.requireNonNull(llListView).setVisibility(View.GONE);
            }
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
        setTitleMessage(title);
        getBaseContext().setTitle(title);
        // Camera permission is checked again on every resume.
        allPermission(getBaseContext(), new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBind(SportPhotoViewHolder holder, int position) {
        // The click handler keeps the position from bind time and passes the adapter's list, cast
        // to ArrayList, so the pager opens at the tapped photo.
        holder.onBind(getBaseContext(), baseAdapter.getItem(position));
        holder.view.setOnClickListener(view -> {
            if (baseAdapter.getList() != null && baseAdapter.getList().size() > 0) {
                setImageGalleryData((ArrayList<PhotoGallery>) baseAdapter.getList(), position);
            }
        });
    }
}
