/*
 * Sends the OTP request picked by apiId through RestApiCalls and reports each stage to the MvpView
 * on the main thread. The view is first asked whether the network is up; when it is down, the view
 * gets the connection_error text through onError and no request is made. The disposable field
 * keeps the subscription of the latest request.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * OTP screen requests: apiId 0 checks the code (check_otp, MobileOtp), apiId 1 sends a new one
 * (send_otp, Login). Other ids send nothing.
 */
public class MobilePresenter implements MvpPresenter {
    Context mContext;
    MvpView mvpView;
    /**
     * Set in onSubscribe; a later request overwrites it with its own subscription.
     */
    Disposable disposable;

    public MobilePresenter(Context context, MvpView mvpListener) {
        this.mContext = context;
        this.mvpView = mvpListener;
    }

    @Override
    public void onHashMapParam(int apiId, HashMap<String, String> hashMap) {

        // checking network connection
        if (!mvpView.onNetworkConnected()) {
            // showing network connection error
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            // Returning here means no progress bar is shown, so the view has nothing to hide.
            return;
        }

        // Ids other than 0 and 1 fall to default, so neither the progress bar nor any callback is
        // triggered.
        switch (apiId) {
            case 0:
                subscribe(RestApiCalls.getMobileOtp(hashMap));
                break;
            case 1:
                subscribe(RestApiCalls.getMobileNumber(hashMap));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the IO scheduler; every callback arrives on the main thread, in LoginPresenter's order.
     */
    private <T> void subscribe(Observable<T> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MobilePresenter.this.disposable = disposable;
                        // Shown before the IO work starts, and hidden again by onNext, onError or
                        // onComplete.
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(T response) {
                        mvpView.onLoadedSuccess(response);
                        // For a one-response call, loading is hidden here and again in onComplete.
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden first, then the error goes to both failure callbacks
                        // in turn.
                        mvpView.onHideLoading();
                        mvpView.onLoadedFailure(e);
                        mvpView.onErrorThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                        mvpView.onHideLoading();
                        disposable.isDisposed();
                    }
                });
    }
}
