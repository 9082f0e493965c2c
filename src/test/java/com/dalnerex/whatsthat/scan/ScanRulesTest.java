/*
 * Robolectric tests of the limits of the scan flow: which QR codes and NFC intents the scanner
 * refuses or handles in place, how the speech wrapper refuses a language, and what the spot page,
 * My visits and the NFC lookup show when location is missing, data is empty or the server cannot
 * be reached. Each test signs in a new user with only the camera granted and no location set.
 * Tests then set up a location themselves and start screens through AppHost with ScanJobsTest's
 * myAccount intent. Visible texts are checked either through host or, for a scanner built directly
 * with Robolectric, by walking its own window.
 */
package com.dalnerex.whatsthat.scan;

import static com.dalnerex.whatsthat.scan.ScanJobsTest.myAccount;
import static com.dalnerex.whatsthat.scan.ScanJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.nfc.NfcAdapter;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.extraClass.TtsManager;
import com.dalnerex.whatsthat.ui.fragment.FeedbackSwachhFragment;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The routing rules, refusals and empty cases that the scanning jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    private final AppHost host = new AppHost();
    private Application app;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        // Only the camera is granted here. Location is left to each test, which lets
        // spotPageShowsRefusalsAndMissingLocationFullScreen start without a fix.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Same scheme as ScanJobsTest: a random five-digit suffix between 10000 and 99999 gives
        // each test a new user.
        AppHost.signIn("98764" + (int) (Math.random() * 90000 + 10000), "Ravi");
    }

    /**
     * Feeds code to the reader as a decoded result at a single point, then runs the looper 200 ms
     * so the scanner can react.
     */
    private void read(Activity scanner, String code) {
        ((QRCodeReaderView) scanner.findViewById(R.id.qrdecoderview)).readCode(code, new PointF[]{new PointF(2, 2)});
        host.run(200);
    }

    @Test
    public void swachhCodeOpensFeedbackInPlaceAndOtherCodesAreRefused() {
        Activity scanner = host.start(myAccount(4104));
        read(scanner, "https://example.org/WT");
        // A code that is not one of the app's codes gives the retry message and starts nothing.
        assertTrue(host.texts().contains("Invalid QR Code. Please retry"));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // A WT-SB code opens the feedback fragment inside the scanner itself. The scanner keeps
        // running and no new activity is started.
        read(scanner, "WT-SB101");
        assertTrue(shown(scanner) instanceof FeedbackSwachhFragment);
        assertEquals("WT-SB101", shown(scanner).getArguments().getString("scan_code"));
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void nfcIgnoresOtherIntentsAndShowsTheServersRefusalOfAnUnknownTag() {
        ScanJobsTest.phoneWithNfc();
        ActivityController<?> scanner = Robolectric.buildActivity(com.dalnerex.whatsthat.ui.base.MyAccount.class, myAccount(4104)).setup();
        // An EXTRA_ID on an intent whose action is not ACTION_TAG_DISCOVERED must be ignored:
        // nothing starts and the scanner stays open.
        scanner.newIntent(new Intent(Intent.ACTION_VIEW).putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1}));
        host.run(1500);
        assertFalse(scanner.get().isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The id 7F 01 is not registered at the server, so the lookup comes back refused.
        scanner.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x7F, 0x01}));
        List<String> shown = new ArrayList<>();
        // The scanner was built outside host, so its texts are gathered again from its own decor
        // view on every poll until the refusal appears or 10 s pass.
        assertTrue(host.waitUntil(() -> {
            shown.clear();
            collect(scanner.get().getWindow().getDecorView(), shown);
            return shown.contains("This tag is not registered, please scan the QR code");
        }, 10000));
        // After a refusal the scanner stays open for another try.
        assertFalse(scanner.get().isFinishing());
    }

    /**
     * Depth-first walk that adds the text of every TextView, empty ones included, in layout order.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void ttsRefusesALanguageTheEngineLacks() {
        List<String> messages = new ArrayList<>();
        TtsManager tts = new TtsManager(app);
        tts.setOnStartListener(new TtsManager.onStartListener() {
            public void onMessage(String message) { messages.add(message); }
            public void onStartVoice() { messages.add("start"); }
            public void onStopVoice() { messages.add("stop"); }
        });
        // Before the engine's onInit has run, say refuses and returns false.
        assertFalse(tts.say("Namaste", Locale.ENGLISH));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // German was never registered as available, so after a successful init it is still
        // refused.
        assertFalse(tts.say("Guten Tag", Locale.GERMAN));
        host.run(100);
        // Two messages in total, with the refusal of German as the second. Neither call speaks
        // anything.
        assertEquals(2, messages.size());
        assertEquals("This language is not available for listening", messages.get(1));
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void spotPageShowsRefusalsAndMissingLocationFullScreen() {
        // No location has been set, so the spot page asks for GPS and hides its main container.
        Activity noFix = host.start(myAccount(4106).putExtra("scan_type", "qrcode").putExtra("scan_code", "WT-QM-01"));
        assertTrue(host.texts().contains("Please Enable GPS Location"));
        assertEquals(View.GONE, noFix.findViewById(R.id.fbaseLayoutMain).getVisibility());

        AppHost.locateAt("28.5245", "77.1855");
        Activity unknown = host.start(myAccount(4106).putExtra("scan_type", "qrcode").putExtra("scan_code", "WT-XX-99"));
        // The server's refusal of the unknown code starts with this line followed by a line break;
        // the text after it is not checked.
        assertTrue(host.waitUntil(() -> host.texts().stream().anyMatch(t -> t.startsWith("Unknown spot code WT-XX-99\n")), 10000));
        assertEquals(View.GONE, unknown.findViewById(R.id.fbaseLayoutMain).getVisibility());
    }

    @Test
    public void emptyMediaAndVisitsShowTheirEmptyViews() {
        // These coordinates go with the India Gate spot WT-IG-01, whose data has no audio, video
        // or photos.
        AppHost.locateAt("27.1751", "78.0421");
        Activity spot = host.start(myAccount(4106).putExtra("scan_type", "qrcode").putExtra("scan_code", "WT-IG-01"));
        assertTrue(host.waitUntil(() -> host.texts().contains("India Gate"), 10000));
        // Each empty media section is hidden rather than shown with a zero count.
        assertEquals(View.GONE, spot.findViewById(R.id.rlAudio).getVisibility());
        assertEquals(View.GONE, spot.findViewById(R.id.rlVideo).getVisibility());
        assertEquals(View.GONE, spot.findViewById(R.id.llListView).getVisibility());

        // A second, fresh user has no visits, so My visits shows its error view with the empty
        // message.
        AppHost.signIn("98763" + (int) (Math.random() * 90000 + 10000), "Mira");
        Activity visits = host.start(myAccount(4113));
        assertTrue(host.waitUntil(() -> host.texts().contains("You have not visited any place yet"), 10000));
        assertEquals(View.VISIBLE, visits.findViewById(R.id.lLayoutErrorView).getVisibility());
    }

    @Test
    public void offlineSpotsVisitsAndTagsStopAtTheConnectionError() {
        AppHost.locateAt("28.5245", "77.1855");
        String offline = app.getString(R.string.connection_error);
        // The first, online load shows that this spot does load, so the offline failure below
        // comes from the missing connection alone.
        host.start(myAccount(4106).putExtra("scan_type", "qrcode").putExtra("scan_code", "WT-QM-01"));
        assertTrue(host.waitUntil(() -> host.texts().contains("2 Audio(s)"), 10000));

        // host.offline runs the start without a working connection. The page shows the connection
        // error instead of any spot data.
        host.offline(() -> host.start(myAccount(4106).putExtra("scan_type", "qrcode").putExtra("scan_code", "WT-QM-01")));
        assertTrue(host.texts().contains(offline));
        assertFalse(host.texts().contains("2 Audio(s)"));
        host.offline(() -> host.start(myAccount(4113)));
        assertTrue(host.texts().contains(offline));
        assertFalse(host.texts().contains("Qutub Minar"));

        ScanJobsTest.phoneWithNfc();
        // The current screen is noted so the check below can show that the offline tag lookup
        // opened no new screen.
        Activity visits = host.current();
        ActivityController<?> scanner = Robolectric.buildActivity(com.dalnerex.whatsthat.ui.base.MyAccount.class, myAccount(4104)).setup();
        host.offline(() -> scanner.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6})));
        // Offline, the tag lookup changes nothing: same current activity, scanner still open, and
        // no dialog left showing.
        assertSame(visits, host.current());
        assertFalse(scanner.get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
