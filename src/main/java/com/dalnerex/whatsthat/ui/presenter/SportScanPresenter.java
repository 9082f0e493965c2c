/*
 * Fetches a sport scan result from the server for a map of request parameters and hands it to the
 * attached view. onHashMapParam first asks the view whether the network is up. If it is not, the
 * view gets the connection_error string and the method returns. Otherwise it subscribes to
 * RestApiCalls.getSportScan with the request on the io scheduler and the callbacks on the main
 * thread. The callbacks drive the view through progress, then success or failure, then hiding the
 * loader.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.sport_scan.SportScanResponseModel;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SportScanPresenter implements MvpPresenter {
    private static final String TAG = "ReportErrorPresenter";
    MvpView mvpView;
    Context mContext;
    /**
     * Handle of the latest subscription, set in onSubscribe; each call to onHashMapParam replaces
     * it.
     */
    Disposable disposable;

    public SportScanPresenter(Context context, MvpView mvpView) {
        this.mvpView = mvpView;
        this.mContext = context;
    }

    @Override
    public void onHashMapParam(int status, HashMap<String, String> param) {
        if (!mvpView.onNetworkConnected()) {
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }

        RestApiCalls.getSportScan(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     // observe the response in main thread
                .subscribe(new Observer<SportScanResponseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // onSubscribe runs during subscribe on the calling thread, so the progress
                        // bar shows before the io work starts.
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(SportScanResponseModel Response) {
                        mvpView.onLoadedSuccess(Response);
                        // onComplete hides loading again after a successful response, so the
                        // view's onHideLoading must tolerate being called twice.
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
