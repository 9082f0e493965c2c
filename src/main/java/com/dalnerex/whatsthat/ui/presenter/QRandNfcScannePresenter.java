/*
 * Submits the caller's parameter map through the QR-code server request and reports the reply to a
 * view. When the view reports no network, it hides the loader, shows a localized connection
 * message and returns before any request starts. Otherwise the request runs on an IO thread with
 * callbacks on the main thread. A successful reply is passed on as a result, and its message text
 * is also shown through the view's onError string method.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.QrCodeResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;
import com.dalnerex.whatsthat.ui.fragment.ToiletFeedbackFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class QRandNfcScannePresenter implements MvpPresenter {


    Context mContext;
    MvpView mvpView;
    Disposable disposable;

    private static final String TAG = ToiletFeedbackFragment.class.getSimpleName();


    public QRandNfcScannePresenter(Context context, MvpView mvpListener) {
        this.mvpView = mvpListener;
        this.mContext = context;
    }

    @Override
    public void onHashMapParam(int type, HashMap<String, String> hashMap) {

        // checking network connection
        if (!mvpView.onNetworkConnected()) {
            // showing network connection error
            mvpView.onHideLoading();
            // Hiding before the message clears any loader the caller showed before calling in.
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }

        // subscribeOn runs the request on the IO pool, and observeOn returns every callback to the
        // main thread.
        RestApiCalls.getQrCode(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QrCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        QRandNfcScannePresenter.this.disposable= disposable;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(QrCodeResponse qrCodeResponse) {
                        mvpView.onLoadedSuccess(qrCodeResponse);
                        mvpView.onHideLoading();
                        // Every successful reply also has its server message passed to
                        // onError(String), so the view shows that text through the same path as
                        // the connection error.
                        mvpView.onError(qrCodeResponse.getMessage());

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onHideLoading();
                        // Here onLoadedFailure runs before onErrorThrowable.
                        mvpView.onLoadedFailure(e);
                        mvpView.onErrorThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                        mvpView.onHideLoading();
                        // Runs only after a normal finish, never after onError, and repeats the
                        // hide already done in onNext.
                        disposable.isDisposed();
                    }
                });


    }

}
