/*
 * Turns one place's ticket types into an editable order and carries it through to payment.
 * onCreate reads the place and the logged-in user, builds the form and sends request 0. Its answer
 * reaches onLoadedSuccess, which fills tickets. The row buttons then change each ticket's count in
 * place, and updateTotal recomputes the shared totals. buy keeps its request in buyParams and
 * sends request 1. A successful answer leads to pay, and on payment to showTicket, which passes
 * buyParams on to the ticket screen.
 */
package com.dalnerex.whatsthat.ui.base;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.ticket.BookTicketResponse;
import com.dalnerex.whatsthat.network.model.ticket.BookingCharges;
import com.dalnerex.whatsthat.network.model.ticket.PaymentResponse;
import com.dalnerex.whatsthat.network.model.ticket.TicketBooking;
import com.dalnerex.whatsthat.ui.dailogFragment.PriceBackupDialog;
import com.dalnerex.whatsthat.ui.fragment.TicketInfoFragment;
import com.dalnerex.whatsthat.ui.presenter.BookTicketPresenter;
import com.dalnerex.whatsthat.utils.Utils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import paymentgateway.PaymentGateway;

/**
 * Books tickets for one place (started with TAG 4109, "place_id" and "title"). It loads the ticket
 * types (get_ticket_details), lets the user pick a date and a count of each type, shows the running
 * total and its price breakup, buys (buy_ticket), pays through the payment gateway and, once paid,
 * shows the saved e-ticket (TicketInfoFragment without view_ticket_flag, which sends save_ticket).
 */
public class BookTicketActivity extends MainBaseActivity {

    private BookTicketPresenter presenter;
    private String placeId;
    private String userId;
    private String ticketDate;
    /**
     * Starts empty, so the first updateTotal in onCreate shows a zero total. It is then replaced
     * by the loaded list, whose objects the row buttons change in place.
     */
    private List<TicketBooking> tickets = new ArrayList<>();
    /**
     * Null until the ticket list arrives; the price breakup dialog gets it as it is.
     */
    private BookingCharges bookingCharges;
    /**
     * Both are set only by updateTotal, so they always match the total last shown; buy refuses to
     * send while totalCount is 0.
     */
    private float totalAmount;
    private int totalCount;
    // The request of the last Buy; save_ticket sends the same booking.
    private HashMap<String, String> buyParams;

    private View bookingView;
    private LinearLayout llTickets;
    private TextView tvDate;
    private TextView tvTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras, placeId stays null and the title is empty, yet every request still puts
        // the null place_id.
        placeId = extras != null ? extras.getString("place_id") : null;
        setTitleMessage(extras != null ? extras.getString("title") : "");
        onBackArrowShow();
        onBottomNavigationHide();
        UserInfo login = getWhatsThatApplication().getLoginResponse();
        // With no saved login, userId is null in every request.
        userId = login != null ? login.userId : null;

        // The booking form sits in the main frame; the saved ticket later replaces it there.
        bookingView = getLayoutInflater().inflate(R.layout.activity_book_ticket, frameMainLayout, false);
        frameMainLayout.addView(bookingView);
        llTickets = bookingView.findViewById(R.id.llTickets);
        tvDate = bookingView.findViewById(R.id.tvDate);
        tvTotalAmount = bookingView.findViewById(R.id.tvTotalAmount);
        tvDate.setOnClickListener(v -> pickDate());
        bookingView.findViewById(R.id.tvPriceBreakup).setOnClickListener(v -> showPriceBreakup());
        bookingView.findViewById(R.id.btnBuy).setOnClickListener(v -> buy());
        // Retry repeats the same detail request that onCreate sends last.
        onButtonRetry().setOnClickListener(v -> getTicketDetails());

        // The date starts as today, and updateTotal needs tvTotalAmount, so both run after the
        // views are found and before any ticket is known.
        setDate(Calendar.getInstance());
        updateTotal();
        presenter = new BookTicketPresenter(this, this);
        getTicketDetails();
    }

    private void getTicketDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("place_id", placeId);
        params.put("user_id", userId);
        // Request 0 asks for the ticket types; its answer comes back to onLoadedSuccess as a
        // BookTicketResponse.
        presenter.onHashMapParam(0, params);
    }

    private void setDate(Calendar calendar) {
        // Only the day is kept, in a fixed yyyy-MM-dd form; Locale.US keeps the digits ASCII
        // whatever the device locale is, and the time of day is dropped.
        ticketDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        tvDate.setText(ticketDate);
    }

    /**
     * Tickets are for today or a later day.
     */
    private void pickDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // month is zero-based in both DatePickerDialog and Calendar, so it passes through
            // unchanged.
            picked.set(year, month, day);
            setDate(picked);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so the current day itself stays selectable while
        // earlier days are not.
        dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dialog.show();
    }

    private void setTickets(List<TicketBooking> list) {
        tickets = list;
        // Rows from an earlier load are removed, so a retry does not show the types twice.
        llTickets.removeAllViews();
        for (TicketBooking ticket : tickets) {
            View row = getLayoutInflater().inflate(R.layout.item_book_ticket, llTickets, false);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(Utils.isEmpty(ticket.title));
            ((TextView) row.findViewById(R.id.tvSubTitle)).setText(Utils.isEmpty(ticket.subtitle));
            ((TextView) row.findViewById(R.id.tvAmountMessage)).setText(Utils.isEmpty(ticket.amountMessage));
            ((TextView) row.findViewById(R.id.tvAmount)).setText(Utils.twoDecimalFormat(amount(ticket)));
            TextView tvCount = row.findViewById(R.id.tvCount);
            tvCount.setText(String.valueOf(ticket.count));
            row.findViewById(R.id.btnMinus).setOnClickListener(v -> {
                // Counts never go below zero; plus has no upper bound.
                if (ticket.count > 0) {
                    ticket.count--;
                    tvCount.setText(String.valueOf(ticket.count));
                    updateTotal();
                }
            });
            row.findViewById(R.id.btnPlus).setOnClickListener(v -> {
                ticket.count++;
                tvCount.setText(String.valueOf(ticket.count));
                updateTotal();
            });
            llTickets.addView(row);
        }
        // Recomputed once the whole list is shown, since loaded tickets may already carry counts.
        updateTotal();
    }

    private static float amount(TicketBooking ticket) {
        // A type with no price counts as 0, both on its row and in the total.
        return ticket.amount != null ? ticket.amount : 0f;
    }

    private void updateTotal() {
        totalAmount = 0f;
        totalCount = 0;
        for (TicketBooking ticket : tickets) {
            // Example: 2 tickets at 150.0 and 1 at 75.5 give totalAmount 375.5 and totalCount 3,
            // before Utils.round.
            totalAmount += amount(ticket) * ticket.count;
            totalCount += ticket.count;
        }
        totalAmount = Utils.round(totalAmount);
        tvTotalAmount.setText(Utils.twoDecimalFormat(totalAmount));
    }

    private void showPriceBreakup() {
        Bundle b = new Bundle();
        // bookingCharges is still null if the details have not loaded yet.
        b.putParcelable("booking_charges", bookingCharges);
        b.putFloat("total_amount", totalAmount);
        b.putString("total_count", String.valueOf(totalCount));
        PriceBackupDialog dialog = new PriceBackupDialog();
        dialog.setArguments(b);
        dialog.show(getSupportFragmentManager(), "PriceBackupDialog");
    }

    /**
     * The chosen tickets as a JSON array of {ticketId, ticketSubId, count}.
     */
    private String ticketInfo() {
        List<TicketBooking> chosen = new ArrayList<>();
        for (TicketBooking ticket : tickets) {
            // Types at zero are left out, so counts 2, 0, 1 give an array of two entries. Fresh
            // objects carry only the ids and count, and Gson skips null fields by default, so
            // titles and amounts are not sent.
            if (ticket.count > 0) {
                TicketBooking item = new TicketBooking();
                item.ticketId = ticket.ticketId;
                item.ticketSubId = ticket.ticketSubId;
                item.count = ticket.count;
                chosen.add(item);
            }
        }
        return new Gson().toJson(chosen);
    }

    private void buy() {
        if (totalCount == 0) {
            onError("Please choose at least one ticket");
            return;
        }
        buyParams = new HashMap<>();
        buyParams.put("place_id", placeId);
        buyParams.put("user_id", userId);
        buyParams.put("ticket_date", ticketDate);
        buyParams.put("total_amount", String.valueOf(totalAmount));
        buyParams.put("total_ticket_count", String.valueOf(totalCount));
        buyParams.put("ticket_info", ticketInfo());
        // A new order id is made for each Buy; pay later hands this same id to the payment
        // gateway.
        buyParams.put("order_id", String.valueOf(Utils.getRandomOrderId()));
        // The presenter gets a copy, so buyParams stays as sent for pay and showTicket, which read
        // it after the answer arrives.
        presenter.onHashMapParam(1, new HashMap<>(buyParams));
    }

    private void pay(String bookingId) {
        // totalAmount is the rounded value last shown, the same one sent as total_amount.
        PaymentGateway.pay(buyParams.get("order_id"), totalAmount, answer -> {
            if (answer.isPaid()) {
                showTicket(bookingId, answer.getPaymentId());
            } else {
                // An unpaid answer only shows the gateway's message; the form stays, and Buy can
                // be pressed again with a new order id.
                Utils.showAlertDialog(this, answer.getResponse());
            }
        });
    }

    /**
     * Replaces the booking form with the saved e-ticket.
     */
    private void showTicket(String bookingId, String paymentId) {
        Bundle b = new Bundle();
        b.putString("place_id", buyParams.get("place_id"));
        b.putString("ticket_date", buyParams.get("ticket_date"));
        b.putString("total_amount", buyParams.get("total_amount"));
        b.putString("total_ticket_count", buyParams.get("total_ticket_count"));
        b.putString("ticket_info", buyParams.get("ticket_info"));
        b.putString("booking_id", bookingId);
        b.putString("payment_id", paymentId);
        // The form is hidden rather than removed. The fragment gets the booking as it was sent,
        // plus the booking id from the server and the payment id from the gateway.
        bookingView.setVisibility(View.GONE);
        replaceFragment(TicketInfoFragment.newInstance(), b, false);
    }

    @Override
    public void onShowProgressBar() {
        // Shows the loading dialog with the please-wait text for every request this screen sends.
        onShowLoading(getString(R.string.please_wait));
    }

    /**
     * TicketInfoFragment forwards its own results here too; only the two booking answers are read.
     */
    @Override
    public void onLoadedSuccess(Object data) {
        if (data instanceof BookTicketResponse) {
            BookTicketResponse response = (BookTicketResponse) data;
            // A missing or empty list is handled as a failure and covers the screen with the
            // message; on success, onMainFrameLayout brings the form back.
            if (response.getStatus() && response.ticketBooking != null && !response.ticketBooking.isEmpty()) {
                onMainFrameLayout();
                bookingCharges = response.bookingCharges;
                setTickets(response.ticketBooking);
            } else {
                onErrorFullScreen(response.getMessage());
            }
        } else if (data instanceof PaymentResponse) {
            // buy_ticket's success does not hide the loading dialog by itself.
            onHideLoading();
            PaymentResponse response = (PaymentResponse) data;
            if (response.getStatus()) {
                // Only a successful buy goes on to payment; the server's booking id follows
                // through to the saved ticket.
                pay(response.bookingId);
            } else {
                onError(response.getMessage());
            }
        }
    }
}
