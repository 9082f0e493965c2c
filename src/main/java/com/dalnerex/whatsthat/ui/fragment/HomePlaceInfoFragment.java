/*
 * Shows the details of one place: setParam builds a request from the "place_id" argument, the
 * logged-in user's id and the last known coordinates, and hands it to a presenter. The presenter
 * answers through onLoadedSuccess, onLoadedFailure and onError. A successful
 * PlaceInfoModelResponse is spread by setData over a set of cards, and each card is shown or
 * hidden depending on whether its part of the response is present. Two list adapters call back
 * into onBind and onSecondBind, which read their rows from the adapter fields. The loadData flag
 * stops later onError calls from covering content that has already loaded, and both refresh and a
 * tap on the error view run the same request again.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.Gps.LocationTrack;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.placeInfo.ContactInfo;
import com.dalnerex.whatsthat.network.model.placeInfo.Place;
import com.dalnerex.whatsthat.network.model.placeInfo.PlaceInfoModelResponse;
import com.dalnerex.whatsthat.network.model.placeInfo.TicketInfo;
import com.dalnerex.whatsthat.network.model.placeInfo.Timing;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.adapter.BaseSecondAdapter;
import com.dalnerex.whatsthat.ui.base.BaseNavigationFragment;
import com.dalnerex.whatsthat.ui.base.BookTicketActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.presenter.HomeListPresenter;
import com.dalnerex.whatsthat.ui.presenter.HomePlaceInfoPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.KeyValueViewHolder;
import com.dalnerex.whatsthat.ui.widget.ExpandableTextView;
import com.dalnerex.whatsthat.ui.widget.TagGroup;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implements both adapter listener interfaces, so it can bind rows for the timing list and the
 * contact list through separate callbacks.
 */
public class HomePlaceInfoFragment extends BaseNavigationFragment implements BaseAdapter.BindAdapterListener<KeyValueViewHolder>, BaseSecondAdapter.BindAdapterListener<KeyValueViewHolder> {


    @BindView(R.id.recycler_view_contact)
    @Nullable
    public RecyclerView recycler_view_contact;
    @BindView(R.id.recycler_view_to_visit)
    @Nullable
    public RecyclerView recycler_view_to_visit;

    @BindView(R.id.cardKnow)
    @Nullable
    public CardView cardKnow;
    @BindView(R.id.text_variant_value)
    @Nullable
    public ExpandableTextView text_variant_value;
    @BindView(R.id.expand_text_view)
    @Nullable
    public TextView expand_text_view;

    @BindView(R.id.cardRating)
    @Nullable
    public CardView cardRating;
    @BindView(R.id.rating)
    @Nullable
    public AppCompatRatingBar ratingBar;
    @BindView(R.id.imDotted)
    @Nullable
    public ImageView imDotted;
    @BindView(R.id.cardInfo)
    @Nullable
    public CardView cardInfo;
    @BindView(R.id.llInfo)
    @Nullable
    public LinearLayout llInfo;
    @BindView(R.id.tagGroup)
    @Nullable
    public TagGroup tagGroup;
    @BindView(R.id.tvFact)
    @Nullable
    public TextView tvFact;
    @BindView(R.id.tvNew)
    @Nullable
    public TextView tvNew;

    @BindView(R.id.tvReachInfo)
    @Nullable
    public TextView tvReachInfo;

    @BindView(R.id.tvVisitDate)
    @Nullable
    public TextView tvVisitDate;
    @BindView(R.id.btnSubmit)
    @Nullable
    public Button btnSubmit;
    @BindView(R.id.tvTime)
    @Nullable
    public TextView tvTime;
    @BindView(R.id.imageInfo)
    @Nullable
    public ImageView imageInfo;
    @BindView(R.id.cardFacility)
    @Nullable
    public CardView cardFacility;
    @BindView(R.id.cardReach)
    @Nullable
    public CardView cardReach;
    @BindView(R.id.cardWhenVisit)
    @Nullable
    public CardView cardWhenVisit;
    @BindView(R.id.cardEntryFee)
    @Nullable
    public CardView cardEntryFee;
    @BindView(R.id.llIndian)
    @Nullable
    public LinearLayout llIndian;
    @BindView(R.id.tvIndianTickInfo)
    @Nullable
    public TextView tvIndianTickInfo;
    @BindView(R.id.llForeign)
    @Nullable
    public LinearLayout llForeign;
    @BindView(R.id.tvForeignInfo)
    @Nullable
    public TextView tvForeignInfo;

    @BindView(R.id.cardContactInfo)
    @Nullable
    public CardView cardContactInfo;
    @BindView(R.id.llRating)
    @Nullable
    public LinearLayout llRating;
    @BindView(R.id.cardBeforeVisit)
    @Nullable
    public CardView cardBeforeVisit;
    @BindView(R.id.tvVisitInfo)
    @Nullable
    public TextView tvVisitInfo;

    @BindView(R.id.imageView)
    @Nullable
    public ImageView imageView;
    @BindView(R.id.ivFreeEntry)
    @Nullable
    public ImageView ivFreeEntry;
    @BindView(R.id.tvPlaceName)
    @Nullable
    public TextView tvPlaceName;
    @BindView(R.id.tvDistance)
    @Nullable
    public TextView tvDistance;
    @BindView(R.id.tvGetDirection)
    @Nullable
    public TextView tvGetDirection;
    @BindView(R.id.cardImageHeader)
    @Nullable
    public CardView cardImageHeader;
    @BindView(R.id.tvShow)
    @Nullable
    public TextView tvShow;
    @BindView(R.id.imViewError)
    @Nullable
    ImageView imViewError;
    @BindView(R.id.tvError)
    @Nullable
    TextView tvError;
    @BindView(R.id.tvErrorContact)
    @Nullable
    TextView tvErrorContact;


    @BindView(R.id.llParent)
    @Nullable
    LinearLayout llParent;

    @BindView(R.id.lLayoutErrorView)
    @Nullable
    RelativeLayout lLayoutErrorView;
    @BindView(R.id.tvScan)
    @Nullable
    public TextView tvScan;

    @BindView(R.id.lLayoutTicketSection)
    @Nullable
    LinearLayout lLayoutTicketSection;
    @BindView(R.id.tvPriceMessage)
    @Nullable
    TextView tvPriceMessage;

    @BindView(R.id.tvBookTicket)
    @Nullable
    TextView tvBookTicket;
    /**
     * Kept as a field because onBind reads each row's item back from this adapter, so it must be
     * assigned before the adapter is attached.
     */
    private BaseAdapter<Timing, KeyValueViewHolder> baseAdapterWhenToVisit;
    /**
     * Feeds onSecondBind in the same way that the timing adapter feeds onBind.
     */
    private BaseSecondAdapter<ContactInfo, KeyValueViewHolder> baseAdapterAdders;
    @BindView(R.id.tvNext)
    @Nullable
    TextView tvNext;
    /**
     * Created in setUp; setParam sends nothing while it is null.
     */
    private LocationTrack locationTrack;

    /**
     * Becomes true on the first successful load and is never reset, so afterwards onError only
     * updates the error text and leaves the content visible.
     */
    private boolean loadData = false;


    public HomePlaceInfoFragment() {
        // Required empty public constructor
    }

    public static HomePlaceInfoFragment newInstance() {
        return new HomePlaceInfoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before setUp and onClickAction run, because both use the bound fields,
        // and Objects.requireNonNull there would throw on an unbound view.
        View v = inflater.inflate(R.layout.fragment_home_place_info, container, false);
        if (v != null) {
            setUnBinder(ButterKnife.bind(this, v));
            setUp(v);
            onClickAction();
        }
        return v;
    }

    @Override
    protected void setUp(@Nullable View view) {
        // The title starts as the app name and is replaced with the place title once data arrives
        // in setData.
        setCollpsingTitle(getWhatsThatApplication().getResources().getString(R.string.app_name), "", true);
        onBackArrowShow();
        // Throws if the fragment has no base context at this point, so setUp relies on being
        // called from onCreateView.
        locationTrack = new LocationTrack(Objects.requireNonNull(getBaseContext()));
        onSwipeRefreshLayout().setEnabled(true);
        // The first request is sent as soon as the view is set up; refresh and the error-view tap
        // call setParam again.
        setParam();
    }

    private void setParam() {
        // A new presenter is created on every call, so each retry or refresh sends a fresh request
        // to this fragment as its view.
        HomePlaceInfoPresenter mPresenter = new HomePlaceInfoPresenter(getBaseContext(), this);
        // With no login response nothing is sent, and the screen keeps whatever it showed before.
        if (locationTrack != null && getWhatsThatApplication().getLoginResponse() != null) {
            UserInfo userInfo = getWhatsThatApplication().getLoginResponse();
            LatLangModel latLangModel = LocationTrack.getLatLangModel();
            HashMap<String, String> hashMap = new HashMap<>();
            // getArguments must not be null or this throws; an empty or missing place_id is simply
            // left out of the map rather than sent as an empty value.
            if (!TextUtils.isEmpty(Objects.requireNonNull(getArguments()).getString("place_id"))) {
                hashMap.put("place_id", getArguments().getString("place_id"));
            }
            hashMap.put("user_id", userInfo.userId);
            // A missing fix falls back to the string "0". For example, a null LatLangModel sends
            // lat "0" and lng "0".
            hashMap.put("lat", (latLangModel != null && !TextUtils.isEmpty(latLangModel.getLatitude())) ? latLangModel.getLatitude() : "0");
            hashMap.put("lng", (latLangModel != null && !TextUtils.isEmpty(latLangModel.getLongitude())) ? latLangModel.getLongitude() : "0");
            mPresenter.onHashMapParam(1, hashMap);
        }

    }

    @Override
    public void onLoadedSuccess(@Nullable Object response) {
        super.onLoadedSuccess(response);
        if (response instanceof PlaceInfoModelResponse) {
            PlaceInfoModelResponse placeInfoModelResponse = (PlaceInfoModelResponse) response;
            if (placeInfoModelResponse.getStatus()) {
                loadData = true;
                // Cards are filled before the content is revealed, so the user never sees them
                // half bound.
                setData(placeInfoModelResponse);
                onErrorHandling(false);
            } else {
                Objects.requireNonNull(tvError).setText(placeInfoModelResponse.getMessage());
                // onError is called here as well, but onErrorHandling(true) follows
                // unconditionally, so a false status always swaps in the error view even after an
                // earlier success.
                onError(placeInfoModelResponse.getMessage());
                onErrorHandling(true);
            }
        } else if (response instanceof BaseResponseModel) {
            BaseResponseModel baseResponseModel = (BaseResponseModel) response;
            if (baseResponseModel.getStatus()) {
                // A true status hides the rating card, so the user cannot submit again from this
                // view.
                Objects.requireNonNull(cardRating).setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onLoadedFailure(Throwable error) {
        super.onLoadedFailure(error);
        // Unlike onError, a transport failure shows the error view whether or not data has loaded
        // before, but only when tvError is bound.
        if (tvError != null) {
            tvError.setText(onErrorMessage());
            onErrorHandling(true);
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // After a successful load, messages such as "Please select rating" from the rating button
        // only change tvError, and the content stays on screen.
        if (tvError != null) {
            tvError.setText(error);
            if (!loadData) {
                onErrorHandling(true);
            }
        }
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }


    @Override
    public void onClickAction() {
        // This fragment is passed as the click listener, so taps on these two views arrive in
        // onClick below.
        Objects.requireNonNull(lLayoutErrorView).setOnClickListener(this);
        Objects.requireNonNull(tvNext).setOnClickListener(this);
        super.onClickAction();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lLayoutErrorView:
                // Tapping the error view retries the same place request with current arguments and
                // location.
                setParam();
                break;
            case R.id.tvNext:
                // Opens MyAccount with a fixed TAG extra; this button is only visible when the
                // place's scanFlag is set.
                Intent intent = new Intent(getBaseContext(), MyAccount.class);
                intent.putExtra("TAG", 4104);
                startActivity(intent);
                break;
        }
    }

    private void setData(@Nullable PlaceInfoModelResponse model) {
        if (model != null) {
            // With a null place the title becomes empty, and onRating(null) hides the rating card.
            // The description card is skipped and keeps its previous state.
            setCollpsingTitle(model.place != null ? model.place.title : "", "", true);
            onPlaceHeaderBind(getWhatsThatApplication(), model.place);
            onRating(model.place);
            if (model.place != null)
                onCardDescription(model.place.description);
            // Each card method decides its own visibility from its slice of the model, so the
            // order of these calls does not matter.
            onCardEntryInfo(model.ticketInfo);
            onCardWhenVisit(model.timings);
            onCarFacilityTag(model.facilities);
            onCardBeforeVisit(model.beforeVisit);
            onCardContactInfo(model.contactInfo);
            onCardHowToReach(model.howToReach);
        }
    }

    private void setTvGetDirection(@Nullable Place item) {
        // The installed-app check uses the package name from resources. If the app is missing, the
        // user gets an install prompt instead of the navigation intent.
        if (Utils.isInstalledApp(getBaseContext(), getWhatsThatApplication().getString(R.string.map_string_package))) {
            // The launch is delayed 100 ms, and the base context is checked again inside, because
            // the fragment may have been detached by then.
            new Handler().postDelayed(() -> {
                if (getBaseContext() != null) {
                    // Builds a navigation URI from the raw coordinate strings. For example,
                    // latitude "12.97" and longitude "77.59" give
                    // "google.navigation:q=12.97,77.59". The button only appears when both are
                    // non-empty.
                    Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s,%s", Objects.requireNonNull(item).latitude, item.longitude));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricting the intent to the package means only that app handles it, rather
                    // than the system choosing.
                    mapIntent.setPackage(getWhatsThatApplication().getString(R.string.map_string_package));
                    getBaseContext().startActivity(mapIntent);
                }
            }, 100);
        } else {

            Utils.onAlertDialog(getBaseContext(), getWhatsThatApplication().getString(R.string.google_map), getWhatsThatApplication().getString(R.string.please_install_google_map), getWhatsThatApplication().getString(R.string.no_later), getWhatsThatApplication().getString(R.string.install), getGoogleMapsListener(), getCancel(), false);
        }
    }


    public DialogInterface.OnClickListener getGoogleMapsListener() {
        // The positive dialog button opens the URL from map_url with ACTION_VIEW so the user can
        // install the map app.
        return (dialog, which) -> {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getWhatsThatApplication().getString(R.string.map_url)));
            startActivity(myIntent);
        };

    }

    public DialogInterface.OnClickListener getCancel() {
        // The negative button just closes the dialog and leaves the screen as it was.
        return (dialog, which) -> {
            //cancel
            dialog.dismiss();
        };

    }

    private void onCarFacilityTag(List<String> facilities) {
        // A null or empty facilities list hides the whole card; otherwise every entry becomes a
        // tag.
        if (facilities != null && facilities.size() > 0) {
            cardFacility.setVisibility(View.VISIBLE);
            tagGroup.setTags(facilities);
        } else {
            cardFacility.setVisibility(View.GONE);
        }
    }

    private void onPlaceHeaderBind(@Nullable Context context, @Nullable Place item) {
        // With no place or context nothing in the header is touched, so it keeps whatever was
        // bound before.
        if (item != null && context != null) {
            if (tvNext != null) {
                tvNext.setVisibility(item.scanFlag ? View.VISIBLE : View.GONE);
            }


            // An empty banner is passed as "" rather than null to the image loader.
            Utils.setImageWithGlide(context, !TextUtils.isEmpty(item.banner) ? item.banner : ""
                    , Objects.requireNonNull(imageView));
            Objects.requireNonNull(tvGetDirection).setVisibility(!TextUtils.isEmpty(item.latitude) && !TextUtils.isEmpty(item.longitude) ? View.VISIBLE : View.GONE);
            // The free-entry badge needs ticketCost to equal "0" exactly. For example, "0" shows
            // it, while "0.00" or "" hides it.
            Objects.requireNonNull(ivFreeEntry).setVisibility(!TextUtils.isEmpty(item.ticketCost) && item.ticketCost.equals("0") ? View.VISIBLE : View.GONE);

            // The place name view is always hidden; the name appears only in the collapsing title.
            Objects.requireNonNull(tvPlaceName).setVisibility(View.GONE);
            Objects.requireNonNull(tvDistance).setVisibility(!TextUtils.isEmpty(item.distance) ? View.VISIBLE : View.GONE);
            Objects.requireNonNull(tvDistance).setText(!TextUtils.isEmpty(item.distance) ? item.distance : "");
            // The fact count is formatted through the fact_count string resource, so its wording
            // lives in resources.
            Objects.requireNonNull(tvFact).setText(context.getString(R.string.fact_count, item.factCount));
            Objects.requireNonNull(tvTime).setVisibility(!TextUtils.isEmpty(item.timeOpenClose) ? View.VISIBLE : View.GONE);
            Objects.requireNonNull(tvTime).setText(!TextUtils.isEmpty(item.timeOpenClose) ? item.timeOpenClose : "");
            Objects.requireNonNull(tvNew).setVisibility(!TextUtils.isEmpty(item.newTag) ? View.VISIBLE : View.GONE);
            Objects.requireNonNull(tvNew).setText(!TextUtils.isEmpty(item.newTag) ? item.newTag : "");
            // The ticket section appears only when paymentFlag is set, and then the book button
            // gets a listener that captures this place.
            if(item.paymentFlag){
                lLayoutTicketSection.setVisibility(View.VISIBLE);
                tvPriceMessage.setText(item.amountMessage);
                // Opens BookTicketActivity with a fixed TAG extra and a bundle carrying the place
                // id and title. The listener is replaced on each bind, so it always uses the
                // latest place.
                tvBookTicket.setOnClickListener(view -> {
                    Intent intent = new Intent(getBaseContext(), BookTicketActivity.class);
                    intent.putExtra("TAG", 4109);
                    Bundle b = new Bundle();
                    b.putString("place_id", item.placeId);
                    b.putString("title", item.title);
                    intent.putExtras(b);
                    startActivity(intent);
                });
            }

            else lLayoutTicketSection.setVisibility(View.GONE);

            // The lambda captures this place, so tapping later uses the coordinates from the most
            // recent bind.
            Objects.requireNonNull(tvGetDirection).setOnClickListener(view -> setTvGetDirection(item));

        }


    }

    private void onRating(@Nullable Place item) {
        if (item != null) {
            // The place's rating flag decides whether the rating card shows. The rating layout
            // inside it is always made visible with a light yellow background.
            cardRating.setVisibility(item.rating ? View.VISIBLE : View.GONE);
            llRating.setVisibility(View.VISIBLE);
            llRating.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.light_yellow));
            tvVisitDate.setText(!TextUtils.isEmpty(item.visitDate) ? item.visitDate : "");
            // The rating bar is read at click time, not at bind time. A value of 0 reports an
            // error, and anything above 0 is submitted with this place's id.
            btnSubmit.setOnClickListener(view -> {
                if (ratingBar.getRating() > 0f) {
                    setRatingParam(item.placeId, ratingBar);
                } else onError("Please select rating");


            });
        } else {
            Objects.requireNonNull(cardRating).setVisibility(View.GONE);
        }


    }

    private void onCardDescription(@Nullable String description) {
        // An empty or null description hides the "know" card and clears its text.
        Objects.requireNonNull(cardKnow).setVisibility(!TextUtils.isEmpty(description) ? View.VISIBLE : View.GONE);
        Objects.requireNonNull(text_variant_value).setText(!TextUtils.isEmpty(description) ? description : "");
    }

    private void onCardEntryInfo(@Nullable TicketInfo item) {
        // A null ticket info hides the whole entry-fee card; otherwise each nationality row is
        // shown only when its text is non-empty.
        Objects.requireNonNull(cardEntryFee).setVisibility(item != null ? View.VISIBLE : View.GONE);
        if (item != null) {

            Objects.requireNonNull(llIndian).setVisibility(TextUtils.isEmpty(item.indianNational) ? View.GONE : View.VISIBLE);
            Objects.requireNonNull(llForeign).setVisibility(TextUtils.isEmpty(item.foreignNational) ? View.GONE : View.VISIBLE);
            Objects.requireNonNull(tvIndianTickInfo).setText(TextUtils.isEmpty(item.indianNational) ? "" : item.indianNational);
            Objects.requireNonNull(tvForeignInfo).setText(!TextUtils.isEmpty(item.foreignNational) ? item.foreignNational : "");


            // The dotted divider appears only when both rows are visible. For example, a non-empty
            // Indian fare with an empty foreign fare hides the foreign row and the divider.
            if (TextUtils.isEmpty(item.indianNational) || TextUtils.isEmpty(item.foreignNational)) {
                imDotted.setVisibility(View.GONE);
            } else {
                imDotted.setVisibility(View.VISIBLE);

            }

        }
    }

    private void onCardBeforeVisit(@Nullable String item) {
        // An empty string hides the card and clears its text; tvVisitInfo is used without a null
        // check here.
        Objects.requireNonNull(cardBeforeVisit).setVisibility(!TextUtils.isEmpty(item) ? View.VISIBLE : View.GONE);
        tvVisitInfo.setText(!TextUtils.isEmpty(item) ? item : "");
    }

    private void onCardHowToReach(@Nullable String item) {
        // Same rule as onCardBeforeVisit: the card shows only for non-empty text.
        Objects.requireNonNull(cardReach).setVisibility(!TextUtils.isEmpty(item) ? View.VISIBLE : View.GONE);
        Objects.requireNonNull(tvReachInfo).setText(!TextUtils.isEmpty(item) ? item : "");
    }

    private void onCardWhenVisit(@Nullable List<Timing> timing) {
        // A new adapter is built on each call, so a refresh replaces the list instead of appending
        // to it. A null or empty list hides the card.
        if (timing != null && timing.size() > 0) {
            Objects.requireNonNull(cardWhenVisit).setVisibility(View.VISIBLE);
            // Assigned before setAdapter, because the adapter calls back into onBind, which reads
            // items from this field.
            baseAdapterWhenToVisit = new BaseAdapter<>(getBaseContext(), timing, this, KeyValueViewHolder.class, R.layout.include_item_key_value);
            Objects.requireNonNull(recycler_view_to_visit).setLayoutManager(Utils.recyclerViewLiner(recycler_view_to_visit, getBaseContext(), true));
            if (baseAdapterWhenToVisit != null) {
                recycler_view_to_visit.setAdapter(baseAdapterWhenToVisit);
                // Called after attaching, so the list redraws with the new rows.
                baseAdapterWhenToVisit.notifyDataSetChanged();
            }
        } else {
            Objects.requireNonNull(cardWhenVisit).setVisibility(View.GONE);
        }
    }

    private void onCardContactInfo(@Nullable List<ContactInfo> item) {
        // Mirrors onCardWhenVisit but uses the application context and the second adapter type,
        // whose rows bind through onSecondBind.
        if (item != null && item.size() > 0) {
            Objects.requireNonNull(cardContactInfo).setVisibility(View.VISIBLE);
            baseAdapterAdders = new BaseSecondAdapter<ContactInfo, KeyValueViewHolder>(getWhatsThatApplication(), item, this, KeyValueViewHolder.class, R.layout.include_item_key_value);
            recycler_view_contact.setLayoutManager(Utils.recyclerViewLiner(recycler_view_contact, getWhatsThatApplication(), true));
            if (baseAdapterAdders != null) {
                recycler_view_contact.setAdapter(baseAdapterAdders);
                baseAdapterAdders.notifyDataSetChanged();
            }
        } else {
            Objects.requireNonNull(cardContactInfo).setVisibility(View.GONE);
        }
    }

    private void setRatingParam(String placeId, AppCompatRatingBar rating) {
        // Sent through a HomeListPresenter, so the reply comes back through onLoadedSuccess, where
        // a true-status BaseResponseModel hides the rating card.
        HomeListPresenter mPresenter = new HomeListPresenter(getBaseContext(), this);
        // Throws if there is no login response, so a submit needs a logged-in user.
        if (Objects.requireNonNull(getWhatsThatApplication().getLoginResponse()) != null) {
            UserInfo userInfo = getWhatsThatApplication().getLoginResponse();
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(placeId)) {
                hashMap.put("place_id", placeId);
            }
            hashMap.put("user_id", userInfo.userId);
            // The comment is always sent empty, because this screen only collects stars.
            hashMap.put("comment", "");
            // The float is sent as text. For example, four stars give "4.0".
            hashMap.put("rating", String.valueOf(rating.getRating()));
            mPresenter.onHashMapParam(1, hashMap);
        }
    }


    /**
     * <p>Set Error Handling</p>
     *
     * @param flag true shows the error view, false shows the content
     */
    private void onErrorHandling(boolean flag) {
        // The content container and the error view are always toggled together, so only one of
        // them is visible at a time.
        if (flag) {
            Objects.requireNonNull(llParent).setVisibility(View.GONE);
            Objects.requireNonNull(lLayoutErrorView).setVisibility(View.VISIBLE);
        } else {
            Objects.requireNonNull(llParent).setVisibility(View.VISIBLE);
            Objects.requireNonNull(lLayoutErrorView).setVisibility(View.GONE);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh re-sends the place request. loadData stays true, so only a false
        // status or a transport failure will replace the content with the error view.
        super.onRefresh();
        setParam();
    }


    @Override
    public void onBind(KeyValueViewHolder holder, int position) {
        // Rows come from baseAdapterWhenToVisit. A null item leaves the holder's text as it was,
        // and an empty key or value is shown as an empty string.
        if (baseAdapterWhenToVisit.getItem(position) != null) {
            Objects.requireNonNull(holder.tvKey).setText(!TextUtils.isEmpty(baseAdapterWhenToVisit.getItem(position).key) ? baseAdapterWhenToVisit.getItem(position).key : "");
            Objects.requireNonNull(holder.tvValue).setText(!TextUtils.isEmpty(baseAdapterWhenToVisit.getItem(position).value) ? baseAdapterWhenToVisit.getItem(position).value : "");

        }
    }

    @Override
    public void onSecondBind(KeyValueViewHolder holder, int position) {
        // Same as onBind but for the contact adapter, so each adapter reads only its own list.
        if (baseAdapterAdders.getItem(position) != null) {
            Objects.requireNonNull(holder.tvKey).setText(!TextUtils.isEmpty(baseAdapterAdders.getItem(position).key) ? baseAdapterAdders.getItem(position).key : "");
            Objects.requireNonNull(holder.tvValue).setText(!TextUtils.isEmpty(baseAdapterAdders.getItem(position).value) ? baseAdapterAdders.getItem(position).value : "");

        }
    }
}
