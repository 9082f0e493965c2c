/*
 * Robolectric tests that walk the home and place screens as a user would, against the server that
 * AppHost provides: the nearby-places list, live location fixes, row ratings, the place page,
 * directions, drawer navigation with back-press exit, the update prompt from a container file, and
 * the spot home with its photo pager. Before each test a user signs in, a position is stored, and
 * location and camera permissions are granted. After each test the container property is cleared
 * so the update prompt cannot reach later tests. The static helpers at the end are also used by
 * HomeRulesTest: home and placePage open screens and wait for data, row forces a layout so a list
 * row exists, dialog finds a shown dialog by its message, and settle and fixAt drive animation and
 * location.
 */
package com.dalnerex.whatsthat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.fragment.FaqFragment;
import com.dalnerex.whatsthat.ui.fragment.HomeFragment;
import com.dalnerex.whatsthat.ui.fragment.HomeListPlaceFragment;
import com.dalnerex.whatsthat.ui.fragment.HomePlaceInfoFragment;
import com.dalnerex.whatsthat.ui.fragment.MyTicketsFragment;
import com.dalnerex.whatsthat.ui.fragment.MyVisitFragment;
import com.dalnerex.whatsthat.ui.widget.TagGroup;
import com.google.android.material.navigation.NavigationView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

/** The nine home and place jobs of issue 5, run as a user would against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    final AppHost host = new AppHost();
    /**
     * Id of the signed-in user, needed by visit to record a scan at the server.
     */
    String userId;

    @Before
    public void signIn() {
        // The stored position uses the same coordinates that the directions intent later carries
        // for the first place, which is why that place reads 0 m.
        userId = AppHost.signIn("9810000005", "Asha").userId;
        AppHost.locateAt("28.5245", "77.1855");
        // Granting fine location and camera up front keeps permission prompts out of every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void noContainer() {
        // aNewerContainerVersionPromptsTheUpdate sets this system property, and without clearing
        // it here the property would last for the rest of the JVM.
        System.clearProperty("tagmanager.container");
    }

    @Test
    public void placesNearMeFillTheListTitleAndFooter() {
        Activity a = home(host);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The server answers with three nearby places, and the first one sits at the stored
        // position.
        assertEquals(3, list.getAdapter().getItemCount());
        View qutub = row(list, 0);
        assertEquals("Qutub Minar", text(qutub, R.id.tvPlaceName));
        assertEquals("0 m", text(qutub, R.id.tvDistance));
        assertEquals("2 Facts", text(qutub, R.id.tvFact));
        assertEquals("Open today 7:00 AM - 5:00 PM", text(qutub, R.id.tvTime));
        assertEquals("New", text(qutub, R.id.tvNew));
        assertEquals("Tickets from \u20b9 35", text(qutub, R.id.tvPriceMessage));
        assertEquals(View.VISIBLE, qutub.findViewById(R.id.lLayoutTicketSection).getVisibility());
        assertEquals(View.VISIBLE, qutub.findViewById(R.id.tvScan).getVisibility());
        // A place with tickets shows the ticket section and the scan label and hides the
        // free-entry badge; India Gate below shows the reverse.
        assertEquals(View.GONE, qutub.findViewById(R.id.ivFreeEntry).getVisibility());
        View indiaGate = row(list, 1);
        assertEquals("India Gate", text(indiaGate, R.id.tvPlaceName));
        assertEquals(View.VISIBLE, indiaGate.findViewById(R.id.ivFreeEntry).getVisibility());
        assertEquals(View.GONE, indiaGate.findViewById(R.id.lLayoutTicketSection).getVisibility());
        // The toolbar title, the city subtitle and the Swachh Bharat footer come from the same
        // answer as the list.
        assertEquals("Places near you", ((CollapsingToolbarLayout) a.findViewById(R.id.collapsing)).getTitle().toString());
        assertEquals("New Delhi", text(a, R.id.tvSubTitle));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_swachh_bharat).getVisibility());
        assertEquals("Swachh Bharat: rate a public toilet", text(a, R.id.tvSwachch));
    }

    @Test
    public void aLiveFixIsStoredAndReloadsTheListAndTheMenuShowsGps() {
        Activity a = home(host);
        // The simulated fix is stored as the app's position as a string and triggers a reload,
        // after which Taj Mahal becomes the first row.
        fixAt(27.1751, 78.0421);
        host.run(100);
        assertEquals("27.1751", WhatsThatApplication.getInstance().getLatLangModel().getLatitude());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // row scrolls and lays out the list on each poll, so the check can see the new first row
        // within 10 s.
        assertTrue(host.waitUntil(() -> row(list, 0) != null && "Taj Mahal".equals(text(row(list, 0), R.id.tvPlaceName)), 10000));

        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // With GPS on, the refresh item shows the location-on icon; tapping it offers the GPS
        // settings dialog, whose positive button opens the system location settings.
        assertEquals(R.drawable.ic_location_on_dw, shadowOf(toolbar.getMenu().findItem(R.id.refresh).getIcon()).getCreatedFromResId());
        toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);
        dialog("GPS settings").findViewById(android.R.id.button1).performClick();
        // Idling the main looper runs the click's posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void aRowAskingForStarsSendsTheRatingAndReloads() throws Exception {
        // Recording a visit first makes the first row ask for stars.
        visit(userId, "WT-QM-01");
        Activity a = home(host);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        View qutub = row(list, 0);
        assertEquals(View.VISIBLE, qutub.findViewById(R.id.llRating).getVisibility());
        ((RatingBar) qutub.findViewById(R.id.rating)).setRating(4);
        // a rating the server cannot be reached for is told to the user
        int closedPort;
        // A socket opened on port 0 gets a free port and is closed at once, leaving a port with no
        // listener, so the rating request fails to connect and the common error is shown.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The finally block always puts the real server URL back, so the second submit and later
        // tests reach the server again.
        RestApiCalls.baseUrlChange("http://127.0.0.1:" + closedPort + "/");
        try {
            qutub.findViewById(R.id.btnSubmit).performClick();
            assertTrue(host.waitUntil(() -> host.texts().contains(a.getString(R.string.err_common)), 10000));
        } finally {
            RestApiCalls.baseUrlChange(AppHost.server().baseUrl());
        }
        // Keeping the old adapter lets the last check tell that the list was reloaded with a new
        // adapter, not just redrawn.
        RecyclerView.Adapter<?> before = list.getAdapter();
        qutub.findViewById(R.id.btnSubmit).performClick();
        // The thank-you text appears in tvError, and after the reload the first row no longer
        // shows the rating area.
        assertTrue(host.waitUntil(() -> "Thank you for rating Qutub Minar".equals(text(a, R.id.tvError)), 10000));
        assertTrue(host.waitUntil(() -> list.getAdapter() != before && row(list, 0).findViewById(R.id.llRating).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void aRowTapOpensThePlacePage() {
        // Opening row 0 shows HomePlaceInfoFragment, filled with the description, ticket prices,
        // timings, contacts, tags and visit and reach notes.
        Activity a = placePage(host, 0);
        assertTrue(shown(a) instanceof HomePlaceInfoFragment);
        assertEquals("0 m", text(a, R.id.tvDistance));
        assertTrue(text(a, R.id.expand_text_view).startsWith("A 73 m tall tower"));
        assertEquals("\u20b9 35 per person", text(a, R.id.tvIndianTickInfo));
        assertEquals("\u20b9 550 per person", text(a, R.id.tvForeignInfo));
        RecyclerView timings = a.findViewById(R.id.recycler_view_to_visit);
        // The timings list shows the days in tvKey and a time range in tvValue.
        assertEquals("Monday - Sunday", text(row(timings, 0), R.id.tvKey));
        assertEquals("6:30 PM - 7:15 PM", text(row(timings, 1), R.id.tvValue));
        RecyclerView contacts = a.findViewById(R.id.recycler_view_contact);
        assertEquals("011-2664 3856", text(row(contacts, 0), R.id.tvValue));
        TagGroup tags = a.findViewById(R.id.tagGroup);
        assertEquals(4, tags.getChildCount());
        assertEquals("Audio guide", ((TextView) tags.getChildAt(3)).getText().toString());
        assertEquals("Carry water and a hat; tripods need a permit.", text(a, R.id.tvVisitInfo));
        assertTrue(text(a, R.id.tvReachInfo).startsWith("Qutub Minar metro station"));
        // With no visit recorded in this test, the rating card stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.cardRating).getVisibility());
    }

    @Test
    public void directionsOpenMapsOrOfferTheInstall() {
        Activity a = placePage(host, 0);
        // Without Google Maps installed, the directions tap shows an install prompt, which is
        // found by its message and dismissed.
        a.findViewById(R.id.tvGetDirection).performClick();
        dialog("Please install Google Maps to get directions.").dismiss();

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Once the maps package is registered with the package manager, the same tap starts a
        // navigation intent to the place coordinates, aimed at that package.
        shadowOf(a.getPackageManager()).installPackage(maps);
        a.findViewById(R.id.tvGetDirection).performClick();
        // Idling 200 ms lets delayed work from the click run before the started activity is read
        // from the application.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("google.navigation:q=28.5245,77.1855", nav.getData().toString());
        assertEquals("com.google.android.apps.maps", nav.getPackage());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackExitsOnTheSecondPress() {
        MainBaseNavigationActivity a = (MainBaseNavigationActivity) home(host);
        // Each drawer item opens MyAccount with its own fragment, and drawerItem returns to the
        // home activity after each one.
        assertTrue(drawerItem(a, R.id.nav_my_tickets) instanceof MyTicketsFragment);
        assertTrue(drawerItem(a, R.id.nav_visit) instanceof MyVisitFragment);
        assertTrue(drawerItem(a, R.id.nav_faq) instanceof FaqFragment);
        NavigationView nav = a.findViewById(R.id.navigation_view);
        // The home item puts HomeListPlaceFragment back in the main container.
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        host.run(100);
        assertTrue(shown(a) instanceof HomeListPlaceFragment);

        DrawerLayout drawer = a.findViewById(R.id.drawer_view);
        // With the drawer open, the first back press only closes it; settle draws frames so the
        // closing slide can finish.
        drawer.openDrawer(Gravity.START, false);
        a.onBackPressed();
        settle(host, a);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(a.isFinishing());
        // The next press only shows the 'press again' toast, and the press after it finishes the
        // activity.
        a.onBackPressed();
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewerContainerVersionPromptsTheUpdate() throws Exception {
        // A temporary JSON file with versionCode 29 and forceUpdate true is named through the
        // tagmanager.container property before launch.
        File container = File.createTempFile("container", ".json");
        Files.write(container.toPath(), "{\"versionCode\": 29, \"title\": \"Update\", \"message\": \"A new version is out\", \"forceUpdate\": true}".getBytes("UTF-8"));
        System.setProperty("tagmanager.container", container.getPath());
        host.launch();
        assertTrue(host.waitUntil(() -> host.current() instanceof MainBaseNavigationActivity, 5000));
        // The prompt waits a second on the app's clock for the list: hold that clock until the answer is in.
        RecyclerView list = host.current().findViewById(R.id.recycler_view);
        // Real sleeps let the background answer arrive while idle runs only work that is already
        // due, bounded at 1000 rounds of 10 ms, or about 10 s.
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(host.waitUntil(() -> dialog("A new version is out") != null, 10000));
        // With forceUpdate set to true, the prompt cannot be cancelled.
        assertFalse(shadowOf(dialog("A new version is out")).isCancelable());
    }

    @Test
    public void sportHomeShowsTheMainSpotAndTheOtherSpots() {
        // TAG 4101 opens the spot home in MyAccount, and the fix at the first place's coordinates
        // brings up its welcome text with the two other places listed below.
        fixAt(28.5245, 77.1855);
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4101));
        assertTrue(host.waitUntil(() -> host.texts().contains("Welcome Asha, You are in Qutub Minar"), 10000));
        assertTrue(shown(a) instanceof HomeFragment);
        RecyclerView others = shown(a).getView().findViewById(R.id.recycler_view);
        assertEquals(2, others.getAdapter().getItemCount());
        assertEquals("India Gate", text(row(others, 0), R.id.tvPlaceName));
        assertEquals("Places nearby", text(shown(a).getView(), R.id.tvSportTitle));
    }

    @Test
    public void aSpotPhotoOpensThePagerAtItAndCloseShutsIt() {
        AppCompatActivity a = (AppCompatActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class)
                .putExtra("TAG", 4106).putExtra("scan_type", "qrcode").putExtra("scan_code", "WT-QM-01"));
        RecyclerView photos = a.findViewById(R.id.recycler_view);
        // TAG 4106 with a QR scan code opens the spot's photos; waiting for row 1 means at least
        // two photos are laid out.
        assertTrue(host.waitUntil(() -> photos.getAdapter() != null && row(photos, 1) != null, 10000));
        row(photos, 1).performClick();
        host.run(100);
        // The tapped photo opens the FullScreenDialog fragment, whose pager holds both photos and
        // starts at index 1, the tapped position.
        DialogFragment pager = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        ViewPager vp = pager.getView().findViewById(R.id.pager_instruction);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        // The close button removes the dialog fragment, so looking it up by its tag then returns
        // null.
        pager.getView().findViewById(R.id.imageClose).performClick();
        host.run(100);
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
    }

    // ---- helpers ----

    static Activity home(AppHost host) {
        // Starts the navigation activity and waits up to 10 s until the list has an adapter and a
        // laid-out first row, so callers can read rows at once.
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), MainBaseNavigationActivity.class));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertTrue(host.waitUntil(() -> list.getAdapter() != null && row(list, 0) != null, 10000));
        return a;
    }

    static Activity placePage(AppHost host, int position) {
        Activity a = home(host);
        row(a.findViewById(R.id.recycler_view), position).performClick();
        // A visible llParent is the sign that the place page has loaded; the extra 100 ms run lets
        // its lists fill.
        assertTrue(host.waitUntil(() -> a.findViewById(R.id.llParent) != null && a.findViewById(R.id.llParent).getVisibility() == View.VISIBLE, 10000));
        host.run(100);
        return a;
    }

    /** Draws frames while the clock moves, so the drawer's slide (run from its draw pass) ends. */
    static void settle(AppHost host, Activity a) {
        // A 480 by 800 bitmap gives the decor view something to draw on, and 30 rounds of 20 ms
        // move the clock 600 ms in all.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            host.run(20);
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The shown dialog with that message (platform or AppCompat alert), or null. */
    static Dialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are showing are read, and contentEquals compares with any
            // CharSequence, such as styled text.
            TextView shown = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (shown != null && message.contentEquals(shown.getText())) return d;
        }
        return null;
    }

    /** The row at that position, scrolled into view; null until the list has it. */
    static View row(RecyclerView list, int position) {
        // Returns null when there is no adapter or too few items; for example, position 2 needs at
        // least 3 items.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return null;
        // A scroll does not bind the holder until a layout pass, so the list is measured exactly
        // at its current size and laid out in place before the holder is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(Object from, int id) {
        // An Activity is searched directly, and anything else is treated as a View; the view found
        // must be a TextView.
        View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static Fragment shown(Activity a) {
        // The fragment currently shown is whichever one sits in the fbaseLayoutMain container.
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain);
    }

    static void fixAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix gets both the wall time and the elapsed realtime, and simulateLocation then
        // delivers it to the location manager's listeners.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    private Fragment drawerItem(MainBaseNavigationActivity a, int item) {
        ((DrawerLayout) a.findViewById(R.id.drawer_view)).openDrawer(Gravity.START, false);
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // MyAccount opens on its own; its fragment is recorded, the activity is finished, and the
        // home activity must be current again so the next item starts from the same place.
        assertTrue(host.waitUntil(() -> host.current() instanceof MyAccount, 5000));
        Activity account = host.current();
        host.run(100);
        Fragment shown = shown(account);
        account.finish();
        host.run(100);
        assertEquals(a, host.current());
        return shown;
    }

    /** A visit of the place as the spot scan records it at the server. */
    static void visit(String userId, String code) throws Exception {
        // Calls scan_spot directly with the stored coordinates and the given code as a QR scan, so
        // the server records a visit without going through the scan screen.
        URL url = new URL(AppHost.server().baseUrl() + "scan_spot?lat=28.5245&lng=77.1855&user_id="
                + userId + "&scan_type=qrcode&scan_code=" + code);
        // The response body is read to the end and thrown away, because only the request's effect
        // at the server matters.
        try (InputStream in = url.openStream()) {
            while (in.read() != -1) ;
        }
    }
}
