/*
 * Runs one of three ticket requests chosen by command: 0 calls getTicketDetails, 1 calls
 * getBuyTicketResponse and 2 calls getViewTicket. Each first checks the network, then runs on the
 * io scheduler and reports on the main thread. The view sees progress on subscribe, results
 * through onLoadedSuccess and failures through onErrorThrowable and onLoadedFailure. Results of
 * all three types arrive through the same onLoadedSuccess, so the view must tell them apart by
 * class. Any other command value does nothing.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.ticket.BookTicketResponse;
import com.dalnerex.whatsthat.network.model.ticket.TicketResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BookTicketPresenter implements MvpPresenter {
    MvpView mvpView;
    Context mContext;
    /**
     * All three commands share this one handle, so it always holds the most recently started
     * request.
     */
    Disposable disposable;
    private String TAG = getClass().getSimpleName();

    public BookTicketPresenter(Context mContext, MvpView mvpView) {
        this.mContext = mContext;
        this.mvpView = mvpView;
    }

    @Override
    public void onHashMapParam(int command, HashMap<String, String> param) {
        // When offline, only the connection error is reported; unlike AudioPresenter, there is no
        // onHideLoading call first.
        if (!mvpView.onNetworkConnected()) {
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }
        // The checks are separate ifs, but command holds one value, so at most one branch runs;
        // for example command 2 skips the first two and runs only the last.
        if (command == 0) {
            RestApiCalls.getTicketDetails(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookTicketResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(BookTicketResponse value) {
                            // A BookTicketResponse is passed to the view before loading is hidden.
                            mvpView.onLoadedSuccess(value);
                            mvpView.onHideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Loading is hidden before the error callbacks for each of the three
                            // commands.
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
        if (command == 1) {
            // For command 1, onNext and onComplete do not call onHideLoading; only onError does.
            RestApiCalls.getBuyTicketResponse(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponseModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(BaseResponseModel value) {
                            // The view receives a BaseResponseModel here, with no onHideLoading
                            // call afterwards.
                            mvpView.onLoadedSuccess(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.onHideLoading();
                            mvpView.onErrorThrowable(e);
                            mvpView.onLoadedFailure(e);
                        }

                        @Override
                        public void onComplete() {
                            disposable.isDisposed();
                        }
                    });
        }
        if (command == 2) {
            // Command 2 delivers a TicketResponse and hides loading in both onNext and onComplete.
            RestApiCalls.getViewTicket(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TicketResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(TicketResponse value) {
                            // onLoadedSuccess runs before onHideLoading, as it does for command 0.
                            mvpView.onLoadedSuccess(value);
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
