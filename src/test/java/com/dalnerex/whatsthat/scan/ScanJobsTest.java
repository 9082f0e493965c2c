/*
 * Robolectric tests that drive the app's scanning and spot-media screens through AppHost, which
 * starts activities, taps by visible text, runs or waits on the main looper and reports the
 * current screen's texts. Before each test a new user signs in, is located at fixed coordinates
 * and is given a phone with working NFC. Screens are opened as MyAccount intents carrying a TAG
 * extra. Most tests start at the spot page for code WT-QM-01 through spotPage and move on to
 * audio, video, gallery, reading, reporting and rating, checking which fragment fills the
 * fbaseLayoutMain container. ScanRulesTest reuses the static helpers here.
 */
package com.dalnerex.whatsthat.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.fragment.AudioFragment;
import com.dalnerex.whatsthat.ui.fragment.FeedBackFragment;
import com.dalnerex.whatsthat.ui.fragment.GalleryFragment;
import com.dalnerex.whatsthat.ui.fragment.ReportErrorFragment;
import com.dalnerex.whatsthat.ui.fragment.SportScanFragment;
import com.dalnerex.whatsthat.ui.fragment.TextReadFragment;
import com.dalnerex.whatsthat.ui.fragment.VideoFragment;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The scanning and media jobs of issue 6, each driven as a user would against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    /**
     * One AppHost per test instance; tests use it to start screens, tap, wait and read the visible
     * texts.
     */
    private final AppHost host = new AppHost();
    private Application app;

    @Before
    public void signedInNearQutubMinar() {
        app = RuntimeEnvironment.getApplication();
        // Camera and fine location are granted up front, so the scanner and the spot page open
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // The suffix (int)(random * 90000 + 10000) is a five-digit number from 10000 to 99999, so
        // each test signs in under a fresh number and does not reuse an earlier test's visits or
        // ratings.
        AppHost.signIn("98765" + (int) (Math.random() * 90000 + 10000), "Asha");
        AppHost.locateAt("28.5245", "77.1855");
        // NFC is switched on for every test here so the scanner shows its NFC prompt and accepts
        // tag intents.
        phoneWithNfc();
    }

    /**
     * NFC needs all three steps: the hardware flag, the package manager's FEATURE_NFC, and the
     * default adapter reporting enabled. It is static so ScanRulesTest can call it after its own
     * setup.
     */
    static void phoneWithNfc() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /**
     * Builds a MyAccount intent whose TAG extra picks the screen to show; the other tests add
     * their own extras to it.
     */
    static Intent myAccount(int tag) {
        return new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", tag);
    }

    /**
     * Returns the fragment currently in the fbaseLayoutMain container. The cast throws if the
     * activity is not a FragmentActivity.
     */
    static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain);
    }

    /** Opens the spot page of a code as the scanner does and waits for the server's answer. */
    Fragment spotPage(String code) {
        // The extras match what the scanner puts on its next intent in
        // qrCodeOfASpotOpensItsSpotPage, so this opens the page exactly as a scan would.
        host.start(myAccount(4106).putExtra("scan_type", "qrcode").putExtra("scan_code", code));
        // "2 Audio(s)" is shown for WT-QM-01 only once the server's spot data has been bound, so
        // it marks the end of loading. The assertion fails the test if that takes more than 10 s.
        assertTrue(host.waitUntil(() -> host.texts().contains("2 Audio(s)"), 10000));
        return shown(host.current());
    }

    /**
     * Waits up to 10 s for the row at position to be laid out. The result of the wait is not
     * checked, so the caller gets null if the row never appears.
     */
    RecyclerView.ViewHolder row(int position) {
        RecyclerView list = host.current().findViewById(R.id.recycler_view);
        host.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 10000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Depth-first search that returns the first ListView at or below view, or null when there is
     * none. Used to reach the language list inside a popup's content view.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void qrCodeOfASpotOpensItsSpotPage() {
        Activity scanner = host.start(myAccount(4104));
        // The points overlay, back arrow and NFC hint all being present shows that this TAG opened
        // the scanner screen.
        assertNotNull(scanner.findViewById(R.id.points_overlay_view));
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.imageBack).getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.llNFC).getVisibility());
        assertTrue(host.texts().contains("Or hold your phone to the spot's NFC tag"));
        ((QRCodeReaderView) scanner.findViewById(R.id.qrdecoderview)).readCode("WT-QM-01", new PointF[]{new PointF(1, 1)});

        // peekNextStartedActivity reads the started intent without removing it from the queue.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals(4106, next.getIntExtra("TAG", 0));
        assertEquals("qrcode", next.getStringExtra("scan_type"));
        assertEquals("WT-QM-01", next.getStringExtra("scan_code"));
        // The scanner finishes itself after handing the code on, so pressing back does not return
        // to the camera.
        assertTrue(scanner.isFinishing());
        assertTrue(host.waitUntil(() -> host.texts().contains("Qutub Minar"), 10000));
    }

    @Test
    public void nfcTagOpensOneSpotPage() {
        // Built directly with Robolectric rather than through host, so that the NFC intent can be
        // delivered to the running scanner through newIntent.
        ActivityController<MyAccount> scanner = Robolectric.buildActivity(MyAccount.class, myAccount(4104)).setup();
        scanner.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6}));

        // Polls the main looper in 20 ms steps until an activity has been started or 10 s of
        // wall-clock time have passed. The tag lookup goes to the server asynchronously.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // getNextStartedActivity removes this intent from the queue, so the assertNull below only
        // sees a second start, for example a duplicate lookup of the same tag.
        Intent spot = shadowOf(app).getNextStartedActivity();
        assertEquals("WT-QM-01", spot.getStringExtra("scan_code"));
        assertEquals(4106, spot.getIntExtra("TAG", 0));
        host.run(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void spotPageShowsTheScannedSpot() {
        assertTrue(spotPage("WT-QM-01") instanceof SportScanFragment);
        // These texts come from the server's spot data for WT-QM-01. "Read more" is the link into
        // TextReadFragment used by the reading test.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("The Minar", "Light and sound show tonight at 6:30 PM",
                "2 Audio(s)", "1 Video(s)", "2 Photo(s)", "Read more")));
        assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("Five storeys")));
        assertEquals("Qutub Minar", ((MyAccount) host.current()).getSupportActionBar().getTitle());
        assertTrue(((TextView) host.current().findViewById(R.id.tvVisit)).getText().toString().contains("Iron Pillar"));
        // Two rows in recycler_view on the spot page, matching the two audio tracks reported.
        assertEquals(2, ((RecyclerView) host.current().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void readTextSpeaksTranslatesAndReports() {
        // Only English and Saudi Arabic are registered as available, so the engine can voice the
        // English original and the Arabic translation.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ar", "SA"));
        // A package under the name in google_tts_package is installed so that the app finds that
        // speech engine on the phone.
        PackageInfo tts = new PackageInfo();
        tts.packageName = app.getString(R.string.google_tts_package);
        tts.applicationInfo = new ApplicationInfo();
        tts.applicationInfo.packageName = tts.packageName;
        shadowOf(app.getPackageManager()).installPackage(tts);
        spotPage("WT-QM-01");
        host.tap("Read more");
        host.run(300);
        Activity screen = host.current();
        assertTrue(shown(screen) instanceof TextReadFragment);
        TextView text = screen.findViewById(R.id.tvSub);
        String original = text.getText().toString();

        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(40);
        // getTextSize returns pixels; dividing by scaledDensity turns it back into sp. A progress
        // of 40 must give 40 sp, within 0.1.
        assertEquals(40f, text.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.1f);

        // The engine binds (Robolectric's TextToSpeech leaves onInit to its caller); the phone is on Wi-Fi.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TextView listen = screen.findViewById(R.id.tvListen);
        host.tap("Listen");
        // Runs one main-looper task at a time, up to 20, and stops at the first moment Listen
        // turns green. Running the looper freely could pass straight through the speaking state to
        // its end.
        boolean green = false;
        for (int i = 0; i < 20 && !green; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            green = listen.getCurrentTextColor() == app.getColor(R.color.green);
        }
        assertTrue(green);
        // The first Listen speaks the untranslated text shown in tvSub.
        assertEquals(original, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        host.run(200);
        // After speech ends, Listen goes back to the primary text colour.
        assertEquals(app.getColor(R.color.primaryTextColor), listen.getCurrentTextColor());

        // The translate view offers 66 languages. A translation shows up as the original prefixed
        // with the language code, for example "[fr] " for French.
        assertEquals(66, pickLanguage("Translate", "French"));
        assertTrue(host.waitUntil(() -> text.getText().toString().equals("[fr] " + original), 10000));
        // The translate view now shows the picked language's name, which is how the next
        // pickLanguage call finds it.
        assertTrue(host.texts().contains("French"));
        pickLanguage("French", "Hindi");
        assertTrue(host.waitUntil(() -> text.getText().toString().equals("[hi] " + original), 10000));
        // the text is read in the voice of the language picked
        pickLanguage("Hindi", "Arabic");
        assertTrue(host.waitUntil(() -> text.getText().toString().equals("[ar] " + original), 10000));
        host.tap("Listen");
        host.run(100);
        // After the Arabic translation, Listen switches the voice to the Arabic (Saudi) locale
        // registered above and speaks the translated text.
        assertEquals(new Locale("ar", "SA"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        assertEquals("[ar] " + original, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        host.tap(app.getString(R.string.report_error));
        host.run(300);
        assertTrue(shown(host.current()) instanceof ReportErrorFragment);
        // The report screen receives the spot's id as the "spotid" string argument.
        assertEquals("11", shown(host.current()).getArguments().getString("spotid"));
    }

    /** Taps the translate view (showing its current text) and picks a language; returns how many it offers. */
    private int pickLanguage(String shown, String language) {
        // The tap opens a popup whose content holds the language list; its items are MenuItems
        // matched by title.
        host.tap(shown);
        ListView languages = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if (language.equals(((MenuItem) languages.getAdapter().getItem(i)).getTitle().toString())) {
                // Every item whose title matches is clicked. performItemClick is given no view,
                // only the position.
                languages.performItemClick(null, i, 0);
            }
        }
        // The count is read after the click, from the same adapter.
        return languages.getAdapter().getCount();
    }

    @Test
    public void audioRowPlaysAndSecondTapStops() {
        // Every source reports a 60 000 ms duration, so a track ends after 60 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the app creates is recorded, to count players and check the latest
        // one's state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        spotPage("WT-QM-01");
        host.current().findViewById(R.id.imageViewAudio).performClick();
        host.run(200);
        assertTrue(shown(host.current()) instanceof AudioFragment);
        RecyclerView.ViewHolder first = row(0);
        assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("Language : ")));

        first.itemView.performClick();
        host.run(200);
        RecyclerView.ViewHolder playing = row(0);
        // The row's icon changes from play to volume while its track plays.
        assertEquals(R.drawable.ic_volume, shadowOf(((android.widget.ImageView) playing.itemView.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        // a rebind of the playing row, as when it scrolls back into view, goes on with the same playback
        ((RecyclerView) host.current().findViewById(R.id.recycler_view)).getAdapter().notifyItemChanged(0);
        host.run(100);
        // Still one player after the rebind shows the row carried on with the existing playback
        // instead of creating a new player.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        playing = row(0);
        playing.itemView.performClick();
        host.run(200);
        // A second tap on the playing row stops it and shows play again.
        assertEquals(R.drawable.ic_play, shadowOf(((android.widget.ImageView) row(0).itemView.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        // a track played to its end shows play again, and a tap on it plays it anew
        row(0).itemView.performClick();
        host.run(100);
        // 61 s of looper time passes the 60 s track length set above, so the track completes on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        host.run(100);
        assertEquals(R.drawable.ic_play, shadowOf(((android.widget.ImageView) row(0).itemView.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        row(0).itemView.performClick();
        host.run(100);
        assertEquals(R.drawable.ic_volume, shadowOf(((android.widget.ImageView) row(0).itemView.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        // The tap after completion starts playback again on the newest player.
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void videoRowPlaysInYouTubeFragmentAndBackReturns() {
        spotPage("WT-QM-01");
        host.current().findViewById(R.id.imageViewVideo).performClick();
        host.run(200);
        assertTrue(shown(host.current()) instanceof VideoFragment);
        row(0).itemView.performClick();
        host.run(300);
        WebView player = host.current().findViewById(R.id.wbYouTube);
        // The chosen video is loaded into the wbYouTube WebView rather than handed to another app.
        assertTrue(shadowOf(player).getLastLoadedUrl().startsWith("http"));

        host.current().onBackPressed();
        host.run(300);
        // Back removes the player and shows the video list again.
        assertNull(host.current().findViewById(R.id.wbYouTube));
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void photoTapOpensPagerAtThatPhoto() {
        spotPage("WT-QM-01");
        host.current().findViewById(R.id.tvTapView).performClick();
        host.run(200);
        assertTrue(shown(host.current()) instanceof GalleryFragment);
        // Position 1 is the second photo; the full-screen pager must open on that same zero-based
        // index.
        row(1).itemView.performClick();
        host.run(300);
        DialogFragment pager = (DialogFragment) ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pager.getDialog().findViewById(R.id.pager_instruction)).getCurrentItem());
    }

    @Test
    public void myVisitsOffersRateUntilRated() {
        // Opening the spot page first is what records a visit, so My visits has a row for Qutub
        // Minar.
        spotPage("WT-QM-01");
        Activity home = host.start(new Intent(app, MainBaseNavigationActivity.class));
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        // Opens My visits through the drawer's menu action, as the drawer item would.
        drawer.getMenu().performIdentifierAction(R.id.nav_visit, 0);
        assertTrue(host.waitUntil(() -> host.texts().contains("Rate"), 10000));
        assertTrue(host.texts().contains("Qutub Minar"));

        host.tap("Rate");
        host.run(300);
        Fragment feedback = shown(host.current());
        assertTrue(feedback instanceof FeedBackFragment);
        // The rating is for place id "1", which is Qutub Minar.
        assertEquals("1", feedback.getArguments().getString("place_id"));
        host.tap("Submit");
        assertTrue(host.waitUntil(() -> host.texts().stream().anyMatch(t -> t.startsWith("Thank you")), 10000));

        host.current().onBackPressed(); // back from the rating
        host.current().onBackPressed(); // back from My visits
        host.run(200);
        // The drawer from the home screen is reused. After a rating has been submitted, the same
        // visit must no longer offer Rate.
        drawer.getMenu().performIdentifierAction(R.id.nav_visit, 0);
        assertTrue(host.waitUntil(() -> host.texts().contains("Qutub Minar"), 10000));
        assertFalse(host.texts().contains("Rate"));
    }
}
