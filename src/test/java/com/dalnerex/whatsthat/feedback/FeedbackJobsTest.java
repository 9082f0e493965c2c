/*
 * Runs the feedback screens a signed-in user reaches inside MyAccount: rating a place, scanning a
 * code that leads through one rating page per factor to the toilet feedback form, adding a camera
 * photo to it, confirming a discard on back, and reporting an error from a spot's read-more text.
 * @Before clears FileProvider's cache, signs a user in, fixes the location and grants camera and
 * storage permissions, so every screen starts from the same state. Each screen is opened by
 * myAccount with a TAG value and string extras in key/value pairs. The static helpers act as the
 * phone and the user, among them a camera that writes a JPEG, and take the AppHost as a parameter.
 */
package com.dalnerex.whatsthat.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.fragment.ToiletFeedbackFragment;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** The five feedback jobs of issue 8, run as a user would against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * A new AppHost for each test method, passed to the static helpers.
     */
    final AppHost host = new AppHost();

    @Before
    public void signIn() throws Exception {
        // FileProvider keeps the roots it read (this test's temporary folders) in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the cache makes FileProvider read its roots again, so URIs handed to the camera
        // resolve inside this test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Signs in, fixes the location and grants permissions before any screen opens, so the
        // feedback screens need no prompts.
        AppHost.signIn("9810000008", "Asha");
        AppHost.locateAt("28.5245", "77.1855");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void placeFeedbackSendsStarsAndComment() {
        // The place name given in the extras appears in the title after a line break, and the
        // rating bar starts at three stars.
        Activity a = myAccount(host, 4107, "place_id", "1", "place", "Qutub Minar");
        assertEquals("Share your experience of visiting\nQutub Minar", text(a, R.id.tvTitle));
        assertEquals(3f, ((AppCompatRatingBar) a.findViewById(R.id.rating)).getRating(), 0f);
        ((EditText) a.findViewById(R.id.etError)).setText("Clean and calm");
        a.findViewById(R.id.nextButton).performClick();
        // The thank-you text names the place, and the comment field is emptied after the send.
        assertTrue(shows(host, "Thank you for rating Qutub Minar"));
        assertEquals("", text(a, R.id.etError));
    }

    @Test
    public void swachhCodeOpensOneFactorPageEachThenToiletFeedback() {
        Activity a = myAccount(host, 4104);
        ((QRCodeReaderView) a.findViewById(R.id.qrdecoderview)).readCode("WT-SB101", new PointF[]{new PointF(1, 1)});
        String[] factors = {"Cleanliness", "Water supply", "Lighting", "Odour"};
        // The rating pager appears once the scan is answered, with one page per factor.
        assertTrue(host.waitUntil(() -> pager(a) != null && pager(a).getAdapter() != null, 10000));
        assertEquals(4, pager(a).getAdapter().getCount());
        assertTrue(shows(host, "Swachh Bharat unit no. SB101"));
        for (int i = 0; i < factors.length; i++) {
            int page = i;
            // The null check keeps the wait from throwing if the pager is gone; otherwise it waits
            // until the pager shows this factor's page.
            assertTrue(host.waitUntil(() -> pager(a) == null || pager(a).getCurrentItem() == page, 2000));
            ((RadioGroup) pageOf(pager(a), factors[i]).findViewById(R.id.rg_smileys)).getChildAt(3).performClick();
            if (i == 0) {
                host.run(200);
                // After the first of four ratings the progress bar reads 1.
                assertEquals(1, ((android.widget.ProgressBar) a.findViewById(R.id.pb)).getProgress());
            }
        }
        host.run(200);
        // After the last rating the screen moves to ToiletFeedbackFragment, whose arguments carry
        // the scan code, scan type, spot id and every rating as a JSON array.
        Bundle args = shownFragment(a).getArguments();
        assertTrue(shownFragment(a) instanceof ToiletFeedbackFragment);
        assertEquals("WT-SB101", args.getString("scan_code"));
        assertEquals("qrcode", args.getString("scan_type"));
        assertEquals("SB101", args.getString("spotid"));
        assertEquals("[{\"factor_id\":\"F1\",\"factor_rating\":4},{\"factor_id\":\"F2\",\"factor_rating\":4},"
                + "{\"factor_id\":\"F3\",\"factor_rating\":4},{\"factor_id\":\"F4\",\"factor_rating\":4}]",
                args.getString("feedback_array"));
    }

    @Test
    public void toiletFeedbackWithCameraPhotoIsPostedAndKept() throws Exception {
        // a photo on a screen that is then discarded is not posted from the next one
        Activity discarded = toiletFeedback(host);
        takePhoto(host, discarded);
        discarded.onBackPressed();
        // The positive button confirms the discard, so the photo taken on that screen is dropped
        // with it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(60);
        Activity a = toiletFeedback(host);
        ((EditText) a.findViewById(R.id.etComment)).setText("No soap");
        takePhoto(host, a);
        // The photo strip becomes visible and holds one item, the photo taken on this screen.
        RecyclerView strip = a.findViewById(R.id.rvPhoto);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(1, strip.getAdapter().getItemCount());
        // Tapping the thumbnail opens the FullScreenDialog pager with one page; the close button
        // dismisses it before submitting.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewGallery).performClick();
        host.run(100);
        DialogFragment pagerDialog = (DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        assertEquals(1, ((ViewPager) pagerDialog.getView().findViewById(R.id.pager_instruction)).getAdapter().getCount());
        pagerDialog.getView().findViewById(R.id.imageClose).performClick();
        host.run(100);
        a.findViewById(R.id.btn_submit).performClick();
        AlertDialog popup = popup(host, "Thank you for your feedback!");
        // The popup counts one photo, which proves the photo from the discarded screen was not
        // sent along.
        assertEquals("Thank you for your feedback and 1 photo(s)", shadowOf(popup).getMessage().toString());
        // Confirming the popup finishes the feedback activity.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(60);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOnFeedbackScreensAsksBeforeDiscarding() {
        // Back on the scan-based screen asks before discarding; the negative button closes the
        // question and keeps the screen open.
        Activity swachh = myAccount(host, 4116, "scan_code", "WT-SB101", "scan_type", "qrcode");
        swachh.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to discard?", shadowOf(ask).getMessage().toString());
        assertEquals("NO, CONTINUE", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(60);
        assertFalse(ask.isShowing());
        assertFalse(swachh.isFinishing());

        // On the toilet feedback screen the positive answer finishes the activity.
        Activity toilet = toiletFeedback(host);
        toilet.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(60);
        assertTrue(toilet.isFinishing());
    }

    @Test
    public void reportErrorFromReadTextSendsTheReport() {
        // Opens the report form through the spot screen, submits the typed report, and expects the
        // thank-you text and an emptied field.
        Activity a = openReportError(host);
        ((EditText) a.findViewById(R.id.etError)).setText("The plaque date is wrong");
        a.findViewById(R.id.nextButton).performClick();
        assertTrue(shows(host, "Thank you, the error has been reported"));
        assertEquals("", text(a, R.id.etError));
    }

    // ---- what the phone and the user do ----

    static Activity myAccount(AppHost host, int tag, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", tag);
        // Extras go in key/value pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity a = host.start(intent);
        // Runs the host for 100 ms so the screen chosen by the TAG extra is showing before the
        // caller looks at it.
        host.run(100);
        return a;
    }

    /** Waits for the shown popup with this title; the loading dialog is an AlertDialog too. */
    static AlertDialog popup(AppHost host, String title) {
        // getLatestAlertDialog only returns the most recent dialog, so the wait holds until that
        // one is showing and carries the title.
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static Activity toiletFeedback(AppHost host) {
        // Opens the toilet form directly with the extras the scan flow would pass, with a single
        // factor rating.
        return myAccount(host, 4108, "scan_code", "WT-SB101", "scan_type", "qrcode", "spotid", "SB101",
                "feedback_array", "[{\"factor_id\":\"F1\",\"factor_rating\":4}]");
    }

    /** Spot WT-QM-01 -> Read more -> Report error, as the app joins them. */
    static Activity openReportError(AppHost host) {
        Activity a = myAccount(host, 4106, "scan_type", "qrcode", "scan_code", "WT-QM-01");
        // Waits until the spot has loaded, shown by a visible Next button and audio row, then two
        // Next clicks lead to the report form, whose tilName field must exist.
        assertTrue(host.waitUntil(() -> a.findViewById(R.id.nextButton) != null
                && a.findViewById(R.id.nextButton).getVisibility() == View.VISIBLE && a.findViewById(R.id.rlAudio) != null
                && a.findViewById(R.id.rlAudio).getVisibility() == View.VISIBLE, 10000));
        a.findViewById(R.id.nextButton).performClick();
        host.run(100);
        a.findViewById(R.id.nextButton).performClick();
        host.run(100);
        assertNotNull(a.findViewById(R.id.tilName));
        return a;
    }

    /** The camera app: writes a small JPEG where the app asked and answers RESULT_OK. */
    static void takePhoto(AppHost host, Activity a) throws Exception {
        // The camera button must start ACTION_IMAGE_CAPTURE for a result, with an output URI under
        // the app's FileProvider authority.
        a.findViewById(R.id.btn_camera).performClick();
        host.run(60);
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dalnerex.whatsthat.provider", out.getAuthority());
        // A 40×30 image in one solid colour, written as a JPEG at quality 90 into the URI the app
        // supplied.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        try (OutputStream stream = a.getContentResolver().openOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // The result intent is empty; the app has to read the photo from its own output URI.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        host.run(100);
    }

    static boolean shows(AppHost host, String text) {
        // Waits up to 10 s for the text on the current screen.
        return host.waitUntil(() -> host.texts().contains(text), 10000);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Fragment shownFragment(Activity a) {
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain);
    }

    private static ViewPager pager(Activity a) {
        // Null until the screen that holds the rating pager has been shown.
        return a.findViewById(R.id.pager_instruction);
    }

    private static View pageOf(ViewGroup pager, String factor) {
        // ViewPager keeps only pages near the current one as children, so a factor whose page is
        // not attached ends in AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (factor.contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.tvFactor)).getText())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + factor);
    }
}
