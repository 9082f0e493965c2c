package paymentgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.fragment.TicketInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dalnerex.whatsthat.ticket.TicketJobsTest.openBooking;
import static com.dalnerex.whatsthat.ticket.TicketJobsTest.plus;
import static com.dalnerex.whatsthat.ticket.TicketJobsTest.today;

/** Issue 7, paid path: only a test in this package may make the payment gateway stand-in answer paid. */
@RunWith(RobolectricTestRunner.class)
public class PaidTicketTest {

    @Before
    public void setUp() {
        PaymentGateway.paid = true;
        // The suffix lies between 100000000 and 199999999 when nanoTime is positive, e.g.
        // "97112345678", so each run signs in at the shared server with a different mobile.
        AppHost.signIn("97" + (System.nanoTime() % 100000000L + 100000000L), "Ravi");
        AppHost.locateAt("28.5245", "77.1855");
    }

    @After
    public void tearDown() {
        PaymentGateway.paid = false;
    }

    @Test
    public void paidBookingIsSavedAndShownAsETicketThatCloseFinishes() {
        AppHost host = new AppHost();
        Activity a = openBooking(host);
        // The checks below expect these buys to come out as 2 Indian and 1 foreign adult tickets,
        // 3 in all, for 620.0.
        plus(a, 0, 2);
        plus(a, 2, 1);
        host.tap("Buy");
        // Payment and saving run on worker threads against the server, so this waits for up to 10
        // s of real time.
        assertTrue(host.waitUntil(() -> host.texts().contains("Your ticket is booked"), 10000));

        Bundle args = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain).getArguments();
        assertEquals("1", args.getString("place_id"));
        assertEquals(today(), args.getString("ticket_date"));
        assertEquals("620.0", args.getString("total_amount"));
        assertEquals("3", args.getString("total_ticket_count"));
        assertTrue(args.getString("ticket_info").contains("\"ticketId\":\"QM-FN\""));
        String id = args.getString("booking_id");
        assertTrue(id.startsWith("BK"));
        assertNotNull(args.getString("payment_id"));

        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("E-Ticket Qutub Minar", "Valid on " + today(), "E-Ticket",
                "Show this code at the entry gate", "\u20B9 620.00", "Indian National (Adult)", "2",
                "Foreign National (Adult)", "1", "Close")));
        // The ticket code shown starts with "TKT-" followed by the booking id read from the
        // arguments.
        assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("TKT-" + id)));
        assertNotNull(((ImageView) a.findViewById(R.id.ivQrCode)).getDrawable());
        assertTrue(((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain) instanceof TicketInfoFragment);

        host.tap("Close");
        // Close finishes the activity at once, before the looper runs again.
        assertTrue(a.isFinishing());
    }
}
