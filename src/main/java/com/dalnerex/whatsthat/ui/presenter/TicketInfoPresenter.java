/*
 * Sends one of two ticket requests, chosen by the status code, and reports the response to the
 * attached view. With no network the view gets the connection_error string and nothing is sent.
 * Status 0 saves ticket details through getSaveTicketInfo, and status 1 reads a ticket through
 * getViewTicket. Both requests run on the io scheduler, deliver on the main thread and feed the
 * same TicketResponse callbacks into the view. Any other status does nothing after the network
 * check.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.ticket.TicketResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TicketInfoPresenter implements MvpPresenter {

    private String TAG = getClass().getSimpleName();
    MvpView mvpView;
    /**
     * Handle of the latest subscription from either branch; the next call overwrites it.
     */
    Disposable disposable;
    Context mContext;

    public TicketInfoPresenter(Context context, MvpView mvpView) {
        this.mContext = context;
        this.mvpView = mvpView;
    }

    @Override
    public void onHashMapParam(int status, HashMap<String, String> param) {
        if (!mvpView.onNetworkConnected()) {
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }

        // The two checks are separate ifs, but status holds one value, so at most one branch runs;
        // for status 2 neither does.
        if (status == 0) {
            RestApiCalls.getSaveTicketInfo(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())     // observe the response in main thread
                    .subscribe(new Observer<TicketResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            // This is called synchronously while subscribing, before the request
                            // moves to the io thread, so the progress bar is visible for the whole
                            // call.
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(TicketResponse response) {
                            mvpView.onLoadedSuccess(response);
                            // The payload reaches the view before loading is hidden; onComplete
                            // then hides it again, so onHideLoading must tolerate a second call.
                            mvpView.onHideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Loading is hidden before the failure is reported, so the view's
                            // error handling runs with no progress indicator showing.
                            mvpView.onHideLoading();
                            mvpView.onErrorThrowable(e);
                            mvpView.onLoadedFailure(e);
                        }

                        @Override
                        public void onComplete() {
                            mvpView.onHideLoading();
                            disposable.isDisposed();

                        }
                    });
        }

        if (status == 1) {
            // Same callback sequence as the save branch; only the endpoint differs.
            RestApiCalls.getViewTicket(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())     // observe the response in main thread
                    .subscribe(new Observer<TicketResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(TicketResponse response) {
                            mvpView.onLoadedSuccess(response);
                            mvpView.onHideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.onHideLoading();
                            mvpView.onErrorThrowable(e);
                            mvpView.onLoadedFailure(e);
                        }

                        @Override
                        public void onComplete() {
                            mvpView.onHideLoading();
                            disposable.isDisposed();

                        }
                    });
        }

    }
}
