/*
 * Robolectric tests that drive the feedback screens through their refusal and failure paths: a
 * zero-star rating, a too-short error report, the photo limit, a scan code that goes straight to
 * toilet feedback, an unknown code, and submits made while offline. Each test opens its screen
 * through helpers imported from FeedbackJobsTest and clicks views as a user would. It advances the
 * AppHost clock with run and then checks the text the host collects, the dialogs, the toasts and
 * what is left in the input fields. Sign-in is borrowed from FeedbackJobsTest before every test,
 * so each test starts as a signed-in user.
 */
package com.dalnerex.whatsthat.feedback;

import static com.dalnerex.whatsthat.feedback.FeedbackJobsTest.myAccount;
import static com.dalnerex.whatsthat.feedback.FeedbackJobsTest.openReportError;
import static com.dalnerex.whatsthat.feedback.FeedbackJobsTest.popup;
import static com.dalnerex.whatsthat.feedback.FeedbackJobsTest.shows;
import static com.dalnerex.whatsthat.feedback.FeedbackJobsTest.takePhoto;
import static com.dalnerex.whatsthat.feedback.FeedbackJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.fragment.ToiletFeedbackFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the feedback jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRulesTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own AppHost.
     */
    final AppHost host = new AppHost();

    @Before
    public void signIn() throws Exception {
        // Reuses the sign-in steps of FeedbackJobsTest through a throwaway instance of it, so both
        // classes start from the same signed-in state.
        new FeedbackJobsTest().signIn();
    }

    @Test
    public void zeroStarsAreRefusedAndNothingIsSent() {
        Activity a = myAccount(host, 4107, "place_id", "1", "place", "Qutub Minar");
        ((AppCompatRatingBar) a.findViewById(R.id.rating)).setRating(0);
        ((EditText) a.findViewById(R.id.etError)).setText("Too crowded");
        a.findViewById(R.id.nextButton).performClick();
        // The refusal appears as text on the screen right after the click.
        assertTrue(shows(host, "Please give a rating"));
        // Running the clock 1000 ms gives any request time to finish, so the missing thank-you
        // text shows that nothing was sent.
        host.run(1000);
        assertFalse(host.texts().contains("Thank you for rating Qutub Minar"));
        // The comment the user typed survives the refusal and does not need to be typed again.
        assertEquals("Too crowded", text(a, R.id.etError));
    }

    @Test
    public void errorReportNeedsTextLongerThanTenCharacters() {
        Activity a = openReportError(host);
        TextInputLayout til = a.findViewById(R.id.tilName);
        EditText error = a.findViewById(R.id.etError);
        // Text made only of spaces counts as empty and gets the 'enter the error' message rather
        // than the length message.
        error.setText("   ");
        a.findViewById(R.id.nextButton).performClick();
        assertEquals("Please enter the error", til.getError().toString());
        // 'Wrong date' is 10 characters long, so it is not blank but still fails the length rule,
        // and the second message replaces the first on the same layout.
        error.setText("Wrong date");
        a.findViewById(R.id.nextButton).performClick();
        assertEquals("Please enter at least 12 characters", til.getError().toString());
        host.run(1000);
        assertFalse(host.texts().contains("Thank you, the error has been reported"));
    }

    @Test
    public void atMostFivePhotosAndADeletedOneIsNotSent() throws Exception {
        Activity a = FeedbackJobsTest.toiletFeedback(host);
        // Five photos fill the strip to its limit, and the camera label then switches to the
        // border colour.
        for (int i = 0; i < 5; i++) takePhoto(host, a);
        RecyclerView strip = a.findViewById(R.id.rvPhoto);
        TextView camera = a.findViewById(R.id.btn_camera);
        assertEquals(5, strip.getAdapter().getItemCount());
        assertEquals(ContextCompat.getColor(a, R.color.border), camera.getCurrentTextColor());
        camera.performClick();
        assertTrue(shows(host, "You can add at most 5 photos"));
        // The sixth tap only shows the limit message and starts no camera activity.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // Deleting the first photo frees a slot: the count drops to 4 and the camera label returns
        // to light_black.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imClose).performClick();
        host.run(100);
        assertEquals("photo deleted succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals(ContextCompat.getColor(a, R.color.light_black), camera.getCurrentTextColor());
        a.findViewById(R.id.btn_submit).performClick();
        // The thank-you message counts the 4 photos that remain, which shows the deleted one was
        // not sent.
        assertEquals("Thank you for your feedback and 4 photo(s)", shadowOf(popup(host, "Thank you for your feedback!")).getMessage().toString());
    }

    @Test
    public void emptyFactorListGoesStraightToToiletFeedbackAndRefusalEndsTheScreen() {
        // The wait allows up to 10 s for the server's answer to move the screen to
        // ToiletFeedbackFragment, with no factor list shown first.
        Activity a = myAccount(host, 4116, "scan_code", "WT-SB102", "scan_type", "qrcode");
        assertTrue(host.waitUntil(() -> FeedbackJobsTest.shownFragment(a) instanceof ToiletFeedbackFragment, 10000));
        host.run(100);
        assertTrue(host.texts().contains("Swachh Bharat unit no. SB102"));
        ((EditText) a.findViewById(R.id.etComment)).setText("Door lock broken");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("Thank you for your feedback", shadowOf(popup(host, "Thank you for your feedback!")).getMessage().toString());

        // An unknown code brings up the 'Opps!' dialog, and pressing its positive button ends the
        // screen after the 60 ms run.
        Activity refused = myAccount(host, 4116, "scan_code", "WT-SB999", "scan_type", "qrcode");
        AlertDialog oops = popup(host, "Opps!");
        assertEquals("Unknown Swachh Bharat code WT-SB999", shadowOf(oops).getMessage().toString());
        oops.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(60);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void offlineFeedbackAndErrorReportsStopAtTheConnectionError() {
        Activity toilet = FeedbackJobsTest.toiletFeedback(host);
        ((EditText) toilet.findViewById(R.id.etComment)).setText("No water");
        // host.offline runs the click with no connection: the connection error text appears, the
        // latest dialog is not showing, and the comment stays in the field.
        host.offline(() -> toilet.findViewById(R.id.btn_submit).performClick());
        assertTrue(host.texts().contains(toilet.getString(R.string.connection_error)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No water", text(toilet, R.id.etComment));

        Activity report = openReportError(host);
        ((EditText) report.findViewById(R.id.etError)).setText("The plaque date is wrong");
        // The error report behaves the same way offline, and the typed report text is kept.
        host.offline(() -> report.findViewById(R.id.nextButton).performClick());
        assertTrue(host.texts().contains(report.getString(R.string.connection_error)));
        assertEquals("The plaque date is wrong", text(report, R.id.etError));
    }
}
