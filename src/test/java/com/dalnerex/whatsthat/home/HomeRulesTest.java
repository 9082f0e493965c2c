/*
 * Robolectric tests for the edge cases of the home screens: an empty place list with tap and swipe
 * reloads, a retry while offline, no stored position, GPS switched off, a spot home far from every
 * place, and the rating card on the place page. They reuse the static helpers of HomeJobsTest to
 * open screens, read rows and find dialogs. Some tests hand model objects straight to fragment
 * methods such as setData and onLoadedSuccess to reach states the server would not produce. Each
 * test starts signed in at the same coordinates, with location and camera permissions granted.
 */
package com.dalnerex.whatsthat.home;

import static com.dalnerex.whatsthat.home.HomeJobsTest.dialog;
import static com.dalnerex.whatsthat.home.HomeJobsTest.home;
import static com.dalnerex.whatsthat.home.HomeJobsTest.row;
import static com.dalnerex.whatsthat.home.HomeJobsTest.shown;
import static com.dalnerex.whatsthat.home.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.place.PlaceResponseModel;
import com.dalnerex.whatsthat.network.model.sport.SportResponseModel;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.fragment.HomeFragment;
import com.dalnerex.whatsthat.ui.fragment.HomeListPlaceFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The rules and error paths the home jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    final AppHost host = new AppHost();
    String userId;

    @Before
    public void signIn() {
        // userId is needed to record the visit that makes the rating card appear on the place
        // page.
        userId = AppHost.signIn("9810000015", "Ravi").userId;
        AppHost.locateAt("28.5245", "77.1855");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    @Test
    public void anEmptyListShowsTheErrorViewAndATapOrASwipeReloads() throws Exception {
        Activity a = home(host);
        HomeListPlaceFragment f = (HomeListPlaceFragment) shown(a);
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        View error = f.getView().findViewById(R.id.lLayoutErrorView);
        assertEquals(View.GONE, error.getVisibility());
        // A model with an empty place list puts the fragment in its error state: the error view is
        // shown and the list is hidden.
        PlaceResponseModel none = new PlaceResponseModel();
        none.place = new ArrayList<>();
        f.setData(none);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Tapping the error view reloads from the server, which brings back the three places and
        // hides the error view again.
        error.performClick();
        assertTrue(host.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 3, 10000));
        assertEquals(View.GONE, error.getVisibility());

        f.setData(none);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly instead of performing a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        assertTrue(host.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 3, 10000));

        // a refusal that comes after the screen is gone is dropped
        a.finish();
        host.run(40);
        // A status-false answer is handed to onLoadedSuccess after finish and a 40 ms run, and the
        // test passes only if that call does not throw.
        f.onLoadedSuccess(new Gson().fromJson("{\"status\":false,\"message\":\"Try later\"}", PlaceResponseModel.class));
    }

    @Test
    public void offlineARetryShowsTheConnectionError() {
        Activity a = home(host);
        HomeListPlaceFragment f = (HomeListPlaceFragment) shown(a);
        View error = f.getView().findViewById(R.id.lLayoutErrorView);
        // Clearing the active network info makes the app see no connection, so the retry puts
        // connection_error into the error view, which stays visible.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PlaceResponseModel none = new PlaceResponseModel();
        none.place = new ArrayList<>();
        f.setData(none);
        error.performClick();
        host.run(100);
        assertEquals(a.getString(R.string.connection_error), text(error, R.id.tvError));
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void withoutAFixNoDistanceIsShown() {
        // Empty latitude and longitude mean there is no position: the list still loads, but the
        // distance label is hidden.
        AppHost.locateAt("", "");
        RecyclerView list = home(host).findViewById(R.id.recycler_view);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvDistance).getVisibility());
        assertEquals("Qutub Minar", text(row(list, 0), R.id.tvPlaceName));
    }

    @Test
    public void gpsOffAsksForTheSettingsAndTheMenuShowsItOff() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider disabled, opening home shows the enable-GPS dialog at once; the
        // refresh item then shows the location-off icon and asks again when tapped.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity a = home(host);
        String off = a.getString(R.string.gps_disable_enable);
        assertNotNull(dialog(off));
        dialog(off).dismiss();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_location_off_dw, shadowOf(toolbar.getMenu().findItem(R.id.refresh).getIcon()).getCreatedFromResId());
        toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);
        assertNotNull(dialog(off));

        // The spot home reports the disabled GPS with its own text instead.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4101));
        host.run(100);
        assertTrue(host.texts().contains("Please Enable GPS Location"));
    }

    @Test
    public void sportHomeFarFromEveryPlaceListsTheCities() {
        // From a fix far from every place, the spot home lists the cities, titles the section with
        // a trailing colon and hides llDetails.
        HomeJobsTest.fixAt(12.9716, 77.5946);
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4101));
        assertTrue(host.waitUntil(() -> host.texts().contains("- New Delhi"), 10000));
        assertTrue(host.texts().contains("- Agra"));
        assertEquals("Places nearby:", text(shown(a).getView(), R.id.tvSportTitle));
        assertEquals(View.GONE, shown(a).getView().findViewById(R.id.llDetails).getVisibility());
        // an empty list of other spots is no spot either: the cities stay listed
        ((HomeFragment) shown(a)).setData(new Gson().fromJson(
                "{\"status\":true,\"subHeading\":\"Places nearby\",\"otherSpot\":[],\"city\":[\"Agra\"]}", SportResponseModel.class));
        // The JSON is parsed with Gson into SportResponseModel and passed straight to setData, so
        // the server is not involved.
        host.run(100);
        assertEquals(View.VISIBLE, shown(a).getView().findViewById(R.id.llListView).getVisibility());
        assertTrue(host.texts().contains("- Agra"));
    }

    @Test
    public void thePlacePageRatingCardRefusesZeroStarsAndHidesOnceRated() throws Exception {
        // The recorded visit to WT-TM-01 makes the rating card appear on the page of row 2.
        HomeJobsTest.visit(userId, "WT-TM-01");
        Activity a = HomeJobsTest.placePage(host, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardRating).getVisibility());
        // Submitting with no stars keeps the page open and shows the message in tvError; five
        // stars are then sent, and the card hides within 10 s.
        a.findViewById(R.id.btnSubmit).performClick();
        host.run(100);
        assertEquals("Please select rating", text(a, R.id.tvError));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llParent).getVisibility());
        ((RatingBar) a.findViewById(R.id.rating)).setRating(5);
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(host.waitUntil(() -> a.findViewById(R.id.cardRating).getVisibility() == View.GONE, 10000));
    }
}
