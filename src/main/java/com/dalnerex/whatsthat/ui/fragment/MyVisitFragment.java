/*
 * Shows the logged-in user's visits in a list that falls back to an error view, and lets each
 * unrated visit open a rating screen. onCreateView binds the views, creates a MyVisitPresenter in
 * setUp and requests data at once through setParam. Pull-to-refresh and a tap on the error view
 * send the same request again. The presenter's answer comes back through onLoadedSuccess or
 * onLoadedFailure, which fill the list through setData or set the error text. onBind reads rows
 * from baseAdapter, so binding relies on the adapter that the latest setData call installed.
 */
package com.dalnerex.whatsthat.ui.fragment;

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
import com.dalnerex.whatsthat.network.model.MyVisit;
import com.dalnerex.whatsthat.network.model.MyVisitResponse;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.presenter.MyVisitPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.MyVisitViewHolder;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyVisitFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<MyVisitViewHolder> {


    private String TAG = getClass().getName();


    /**
     * Nullable because the binding looks each view up optionally; setData returns early when this
     * is null.
     */
    @Nullable
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    /**
     * Acts both as the list's empty view and as the tap target that retries the load.
     */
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

    @Nullable
    @BindView(R.id.tvErrorContact)
    TextView tvErrorContact;



    /**
     * Created in setUp; setParam calls it, so setParam must not run before setUp.
     */
    private MvpPresenter mPresenter;

    /**
     * Replaced on every call to setData; onBind reads its items by position.
     */
    private BaseAdapter<MyVisit, MyVisitViewHolder> baseAdapter;

    public static MyVisitFragment newInstance() {
        return  new MyVisitFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.include_recyclerview_error_layout, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        // Runs after binding because setUp uses tvRetry, which is null until ButterKnife has
        // filled it.
        setUp(v);
        onClickAction();
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        mPresenter = new MyVisitPresenter(getBaseContext(), this);
        setTitleMessage(getWhatsThatApplication().getResources().getString(R.string.my_visit));
        onBackArrowShow();
        onSwipeRefreshLayout().setEnabled(true);
        tvRetry.setVisibility(View.GONE);
        setParam();
    }

    /**
     * Sends a request only when a user is logged in and has a non-empty mobile number; otherwise
     * nothing is requested and the screen keeps its current state. Only user_id goes into the
     * request; the mobile value serves only as the guard.
     */
    private void setParam(){
        UserInfo userInfo = getWhatsThatApplication().getLoginResponse();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.mobile)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", userInfo.userId);
            mPresenter.onHashMapParam(0, param);
        }
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        lLayoutErrorView.setOnClickListener(this);
    }

    @Override
    public void onLoadedSuccess(@Nullable Object response) {
        super.onLoadedSuccess(response);
        // Responses of any other type are ignored here.
        if (response instanceof MyVisitResponse){

            MyVisitResponse myVisitResponse = (MyVisitResponse) response;
            // A true status shows the returned visits and still passes the message to onError. A
            // false status installs an empty list, so the list has no rows, and puts the message
            // into tvError.
            if (myVisitResponse.getStatus()) {
                if (myVisitResponse.getStatus()) {
                    setData(myVisitResponse.myVisits);
                    onError(myVisitResponse.getMessage());
                } else {
                    setData(new ArrayList<>());
                    tvError.setText(myVisitResponse.getMessage());
                    onError(myVisitResponse.getMessage());
                }
            } else {
                setData(new ArrayList<>());
                tvError.setText(myVisitResponse.getMessage());
                onError(myVisitResponse.getMessage());
            }
        }
    }

    @Override
    public void onLoadedFailure(@Nullable Throwable throwable) {
        super.onLoadedFailure(throwable);
        // The failure text comes from the base class's onErrorMessage; the list itself is left as
        // it was.
        tvError.setText(onErrorMessage());

    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading("Please wiat......");
    }

    @Override
    public void onClick(View v) {
        // Tapping the error view repeats the load with the same parameters.
        switch (v.getId()){
            case R.id.lLayoutErrorView:
                setParam();
                break;
            case R.id.nextButton:
                onNextActivity(1);
                break;
            case R.id.tvErrorContact:
                onShowMessage("On Contact us");
                break;
        }

    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        // Only id 1 starts MyAccount, with the TAG extra 4104; any other id does nothing beyond
        // the base call.
        if (activity == 1){
            Intent intent = new Intent(getBaseContext(), MyAccount.class);
            intent.putExtra("TAG", 4104);
            startActivity(intent);
        }
    }

    /**
     * A null list or an unbound list view leaves the screen unchanged. Otherwise every call builds
     * a new adapter and layout manager instead of updating the previous adapter.
     */
    public void setData(@Nullable List<MyVisit> list) {
        if (recyclerView == null || list == null) return;


        recyclerView.setVisibility(View.VISIBLE);
        baseAdapter = new BaseAdapter<>(getBaseContext(), list, this, MyVisitViewHolder.class, R.layout.item_my_visit);
        recyclerView.setLayoutManager(Utils.recyclerViewLiner(recyclerView, getBaseContext(), true));
        recyclerView.setEmptyView(lLayoutErrorView);
        if (baseAdapter != null) {
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        setParam();
    }


    @Override
    public void onBind(MyVisitViewHolder holder, int position) {
        holder.onBind(getBaseContext(), baseAdapter.getItem(position));

        // Both branches set visibility because holders are recycled: a button hidden for a rated
        // row must be shown again when the holder is reused for an unrated one.
        if (baseAdapter.getItem(position).rating){
            holder.tvRate.setVisibility(View.GONE);
        }else {
            holder.tvRate.setVisibility(View.VISIBLE);
        }

        // The listener captures position. It opens MyAccount with TAG 4107 plus the place id and
        // name, and only when both values are non-empty.
        holder.tvRate.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(baseAdapter.getItem(position).placeId) && !TextUtils.isEmpty(baseAdapter.getItem(position).place)){
                Intent intent = new Intent(getBaseContext(), MyAccount.class);
                Bundle bundle = new Bundle();
                bundle.putString("place_id", baseAdapter.getItem(position).placeId);
                bundle.putString("place", baseAdapter.getItem(position).place);
                intent.putExtra("TAG", 4107);
                intent.putExtras(bundle);
                startActivity(intent);
            }


        });
    }
}
