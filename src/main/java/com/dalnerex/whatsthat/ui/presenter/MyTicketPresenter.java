/*
 * Fetches the user's ticket or booking list for a view, choosing the request by a type code. The
 * network check happens before anything else. When offline, the view gets a localized connection
 * message and the method returns. Otherwise type 0 runs the ticket-list request on an IO thread
 * with callbacks on the main thread. Those callbacks show progress on subscribe, then give success
 * before hide, or hide before both failure callbacks.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.ticket.MyBookingResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MyTicketPresenter implements MvpPresenter {

    Context mContext;
    MvpView mvpView;
    Disposable disposable;
    private String TAG = this.getClass().getSimpleName();

    public MyTicketPresenter(Context context, MvpView mvpListener) {
        this.mContext = context;
        this.mvpView = mvpListener;
    }

    @Override
    public void onHashMapParam(int type, HashMap<String, String> hashMap) {
        // The check comes before the type switch, so even an unknown type gets the connection
        // message when offline.
        if (!mvpView.onNetworkConnected()) {
            // showing network connection error
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }

        // Only type 0 is handled; any other value makes no request and calls nothing further on
        // the view.
        switch (type) {
            // ticket list
            case 0:
                // The parameter map is forwarded unchanged to the ticket-list request.
                RestApiCalls.getMyTicketList(hashMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MyBookingResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                MyTicketPresenter.this.disposable = disposable;
                                mvpView.onShowProgressBar();
                            }

                            @Override
                            public void onNext(MyBookingResponse response) {
                                mvpView.onLoadedSuccess(response);
                                mvpView.onHideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mvpView.onHideLoading();
                                mvpView.onErrorThrowable(e);
                                // Failures reach the view twice, first as a generic throwable and
                                // then as a load failure.
                                mvpView.onLoadedFailure(e);
                            }

                            @Override
                            public void onComplete() {
                                mvpView.onHideLoading();
                                // Runs after a successful result, which makes this a second hide
                                // call on the success path.
                                disposable.isDisposed();
                            }
                        });
                break;

        }

    }
}
