/*
 * Shows an e-ticket. On creation it builds a request from the fragment arguments and hands it to
 * TicketInfoPresenter, which reports back through onLoadedSuccess. When view_ticket_flag is set,
 * only booking_id and user_id are sent with request code 1 and the close link is hidden. Otherwise
 * the full booking fields are sent with code 0 and the close link is shown. A successful
 * TicketResponse is kept in the response field, fills the header views and the ticket list, and
 * later supplies the PDF link for download. A failed status opens a non-cancellable dialog whose
 * Retry button resends the same request.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.ticket.TicketBookingInfo;
import com.dalnerex.whatsthat.network.model.ticket.TicketResponse;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.presenter.TicketInfoPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.TicketInfoViewHolder;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;

/**
 * Acts as both the screen and the row binder: the adapter calls back into onBind for each ticket
 * line.
 */
public class TicketInfoFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<TicketInfoViewHolder> {

    /**
     * Created anew on each successful load; onBind reads items from it, so it must be set before
     * any row can bind.
     */
    private BaseAdapter<TicketBookingInfo, TicketInfoViewHolder> baseAdapter;
    private TicketInfoPresenter presenter;
    /**
     * Taken from the stored login in setUp before setParam runs, and sent as user_id in both
     * request kinds.
     */
    private String userID;
    /**
     * List of ticket lines; setData attaches lLayoutErrorView as its empty view.
     */
    @BindView(R.id.recycler_view)
    @Nullable
    EmptyRecyclerView recyclerView;
    @BindView(R.id.lLayoutErrorView)
    @Nullable
    RelativeLayout lLayoutErrorView;
    @BindView(R.id.tvSuccessMessage)
    TextView tvSuccessMessage;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tvQrCode)
    TextView tvQrCode;
    @BindView(R.id.tvBookDate)
    TextView tvBookDate;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tvMenuTitle)
    TextView tvMenuTitle;
    @BindView(R.id.tvQrCodeText)
    TextView tvQrCodeText;
    /**
     * The tvTitle field is bound to the tvTicketInfo id and shows response.title.
     */
    @BindView(R.id.tvTicketInfo)
    TextView tvTitle;
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.tvDownload)
    TextView tvDownload;

    /**
     * Last successful ticket response; it stays null until a load succeeds, which the download
     * click checks.
     */
    private TicketResponse response;

    public TicketInfoFragment() {
    }

    public static TicketInfoFragment newInstance() {
        return new TicketInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_ticket_info, container, false);
        if (v != null) {
            // setUp needs the bound views, so binding happens first, and only when inflation
            // returned a view.
            setUnBinder(ButterKnife.bind(this, v));
            setUp(v);
        }
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        // getLoginResponse() must be non-null here or this line throws.
        userID = getWhatsThatApplication().getLoginResponse().userId;
        presenter = new TicketInfoPresenter(getBaseContext(), this);
        // Shows the e-ticket label followed by an empty name until a response brings a place
        // title.
        setTitleMessage(title(""));
        onClickAction();
        onBackArrowShow();
        // The request goes out last, after the presenter exists and the click listeners are in
        // place.
        setParam();
    }

    @Override
    public void onLoadedSuccess(Object o) {
        super.onLoadedSuccess(o);
        // Results of any other type are ignored.
        if (o instanceof TicketResponse) {
            response = (TicketResponse) o;
            if (response.getStatus()) {
                // An empty placeTitle leaves the earlier title as it is.
                if (!TextUtils.isEmpty(response.placeTitle))
                    setTitleMessage(title(response.placeTitle));
                setData(response);
            } else {
                // Passing false for showCancel gives a Retry button, which calls setParam again.
                alertDialog(getWhatsThatApplication().getResources().getString(R.string.ticket_booking_info), getWhatsThatApplication().getResources().getString(R.string.please_retry_again), false);
            }
        }
    }

    public String title(String title) {
        // With a place title of "City Museum" the result is the e_ticket string, a space, then
        // "City Museum"; with "" it ends in a trailing space.
        return getWhatsThatApplication().getResources().getString(R.string.e_ticket) + " " + title;
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        tvClose.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(@Nullable View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvClose:
                getBaseContext().finish();
                break;
            case R.id.tvDownload:
                // Does nothing until a response with a non-empty pdfUrl has been loaded.
                if (response != null && !TextUtils.isEmpty(response.pdfUrl)) {
                    // Opens MyAccount with the link under pdf_url and the integer 4111 under TAG.
                    Intent intent = new Intent(getBaseContext(), MyAccount.class);

                    Bundle b = new Bundle();
                    b.putString("pdf_url", response.pdfUrl);
                    intent.putExtras(b);
                    intent.putExtra("TAG", 4111);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void setData(TicketResponse response) {
        // Header views are filled before the list is rebuilt.
        setView(response);
        // Builds a fresh adapter over the response's ticketBookingInfo list, with this fragment as
        // the bind listener.
        baseAdapter = new BaseAdapter<>(getBaseContext(), response.ticketBookingInfo, this, TicketInfoViewHolder.class, R.layout.item_ticket_info);
        // Attaches the empty view before the adapter is set.
        recyclerView.setEmptyView(lLayoutErrorView);
        Utils.recyclerView(recyclerView, getBaseContext(), true);
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.notifyDataSetChanged();
    }


    private void setView(TicketResponse response) {
        tvSuccessMessage.setText(response.getMessage());
        Utils.setImageGlide(getBaseContext(), response.qrCodeUrl, ivQrCode);
        tvQrCode.setText(response.qrCode);
        tvQrCodeText.setText(response.qrCodeMessage);
        tvTitle.setText(response.title);
        tvMenuTitle.setText(response.menuTitle);
        // totalAmount goes through Utils.rupees before display.
        tvTotalAmount.setText(Utils.rupees(response.totalAmount));
        tvBookDate.setText(response.bookingDate);
    }

    private void setParam() {
        HashMap<String, String> params = new HashMap<>();
        // Bundle.getBoolean returns false for an absent key, so a missing flag takes the full
        // booking path.
        if (getArguments().getBoolean("view_ticket_flag")) {
            params.put("booking_id", getArguments().getString("booking_id"));
            params.put("user_id", userID);
            // Request code 1 carries only the booking and user ids.
            presenter.onHashMapParam(1, params);
            tvClose.setVisibility(View.GONE);
        } else {
            if (getArguments() != null) {
                tvClose.setVisibility(View.VISIBLE);
                // Any key missing from the arguments is stored as a null value, which HashMap
                // accepts.
                params.put("place_id", getArguments() != null ? getArguments().getString("place_id") : "");
                params.put("user_id", userID);
                params.put("ticket_date", getArguments().getString("ticket_date"));
                params.put("total_amount", getArguments().getString("total_amount"));
                params.put("total_ticket_count", getArguments().getString("total_ticket_count"));
                params.put("ticket_info", getArguments().getString("ticket_info"));
                params.put("booking_id", getArguments().getString("booking_id"));
                params.put("payment_id", getArguments().getString("payment_id"));
                // Request code 0 carries the full booking details, including payment_id.
                presenter.onHashMapParam(0, params);
            }
        }
    }

    /**
     * Builds a dialog that back or outside touches cannot dismiss. With showCancel it offers only
     * an OK button that closes it. Otherwise it offers only a Retry button that resends the
     * request through setParam and then closes.
     */
    public void alertDialog(String title,
                            String message, boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseContext());
        builder.setTitle(title)
                .setMessage(message);
        builder.setCancelable(false);
        if (showCancel) {
            builder.
                    setNegativeButton(getWhatsThatApplication().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        } else {
            builder.
                    setPositiveButton(getWhatsThatApplication().getString(R.string.retry), (dialog, which) -> {
                        setParam();
                        dialog.dismiss();
                    });
        }
        builder.show();
    }

    /**
     * A row whose title or count is empty shows it empty, not an earlier bind's text of a recycled
     * holder.
     */
    @Override
    public void onBind(@NonNull TicketInfoViewHolder holder, int position) {

        if (!TextUtils.isEmpty(baseAdapter.getItem(position).title)) {
            holder.tvTitle.setText(baseAdapter.getItem(position).title);
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(baseAdapter.getItem(position).ticketCount)) {
            holder.tvCount.setText(baseAdapter.getItem(position).ticketCount);
        } else {
            holder.tvCount.setText("");
        }
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        // Adds a loading message after the base class has shown its progress bar.
        onShowLoading("Please wiat......");
    }
}
