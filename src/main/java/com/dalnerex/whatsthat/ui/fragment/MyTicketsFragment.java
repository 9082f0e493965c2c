/*
 * Lists the logged-in user's ticket bookings. setUp sends the user's id to MyTicketPresenter, and
 * onLoadedSuccess either fills the list through a BaseAdapter or shows the server message. Tapping
 * the error layout and pulling to refresh both run the same request again. The adapter passes each
 * row back to onBind, which fills the view holder with the booking at that position.
 */
package com.dalnerex.whatsthat.ui.fragment;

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
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.ticket.MyBooking;
import com.dalnerex.whatsthat.network.model.ticket.MyBookingResponse;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.presenter.MyTicketPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.MyTicketsViewHolder;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class MyTicketsFragment extends BaseFragment implements
        BaseAdapter.BindAdapterListener<MyTicketsViewHolder> {

    @Nullable
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;
    @Nullable
    @BindView(R.id.lLayoutErrorView)
    RelativeLayout lLayoutErrorView;
    @Nullable
    @BindView(R.id.imViewError)
    ImageView imViewError;
    @Nullable
    @BindView(R.id.tvError)
    TextView tvError;
    @Nullable
    @BindView(R.id.tvRetry)
    TextView tvRetry;

    /**
     * The adapter is rebuilt from the new list on every successful load, and onBind reads rows
     * from it.
     */
    private BaseAdapter<MyBooking, MyTicketsViewHolder> baseAdapter;

    private MyBookingResponse response;
    private MyTicketPresenter presenter;

    public MyTicketsFragment() {
    }

    public static MyTicketsFragment newInstance() {
        return new MyTicketsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.include_recyclerview_error_layout, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);
        // Listeners are attached after setUp, once ButterKnife has bound the views.
        onClickAction();
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        onBackArrowShow();
        // Enables pull-to-refresh, which leads to onRefresh and a reload.
        onSwipeRefreshLayout().setEnabled(true);
        setTitleMessage(getWhatsThatApplication().getResources().getString(R.string.my_tickets));
        // The retry label stays hidden, and the whole error layout acts as the retry control
        // through onClick.
        tvRetry.setVisibility(View.GONE);
        getMyTicketsList();
    }

    @Override
    public void onLoadedSuccess(@Nullable Object o) {
        super.onLoadedSuccess(o);
        if (o instanceof MyBookingResponse) {
            response = (MyBookingResponse) o;
            // On success, the server message still goes through onError, so a non-empty message is
            // written into tvError before the list is shown.
            if (response.getStatus()) {
                onError(response.getMessage());
                setData(response.myBooking);
            } else {
                // A false status shows the server message in tvError and does not change the
                // existing list.
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(response.getMessage());
                onError(response.getMessage());
            }
        }
    }

    @Override
    public void onLoadedFailure(Throwable error) {
        super.onLoadedFailure(error);
        // A null or empty exception message is ignored by onError's isEmpty check.
        onError(error.getMessage());
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        // Null and empty messages leave tvError as it is.
        if (!TextUtils.isEmpty(message)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(message);
        }
    }

    private void getMyTicketsList() {
        // With no stored login, no request is made. Each call creates a new presenter and sends
        // user_id as request 0.
        UserInfo login = getWhatsThatApplication().getLoginResponse();
        if (login != null) {
            presenter = new MyTicketPresenter(getBaseContext(), this);
            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", login.userId);
            presenter.onHashMapParam(0, param);
        }
    }

    private void setData(List<MyBooking> myTickets) {
        // A null list keeps the previous adapter. An empty list is shown through the error layout
        // set as the empty view.
        if (myTickets != null) {
            baseAdapter = new BaseAdapter<>(getBaseContext(), myTickets, MyTicketsFragment.this,
                    MyTicketsViewHolder.class, R.layout.item_my_tickets);
            recyclerView.setEmptyView(lLayoutErrorView);
            Utils.recyclerView(recyclerView, getBaseContext(), true);
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBind(@NonNull MyTicketsViewHolder holder, int position) {
        // The position is resolved through the adapter, so the row matches the list most recently
        // loaded.
        holder.onBind(getBaseContext(), baseAdapter.getItem(position));
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        lLayoutErrorView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only a tap on the error layout reloads the list. Any other click is left to the base
        // class.
        if (view.getId() == R.id.lLayoutErrorView) {
            getMyTicketsList();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        // The shown text is passed as written.
        onShowLoading("Please wiat......");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getMyTicketsList();
    }

}
