/*
 * Runs the home screen: setUp creates the presenter and location tracker, then setParam sends the
 * user's mobile number and GPS coordinates to the presenter under request code 0. The presenter
 * answers through onLoadedSuccess or onLoadedFailure, and a successful SportResponseModel goes to
 * setData. setData chooses between a city list, a main-spot detail panel filled by initView, and a
 * list of other spots whose rows BaseAdapter binds by calling back onBind. The retry button, the
 * refresh menu item and onRefresh all run setParam again. Location tracking resumes in onResume
 * and stops in onPause.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.Gps.LocationTrack;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.sport.MainSpot;
import com.dalnerex.whatsthat.network.model.sport.OtherSpot;
import com.dalnerex.whatsthat.network.model.sport.SportResponseModel;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.adapter.CityAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.presenter.HomePresenter;
import com.dalnerex.whatsthat.ui.viewHolder.SportViewHolder;
import com.dalnerex.whatsthat.utils.ComplexPreferences;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;

public class HomeFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<SportViewHolder> {

    private String TAG = getClass().getName();
    /**
     * Created in setUp; the only call made on it is onHashMapParam with request code 0.
     */
    private MvpPresenter mPresenter;

    /**
     * Replaced on every response that has other spots; onBind reads rows from it, so it must match
     * the adapter currently set on recyclerView.
     */
    private BaseAdapter<OtherSpot, SportViewHolder> baseAdapter;
    /**
     * Every bound view is nullable because the binder looks it up optionally, leaving the field
     * null if the layout lacks that id.
     */
    @Nullable
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ComplexPreferences complexPreferences;

    @Nullable
    @BindView(R.id.nextButton)
    Button nextButton;

    @Nullable
    @BindView(R.id.imageView)
    ImageView imageView;

    @Nullable
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Nullable
    @BindView(R.id.tvCity)
    TextView tvCity;

    @Nullable
    @BindView(R.id.tvComment)
    TextView tvComment;

    @Nullable
    @BindView(R.id.tvSportTitle)
    TextView tvSportTitle;

    @Nullable
    @BindView(R.id.tvHeading)
    TextView tvHeading;

    @Nullable
    @BindView(R.id.llListView)
    LinearLayout llListView;

    @Nullable
    @BindView(R.id.llHeading)
    LinearLayout llHeading;

    @Nullable
    @BindView(R.id.llDetails)
    LinearLayout llDetails;

    /**
     * Created in setUp, which runs from onCreateView, so onResume and onPause can assume it
     * exists.
     */
    private LocationTrack locationTrack;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before onClickAction, which dereferences nextButton.
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);
        onClickAction();
        return v;
    }

    @Override
    protected void setUp(@Nullable View view) {
        // Without this the menu callbacks never run, and the refresh item would not appear.
        setHasOptionsMenu(true);
        mPresenter = new HomePresenter(getActivity(), this);
        locationTrack = new LocationTrack(this.getActivity());
        setTitleMessage(getString(R.string.app_name));
        setErrorImage(1);
        // With pull-to-refresh disabled, new requests come only from the retry button, the refresh
        // menu item and the initial call below.
        onSwipeRefreshLayout().setEnabled(false);
        onButtonRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setParam();
            }
        });
        // Fires the first request as soon as the screen is set up.
        setParam();
    }

    private void setParam() {
        gpsHit();
        // A request is sent only when the tracker can give a location; if there is no login or its
        // mobile is empty, nothing is sent and no error is shown.
        if (locationTrack.canGetLocation() && !TextUtils.isEmpty(String.valueOf(locationTrack.getLatitude()))
                && !TextUtils.isEmpty(String.valueOf(locationTrack.getLongitude()))) {
            UserInfo login = getWhatsThatApplication().getLoginResponse();
            if (login != null && !TextUtils.isEmpty(login.mobile)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", login.mobile);
                params.put("os", "AD");
                // Coordinates become strings by concatenation, so a latitude of 12.5 is sent as
                // "12.5".
                params.put("lat", locationTrack.getLatitude() + "");
                params.put("lng", "" + locationTrack.getLongitude());
                mPresenter.onHashMapParam(0, params);
            }
        } else {
            // No usable location: permissions are requested again and the full-screen error stays
            // up until a retry succeeds.
            allPermission(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA});
            onErrorFullScreen("Please Enable GPS Location");
        }
    }

    /**
     * Checks permission, refreshes the fix, and opens the settings prompt if location is still
     * unavailable.
     */
    private void gpsHit() {
        locationTrack.checkLocationPermission(this.getActivity());
        locationTrack.getLocation();
        if (!locationTrack.canGetLocation()) {
            locationTrack.showSettingsAlert();
        }
    }

    /**
     * A null main spot hides the detail panel. Each text field is overwritten only when its new
     * value is non-empty, so an empty value leaves the previous text showing.
     */
    private void initView(@Nullable MainSpot mainSpot) {
        if (mainSpot != null) {
            llDetails.setVisibility(View.VISIBLE);
            // The title and the stored place and place_id are set only when both the name and the
            // place are present, giving e.g. "Sam, You are in Rome".
            if (!TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(mainSpot.place)) {
                tvTitle.setText(getName() + ", You are in " + mainSpot.place);
                getWhatsThatApplication().putValue("place", mainSpot.place);
                getWhatsThatApplication().putValue("place_id", mainSpot.placeId);
            }
            if (!TextUtils.isEmpty(mainSpot.description))
                tvCity.setText(mainSpot.description);
            if (!TextUtils.isEmpty(mainSpot.mainFacts))
                tvComment.setText(mainSpot.mainFacts);
            if (!TextUtils.isEmpty(mainSpot.banner))
                Utils.setImageWithGlide(getActivity(), mainSpot.banner, imageView);
        } else {
            llDetails.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests permissions again and refreshes the location, which may have been stopped in
        // onPause.
        allPermission(getBaseContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA});
        locationTrack.getLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the screen is hidden; onResume restarts them with
        // getLocation.
        locationTrack.stopUsingGPS();
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        // The fragment itself is the listener, and onClick routes clicks by view id.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onLoadedSuccess(@Nullable Object o) {
        super.onLoadedSuccess(o);
        // Loading is hidden for any result, but only a SportResponseModel is acted on.
        onHideLoading();
        if (o instanceof SportResponseModel) {
            SportResponseModel response = (SportResponseModel) o;
            if (response.getStatus()) {
                onMainFrameLayout();
                setData(response);
            } else {
                // A response with a false status hides retry and shows the server message both
                // full screen and through onError.
                onButtonRetry().setVisibility(View.GONE);
                onErrorFullScreen(response.getMessage());
                onError(response.getMessage());
            }
        }


    }

    @Override
    public void onLoadedFailure(Throwable error) {
        super.onLoadedFailure(error);
        // Any failure shows the generic error message from the base class.
        onErrorFullScreen(onErrorMessage());
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nextButton) {
            // Code 1 is the only value onNextActivity handles; it opens MyAccount.
            onNextActivity(1);
        }
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        if (activity == 1) {
            Intent intent = new Intent(getActivity(), MyAccount.class);
            intent.putExtra("TAG", 4104);
            startActivity(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The refresh item reruns the request, and the event is still passed to super.
        if (id == R.id.refresh) {
            setParam();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With no main spot and no other spots (none or an empty list), the city list is shown. The
     * subheading gets ":" appended and the heading is prefixed with the name plus ", ". Otherwise
     * the list and heading start hidden and return only if other spots exist.
     */
    public void setData(@Nullable SportResponseModel response) {
        if (response != null) {
            // City-list case: no main spot and no other spots. If city is null or empty,
            // recyclerView is shown but keeps whatever adapter it already had.
            if (response.mainSpot == null && (response.otherSpot == null || response.otherSpot.isEmpty())) {
                llListView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(response.subHeading))
                    tvSportTitle.setText(response.subHeading + ":");
                if (!TextUtils.isEmpty(response.heading)) {
                    llHeading.setVisibility(View.VISIBLE);
                    tvHeading.setText(Utils.getBlackString(getActivity(), getName() + ", ", response.heading));
                } else {
                    llHeading.setVisibility(View.GONE);
                }
                StringBuilder builder = new StringBuilder();
                if (response.city != null && response.city.size() > 0) {
                    recyclerView.setLayoutManager(Utils.recyclerViewLiner(recyclerView, getActivity(), true));
                    recyclerView.setNestedScrollingEnabled(true);
                    CityAdapter adapter = new CityAdapter(getActivity(), response.city);
                    recyclerView.setAdapter(adapter);
                }

            } else {
                llHeading.setVisibility(View.GONE);
                llListView.setVisibility(View.GONE);
            }
            // Runs in both branches, so a null main spot also hides the detail panel.
            initView(response.mainSpot);

            // Never true in the city-list case, because that case requires no other spots; it
            // turns the list back on after the else branch above hid it.
            if (response.otherSpot != null && response.otherSpot.size() > 0) {

                llListView.setVisibility(View.VISIBLE);
                // Clears rows left from a previous adapter before the new one is attached.
                recyclerView.removeAllViews();
                recyclerView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(response.subHeading))
                    tvSportTitle.setText(response.subHeading);
                // The heading shows only when there is no main spot; here the name is joined with
                // "," and no space, unlike the city-list case.
                if (response.mainSpot == null && !TextUtils.isEmpty(response.heading)) {
                    llHeading.setVisibility(View.VISIBLE);
                    tvHeading.setText(Utils.getBlackString(getActivity(), getName() + ",", response.heading));
                } else {
                    llHeading.setVisibility(View.GONE);
                }

                // A new adapter is built per response with this fragment as bind listener, so each
                // row is filled through onBind.
                baseAdapter = new BaseAdapter<OtherSpot, SportViewHolder>(getActivity(), response.otherSpot, this, SportViewHolder.class, R.layout.item_sport);
                recyclerView.setLayoutManager(Utils.recyclerViewLiner(recyclerView, getActivity(), true));
                recyclerView.setNestedScrollingEnabled(true);
                if (baseAdapter != null) {
                    recyclerView.setAdapter(baseAdapter);
                }
            }


        } else {
            // A null response is treated like a load failure.
            onErrorFullScreen(onErrorMessage());
        }
    }

    private void setShowHideMessage() {

    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reruns the request even though swipe refresh is disabled in setUp.
        setParam();
    }

    @Override
    public void onBind(@Nullable SportViewHolder holder, int position) {
        // Hands the holder the item at this position from the current baseAdapter.
        holder.onBind(getActivity(), baseAdapter.getItem(position));
    }
}
