/*
 * Shows a list of places near the user, fetched through HomeListPresenter using the logged-in
 * user's mobile number and current coordinates. setUp creates the LocationTrack and the presenter,
 * checks GPS and sends the first list request (id 0). Results come back through onLoadedSuccess or
 * onLoadedFailure, which either fill the list through setData or show the error view. Each new fix
 * from LocationTrack, a tap on the error view, or a pull to refresh sends the request again, and a
 * submitted row rating (id 1) that succeeds also triggers a reload. The flags isResponse and
 * loadData are shared: the first gates the tag-manager update dialog, and the second suppresses
 * the GPS settings prompt once places are shown.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.Manifest.permission;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.dalnerex.whatsthat.Gps.LocationTrack;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.place.Place;
import com.dalnerex.whatsthat.network.model.place.PlaceResponseModel;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseNavigationFragment;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.interfaceclass.UpdateLocation;
import com.dalnerex.whatsthat.ui.presenter.HomeListPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.HomeListViewHolder;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;
import java.util.Objects;

public class HomeListPlaceFragment extends BaseNavigationFragment implements BaseAdapter.BindAdapterListener<HomeListViewHolder>, UpdateLocation {

    /**
     * A new adapter is built in setData for every place list that arrives, and onBind reads items
     * from it by position.
     */
    private BaseAdapter<Place, HomeListViewHolder> baseAdapter;
    private HomeListPresenter mPresenter;
    /**
     * Holds the last PlaceResponseModel received, whatever its status; setBottomButton reads its
     * footer fields.
     */
    private PlaceResponseModel response;

    private LocationTrack locationTrack;
    /**
     * Set true after setData or after a successful rating reply, and false after any failure.
     * updateGtmData opens the update dialog only while it is true.
     */
    private boolean isResponse;
    /**
     * True while the last setData call had a non-null place list and a recycler; gpsHit skips the
     * settings alert while it is true.
     */
    private boolean loadData;

    @BindView(R.id.recycler_view)
    @Nullable
    EmptyRecyclerView recyclerView;

    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;

    @BindView(R.id.tvSubTitle)
    @Nullable
    TextView tvSubTitle;

    @BindView(R.id.lLayoutErrorView)
    @Nullable
    RelativeLayout lLayoutErrorView;

    @BindView(R.id.imViewError)
    @Nullable
    ImageView imViewError;

    @BindView(R.id.tvError)
    @Nullable
    TextView tvError;

    @BindView(R.id.tvRetry)
    @Nullable
    TextView tvRetry;

    @BindView(R.id.tvErrorContact)
    @Nullable
    TextView tvErrorContact;

    private Menu menu;

    public static HomeListPlaceFragment newInstance() {
        return new HomeListPlaceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and setUp is run only when inflation returns a view.
        final View v = inflater.inflate(R.layout.fragment_home_list, container, false);
        if (v != null) {
            setUnBinder(ButterKnife.bind(this, v));
            setUp(v);
        }
        return v;
    }

    /**
     * The dialog is shown only when all of these hold: a container exists, its "message" is
     * non-empty, a response has loaded, and its "versionCode" is above 28. The check runs once,
     * one second after setUp.
     */
    private void updateGtmData() {
        ContainerHolder containerHolder = getWhatsThatApplication().getContainerHolder();
        if (containerHolder != null && !TextUtils.isEmpty(containerHolder.getContainer().getString("message")))
            if (isResponse)
                if (containerHolder.getContainer().getLong("versionCode") > 28L)
                    openDialog(containerHolder.getContainer().getString("message"), containerHolder.getContainer().getString("title"), containerHolder.getContainer().getBoolean("forceUpdate"));
    }

    /**
     * The dialog appears only while location is available. With forceUpgrade true, the negative
     * label is the empty string, the negative click does not dismiss, and the last argument makes
     * the dialog not cancelable. The positive button always goes to the store.
     */
    private void openDialog(String message, String title, Boolean forceUpgrade) {
        if (locationTrack.canGetLocation()) {
            Utils.onAlertDialog(getBaseContext(), title, message, forceUpgrade ? "" : getWhatsThatApplication().getResources().getString(R.string.no_later), getWhatsThatApplication().getResources().getString(R.string.update), (dialog, which) -> goToPlayStore(), (dialog, which) -> {
                if (!forceUpgrade) dialog.dismiss();
            }, !forceUpgrade);
        }
    }

    /**
     * Tries the market: URI first; if no activity can handle it, it falls back to the https store
     * page for the same package name.
     */
    private void goToPlayStore() {
        final String appPackageName = getWhatsThatApplication().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * locationTrack and mPresenter must be created before gpsHit and setParam, because both use
     * them. gpsHit runs here and again at the start of setParam.
     */
    @Override
    protected void setUp(@Nullable View view) {
        setHasOptionsMenu(true);
        locationTrack = new LocationTrack(getBaseContext(), this);
        mPresenter = new HomeListPresenter(getBaseContext(), this);
        gpsHit();
        setCollpsingTitle("", getWhatsThatApplication().getResources().getString(R.string.app_name), "", false);
        setNavigation();
        // Enabling swipe refresh routes pull-to-refresh into onRefresh.
        onSwipeRefreshLayout().setEnabled(true);
        setParam();
        onClickAction();
        // The tag-manager check is queued only when a network connection is present, and the
        // one-second delay lets the first response arrive first.
        if (onNetworkConnected()) {
            new Handler().postDelayed(this::updateGtmData, 1000);
        }
    }

    /**
     * Builds request 0 from the login mobile number and the last stored LatLangModel; any missing
     * coordinate is sent as "0". For example, a null model gives lat "0" and lng "0". Without a
     * login mobile number, nothing is sent: it asks for location and camera permissions, retries
     * GPS and shows the enable-GPS error instead.
     */
    private void setParam() {
        gpsHit();

        UserInfo login = getWhatsThatApplication().getLoginResponse();
        LatLangModel latLangModel = LocationTrack.getLatLangModel();
        if (login != null && !TextUtils.isEmpty(login.mobile)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", login.mobile);
            params.put("lat", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLatitude()) ? latLangModel.getLatitude() : "0");

            params.put("lng", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLongitude()) ? latLangModel.getLongitude() : "0");

            mPresenter.onHashMapParam(0, params);
            tvRetry.setText(getWhatsThatApplication().getResources().getString(R.string.loading_please_wait));
        } else {
            allPermission(getBaseContext(), new String[]{permission.ACCESS_FINE_LOCATION, permission.CAMERA});
            gpsHit();
            onError(getWhatsThatApplication().getResources().getString(R.string.please_enable_gps));
        }
    }

    /**
     * Each submit uses its own presenter and sends request 1. place_id is left out when empty,
     * comment is always empty, and the float rating is sent as text, so 3.5 stars becomes "3.5".
     * Nothing is sent without a login. The reply arrives as a BaseResponseModel in
     * onLoadedSuccess.
     */
    private void setRatingParam(String placedId, RatingBar rating) {
        HomeListPresenter ratingPresenter = new HomeListPresenter(getBaseContext(), this);
        if (getWhatsThatApplication().getLoginResponse() != null) {
            UserInfo login = getWhatsThatApplication().getLoginResponse();
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(placedId)) params.put("place_id", placedId);
            params.put("user_id", login.userId);
            params.put("comment", "");
            params.put("rating", String.valueOf(rating.getRating()));
            ratingPresenter.onHashMapParam(1, params);
        }
    }

    /**
     * Does nothing without a context. Otherwise it checks permission, asks for a location, and
     * prompts for settings only while location is unavailable and no list has been loaded.
     */
    private void gpsHit() {
        if (getBaseContext() != null) {
            locationTrack.checkLocationPermission(getBaseContext());
            locationTrack.getLocation();
            if (!locationTrack.canGetLocation() && !loadData) locationTrack.showSettingsAlert();
        }
    }

    /**
     * Sends the same request 0 as setParam, but with coordinates taken from the given fix through
     * String.valueOf(double), so 12.97 becomes "12.97". Without a login mobile number it silently
     * does nothing, with no permission or error path.
     */
    private void setParamLocation(Location location) {
        UserInfo login = null;
        if (getWhatsThatApplication() != null) login = getWhatsThatApplication().getLoginResponse();
        if (login != null && !TextUtils.isEmpty(login.mobile)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", login.mobile);
            params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "0");

            params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "0");
            mPresenter.onHashMapParam(0, params);
            if (tvRetry != null && getWhatsThatApplication() != null)
                tvRetry.setText(getWhatsThatApplication().getString(R.string.loading_please_wait));
        }
    }

    /**
     * The PlaceResponseModel branch is tested first. A place response with a false status shows
     * its message in the error view.
     */
    @Override
    public void onLoadedSuccess(@Nullable Object obj) {
        super.onLoadedSuccess(obj);
        if (obj instanceof PlaceResponseModel) {
            response = (PlaceResponseModel) obj;
            if (response.getStatus()) setData(response);
            else {
                isResponse = false;
                if (tvError != null) tvError.setText(response.getMessage());
                onError(response.getMessage());
            }
        } else if (obj instanceof BaseResponseModel) {
            // This local shadows the field, so the field keeps the last place response.
            BaseResponseModel response = (BaseResponseModel) obj;
            if (response.getStatus()) {
                // A successful rating reply reloads the list, and its message is then shown
                // through onError, which also sets the retry label.
                onRefresh();
                isResponse = true;
                onError(response.getMessage());
            } else {
                isResponse = false;
                onError(response.getMessage());
            }
        }
    }

    /**
     * Clears isResponse so the update dialog stays hidden, then shows the base class's error
     * message in both tvError and through onError.
     */
    @Override
    public void onLoadedFailure(Throwable throwable) {
        super.onLoadedFailure(throwable);
        if (tvError != null) tvError.setText(onErrorMessage());
        isResponse = false;
        onError(onErrorMessage());
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        if (lLayoutErrorView != null) lLayoutErrorView.setOnClickListener(this);
    }

    /**
     * An empty message goes only to the base class. A non-empty message switches the retry label
     * and fills tvError.
     */
    @Override
    public void onError(String message) {
        super.onError(message);
        if (!TextUtils.isEmpty(message)) {
            if (tvRetry != null && getWhatsThatApplication() != null)
                tvRetry.setText(getWhatsThatApplication().getString(R.string.please_retry));
            if (tvError != null) tvError.setText(message);
        }
    }

    /**
     * A tap on the error view resends the list request. The footer opens MyAccount with TAG 4104,
     * the same as each row's scan button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lLayoutErrorView:
                setParam();
                break;

            case R.id.ll_swachh_bharat:
                Intent intent = new Intent(getBaseContext(), MyAccount.class);
                intent.putExtra("TAG", 4104);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNextActivity(int tag) {
        super.onNextActivity(tag);
    }

    /**
     * Marks a response as received and refreshes the footer. The response title and subtitle are
     * used only when both are non-empty; otherwise the app name is shown alone. The error layout
     * is the recycler's empty view, so an empty place list shows it.
     */
    public void setData(PlaceResponseModel response) {
        if (response != null) {
            isResponse = true;
            setBottomButton();
            if (getWhatsThatApplication() != null && !TextUtils.isEmpty(response.title) && !TextUtils.isEmpty(response.subTitle)) {
                setCollpsingTitle(getWhatsThatApplication().getResources().getString(R.string.app_name), response.title, response.subTitle, true);
                setNavigation();
            } else {
                setCollpsingTitle(Objects.requireNonNull(getWhatsThatApplication()).getResources().getString(R.string.app_name), "", false);
            }
            if (response.place != null && recyclerView != null) {
                loadData = true;
                baseAdapter = new BaseAdapter<>(getWhatsThatApplication(), response.place, this, HomeListViewHolder.class, R.layout.item_home_fragment_list);
                recyclerView.setLayoutManager(Utils.recyclerViewLiner(recyclerView, getBaseContext(), true));
                recyclerView.setEmptyView(lLayoutErrorView);
                if (baseAdapter != null) {
                    recyclerView.setAdapter(baseAdapter);
                    baseAdapter.notifyDataSetChanged();
                }
            } else {
                // A null place list clears loadData, so gpsHit may prompt for settings again, and
                // the error view is forced visible.
                loadData = false;
                if (lLayoutErrorView != null && lLayoutErrorView.getVisibility() == View.GONE)
                    lLayoutErrorView.setVisibility(View.VISIBLE);
            }
        } else if (lLayoutErrorView != null && lLayoutErrorView.getVisibility() == View.GONE) {
            lLayoutErrorView.setVisibility(View.VISIBLE);
            // isResponse is cleared only when the error view was gone before this call.
            isResponse = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // GPS is stopped while paused, and onResume asks for a location again.
        locationTrack.stopUsingGPS();
    }

    /**
     * Re-requests permissions and a location, then invalidates the menu so onPrepareOptionsMenu
     * updates the location icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        setBottomButton();
        allPermission(getBaseContext(), new String[]{permission.ACCESS_FINE_LOCATION, permission.CAMERA});
        locationTrack.getLocation();
        getBaseContext().invalidateOptionsMenu();
    }

    /**
     * Needs a stored response and a footer view. The icon depends on scanType: "bp" gives
     * ic_swachh_spectacles and any other value gives ic_bharat_petroleum, and both scanTitle and
     * scanType must be non-empty.
     */
    public void setBottomButton() {
        if (response != null && getLlSwachhBahratFooter(response.swachh_bharat) != null) {
            getLlSwachhBahratFooter(response.swachh_bharat).setOnClickListener(this);
            if (!TextUtils.isEmpty(response.scanTitle) && !TextUtils.isEmpty(response.scanType))
                setBottomTitle("bp".equals(response.scanType) ? R.drawable.ic_swachh_spectacles : R.drawable.ic_bharat_petroleum, response.scanTitle);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * The refresh item's icon reflects canGetLocation at the moment the menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem settingsItem = menu.findItem(R.id.refresh);
        if (locationTrack.canGetLocation()) {
            settingsItem.setIcon(getResources().getDrawable(R.drawable.ic_location_on_dw));
        } else {

            settingsItem.setIcon(getResources().getDrawable(R.drawable.ic_location_off_dw));
        }
    }

    /**
     * The refresh item only opens the location settings alert, with text chosen by the current GPS
     * state; it does not reload the list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (!locationTrack.canGetLocation())
                locationTrack.settingsAlert(getWhatsThatApplication().getResources().getString(R.string.gps_disable_enable));
            else
                locationTrack.settingsAlert(getWhatsThatApplication().getResources().getString(R.string.gps_enable));
            setHasOptionsMenu(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets LocationTrack's count to 0 before the request is resent, and only then runs the base
     * refresh handling.
     */
    @Override
    public void onRefresh() {
        locationTrack.count = 0;
        setParam();
        super.onRefresh();
    }

    /**
     * The listeners capture position, so they are set again on every bind. Submit sends the rating
     * only when it is above zero and swaps the rating row for the info row; a zero rating shows a
     * prompt instead. A row tap opens HomePlaceInfoFragment with the row's place_id.
     */
    @Override
    public void onBind(@NonNull final HomeListViewHolder holder, final int position) {
        holder.onBind(getBaseContext(), baseAdapter.getItem(position));
        holder.tvScan.setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), MyAccount.class);
            intent.putExtra("TAG", 4104);
            startActivity(intent);

        });
        if (holder.btnSubmit != null)
            holder.btnSubmit.setOnClickListener(view -> {
                if (holder.ratingBar.getRating() > 0) {
                        setRatingParam(baseAdapter.getItem(position).placeId, holder.ratingBar);
                        if (holder.llInfo != null) holder.llInfo.setVisibility(View.VISIBLE);
                        if (holder.llRating != null) holder.llRating.setVisibility(View.GONE);
                } else
                    onError("Please select rating");
            });

        holder.view.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putString("place_id", baseAdapter.getItem(position).placeId);
            replaceFragment(HomePlaceInfoFragment.newInstance(), b, true);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLlSwachhBahratFooter(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Callback from LocationTrack: null fixes are ignored, and each non-null fix resends request 0
     * with its coordinates.
     */
    @Override
    public void upDateLocation(Location location) {
        if (location != null) {
            setParamLocation(location);
        }
    }
}
