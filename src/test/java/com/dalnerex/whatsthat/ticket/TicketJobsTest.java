/*
 * Robolectric tests of ticket booking for a spot: the ticket list with its running total, the
 * price breakup dialog for percent and flat charges, the payment gateway's unpaid answer, saving a
 * ticket with retry, My tickets, a single ticket and its PDF download. Each test signs in a new
 * user at fixed coordinates and drives BookTicketActivity or MyAccount screens through AppHost.
 * Server state is also read or set up directly through HTTP GETs on the server's JSON endpoints
 * (get, buy, paidBooking). These let tests check what was stored, or create a paid booking,
 * without going through the UI. openBooking, plus, today and ADULT are public or package-level so
 * other tests can reuse them.
 */
package com.dalnerex.whatsthat.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.ticket.BookingCharges;
import com.dalnerex.whatsthat.ui.base.BookTicketActivity;
import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.dailogFragment.PriceBackupDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Issue 7: booking, price breakup, the unpaid payment, my tickets, viewing a ticket and its PDF page. */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {

    private final AppHost host = new AppHost();
    private UserInfo user;

    @Before
    public void signIn() {
        // nanoTime % 100000000 plus 100000000 gives a nine-digit suffix starting with 1 when
        // nanoTime is not negative, so each test gets a new user. The returned UserInfo supplies
        // userId for the server queries.
        user = AppHost.signIn("98" + (System.nanoTime() % 100000000L + 100000000L), "Asha");
        AppHost.locateAt("28.5245", "77.1855");
    }

    @Test
    public void bookShowsTicketTypesWithCountsDateAndTotal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA);
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainBaseNavigationActivity.class));
        // The home screen's "Book ticket" appears once its place data has loaded, and tapping it
        // must reach BookTicketActivity.
        assertTrue(host.waitUntil(() -> host.texts().contains("Book ticket"), 10000));
        assertTrue(host.tap("Book ticket"));
        assertTrue(host.waitUntil(() -> host.current() instanceof BookTicketActivity
                && host.texts().contains("Foreign National"), 10000));
        Activity a = host.current();
        // Ticket types come grouped by nationality with per-person prices and zeroed row totals.
        // The date shown is today in yyyy-MM-dd form.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Qutub Minar", today(), "Indian National", "Adult",
                "\u20B9 35 per person", "\u20B9  35.00", "Child below 15", "Free", "Foreign National",
                "\u20B9 550 per person", "\u20B9  550.00", "\u20B9  0.00")));
        host.tap("Buy");
        host.run(300);
        // Buying with no tickets is refused with a snackbar, and no dialog may open.
        assertEquals("Please choose at least one ticket", snackbar(a));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Row 0 is the Indian adult at 35 and row 2 the foreign adult at 550. Two plus one, then
        // one minus on row 0, leaves 1 × 35 + 1 × 550 = 585.
        plus(a, 0, 2);
        plus(a, 2, 1);
        ((ViewGroup) a.findViewById(R.id.llTickets)).getChildAt(0).findViewById(R.id.btnMinus).performClick();
        assertEquals("\u20B9  585.00", text(a, R.id.tvTotalAmount));
    }

    @Test
    public void refusedTicketDetailsShowTheMessageFullScreen() {
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), BookTicketActivity.class)
                .putExtra("TAG", 4109).putExtra("place_id", "2").putExtra("title", "India Gate"));
        assertTrue(host.waitUntil(() -> host.texts().contains("Tickets for India Gate are not sold online"), 10000));
        // A place that is not sold online gets a full-screen message and the booking container is
        // not shown.
        assertFalse(a.findViewById(R.id.fbaseLayoutMain).isShown());
    }

    @Test
    public void priceBreakupShowsPercentChargeAndItsTaxes() {
        Activity a = openBooking(host);
        // Two Indian adults (2 × 35 = 70) and one foreign adult (550) give the 3 tickets and
        // 620.00 total that the breakup starts from.
        plus(a, 0, 2);
        plus(a, 2, 1);
        host.tap("Price breakup");
        host.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 620 at 4 % = 24.80, net of 120 % tax = 20.67: CGST 9 % 1.86, SGST 9 % 1.86, other 2 % 0.41.
        assertEquals(Arrays.asList("3", "\u20B9  620.00", "\u20B9  24.80", "\u20B9  20.67", "CGST (9.0%)",
                "\u20B9  1.86", "SGST (9.0%)", "\u20B9  1.86", "\u20B9  0.41", "OK"), dialogTexts(dialog));
        // OK closes the breakup dialog.
        dialog.findViewById(R.id.tvOk).performClick();
        host.run(200);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void priceBreakupTakesAFlatChargeWhateverTheTotal() {
        FragmentActivity a = (FragmentActivity) openBooking(host);
        // Charges built by hand: type "F" means a fixed 30 for any total, with the same 9/9/2 tax
        // split as the percent case.
        BookingCharges flat = new BookingCharges();
        flat.masterChargesType = "F";
        flat.masterCharges = 30;
        flat.cgst = 9;
        flat.sgst = 9;
        flat.other = 2;
        // A small and a large total must give the same flat figures.
        for (float total : new float[]{35f, 1100f}) {
            Bundle b = new Bundle();
            b.putParcelable("booking_charges", flat);
            b.putFloat("total_amount", total);
            b.putString("total_count", "1");
            PriceBackupDialog dialog = new PriceBackupDialog();
            dialog.setArguments(b);
            // The dialog is shown directly with these arguments, bypassing the server's charges.
            dialog.show(a.getSupportFragmentManager(), "flat");
            host.run(100);
            // 30 net of 120 % tax = 25.00: CGST 2.25, SGST 2.25, other 0.50.
            assertEquals(Arrays.asList("\u20B9  30.00", "\u20B9  25.00", "CGST (9.0%)", "\u20B9  2.25",
                    "SGST (9.0%)", "\u20B9  2.25", "\u20B9  0.50"), dialogTexts(dialog.getDialog()).subList(2, 9));
            dialog.dismiss();
        }
    }

    @Test
    public void buyIsAnsweredUnpaidByTheGatewayAndSavesNoTicket() throws Exception {
        Activity a = openBooking(host);
        plus(a, 0, 1);
        host.tap("Buy");
        // The gateway's answer arrives as a dialog with an alertTitle view; the test waits for it
        // for up to 10 s.
        assertTrue(host.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null, 10000));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Ipg Response", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        // An unpaid answer still reports the 35.00 amount, booking stays on screen and the server
        // holds no ticket for this user.
        assertTrue(message, message.startsWith("Status: not paid") && message.contains("Amount: 35.00"));
        assertTrue(host.texts().contains("Buy"));
        assertEquals(0, get("my_tickets", "user_id=" + user.userId).getAsJsonArray("myBooking").size());
    }

    @Test
    public void refusedSaveOffersRetryWhichShowsTheTicket() throws Exception {
        // The save reaches the server before its booking does; Retry sends it again once it has.
        String next = "BK" + (Integer.parseInt(buy(user.userId).substring(2)) + 1);
        Intent save = new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4110);
        // The extras of a save after payment: place, date, amount, count, ticket JSON, booking id
        // and payment id.
        for (String[] kv : new String[][]{{"place_id", "1"}, {"ticket_date", today()}, {"total_amount", "35.0"},
                {"total_ticket_count", "1"}, {"ticket_info", String.format(ADULT, 2)}, {"booking_id", next}, {"payment_id", "PAY-7"}}) {
            save.putExtra(kv[0], kv[1]);
        }
        host.start(save);
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Ticket booking".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your ticket could not be saved. Please retry.", shadowOf(alert).getMessage().toString());
        // Booking now creates exactly the id the save was waiting for, so Retry can succeed.
        assertEquals(next, buy(user.userId));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitUntil(() -> host.texts().contains("Your ticket is booked"), 10000));
        assertTrue(host.texts().contains("Indian National (Adult)"));
        // After the retried save the server lists one booking for this user.
        assertEquals(1, get("my_tickets", "user_id=" + user.userId).getAsJsonArray("myBooking").size());
    }

    @Test
    public void myTicketsListsBookingsAndARowOpensTheTicket() throws Exception {
        String id = paidBooking(user.userId);
        host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4115));
        assertTrue(host.waitUntil(() -> host.texts().contains("Qutub Minar"), 10000));
        // My tickets shows the booking date as dd MMM yyyy in English, unlike today()'s
        // yyyy-MM-dd.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("My tickets",
                new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()))));
        Activity list = host.current();
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertTrue(host.waitUntil(() -> host.current() != list && host.texts().contains("Valid on " + today()), 10000));
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("E-Ticket Qutub Minar", "Indian National (Adult)", "2")));
        // The ticket number begins with "TKT-" and the booking id.
        assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("TKT-" + id)));
        // The ticket is opened as a page, not as a dialog with Close.
        assertFalse(host.texts().contains("Close"));
    }

    @Test
    public void offlineMyTicketsAndATicketStopAtTheConnectionError() throws Exception {
        String id = paidBooking(user.userId);
        String offline = RuntimeEnvironment.getApplication().getString(R.string.connection_error);
        // With no connection, My tickets and a single ticket each show only the connection error.
        host.offline(() -> host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4115)));
        assertTrue(host.texts().contains(offline));
        assertFalse(host.texts().contains("Qutub Minar"));
        host.offline(() -> host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4110)
                .putExtra("booking_id", id).putExtra("view_ticket_flag", true)));
        assertTrue(host.texts().contains(offline));
        assertFalse(host.texts().contains("E-Ticket Qutub Minar"));
    }

    @Test
    public void downloadOpensThePdfPageInTheViewer() throws Exception {
        String id = paidBooking(user.userId);
        host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccount.class).putExtra("TAG", 4110)
                .putExtra("booking_id", id).putExtra("view_ticket_flag", true));
        assertTrue(host.waitUntil(() -> host.texts().contains("Download") && host.texts().contains("E-Ticket Qutub Minar"), 10000));
        host.tap("Download");
        host.run(300);
        WebView web = host.current().findViewById(R.id.wbView);
        // the PDF's address is one encoded parameter of the viewer's
        assertEquals("http://docs.google.com/gview?embedded=true&url="
                        + java.net.URLEncoder.encode(AppHost.server().baseUrl() + "tickets/" + id + ".pdf", "UTF-8"),
                shadowOf(web).getLastLoadedUrl());
    }

    // ---- helpers ----

    static final String ADULT = "[{\"ticketId\":\"QM-IN\",\"ticketSubId\":\"ADULT\",\"count\":%d}]";

    /** Opens booking for Qutub Minar as a place row's Book ticket does and waits for its ticket types. */
    public static Activity openBooking(AppHost host) {
        // Place "1" is Qutub Minar; "Foreign National" is the last ticket type to render, so it
        // marks the end of loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTicketActivity.class).putExtra("TAG", 4109)
                .putExtra("place_id", "1").putExtra("title", "Qutub Minar");
        Activity a = host.start(intent);
        assertTrue(host.waitUntil(() -> host.texts().contains("Foreign National"), 10000));
        return a;
    }

    /** Taps + on the given ticket row. */
    public static void plus(Activity a, int row, int times) {
        // Each pass clicks + once on the row-th child of llTickets; that index is the row's
        // position in the list.
        for (int i = 0; i < times; i++) {
            ((ViewGroup) a.findViewById(R.id.llTickets)).getChildAt(row).findViewById(R.id.btnPlus).performClick();
        }
    }

    public static String today() {
        // Today's date as the booking flow shows and sends it, for example 2 as the day becomes
        // "-02".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the snackbar's text, or null when no snackbar is showing.
     */
    private static String snackbar(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Collects the non-empty texts of the OK button's parent and everything under it, in layout
     * order.
     */
    private static List<String> dialogTexts(Dialog dialog) {
        List<String> out = new java.util.ArrayList<>();
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.tvOk).getParent();
        collect(root, out);
        return out;
    }

    /**
     * Unlike ScanRulesTest's collect, this one skips empty TextViews so the expected lists hold
     * only visible values.
     */
    private static void collect(android.view.View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static JsonObject get(String endpoint, String query) throws Exception {
        // Joins the endpoint and query onto the server's base URL and parses the JSON object
        // reply. The reader is closed when the try block ends.
        try (InputStreamReader r = new InputStreamReader(new URL(AppHost.server().baseUrl() + endpoint + "?" + query).openStream(), "UTF-8")) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** Books two adult tickets at the server (buy_ticket), unpaid; returns the booking id. */
    static String buy(String userId) throws Exception {
        // The ticket JSON is URL-encoded because it carries quotes, braces and brackets. The
        // reply's bookingId field is the new id.
        return get("buy_ticket", "place_id=1&user_id=" + userId + "&ticket_date=" + today()
                + "&ticket_info=" + URLEncoder.encode(String.format(ADULT, 2), "UTF-8")).get("bookingId").getAsString();
    }

    /** A booking paid and saved at the server, as after a paid purchase. */
    static String paidBooking(String userId) throws Exception {
        String id = buy(userId);
        get("save_ticket", "user_id=" + userId + "&booking_id=" + id + "&payment_id=PAY-" + id);
        return id;
    }
}
