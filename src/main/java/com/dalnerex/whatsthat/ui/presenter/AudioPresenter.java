/*
 * Loads audio data by passing the parameter map to RestApiCalls.getSpotAudio, after checking the
 * network. The request runs on the io scheduler and its results arrive on the main thread. The
 * view gets progress on subscribe, the response through onLoadedSuccess, and failures through
 * onErrorThrowable and then onLoadedFailure. The command argument is ignored.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.AudioResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AudioPresenter implements MvpPresenter {
    private static final String TAG = "ReportErrorPresenter";
    Context mContext;
    MvpView mvpView;
    Disposable disposable;
    public AudioPresenter(Context mContext, MvpView mvpView) {
        this.mvpView = mvpView;
        this.mContext = mContext;
    }

    @Override
    public void onHashMapParam(int command, HashMap<String, String> param) {
        // When offline, this hides any loading indicator and reports the connection error without
        // calling the server.
        if (!mvpView.onNetworkConnected()) {
            mvpView.onHideLoading();
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }
        RestApiCalls.getSpotAudio(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AudioResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is overwritten on each call, so only the latest request's
                        // subscription is kept.
                        disposable = d;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(AudioResponse value) {
                        Log.d(TAG, value.toString());
                        // Loading is hidden only after the view has handled the response.
                        mvpView.onLoadedSuccess(value);
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the error callbacks, so the indicator does not
                        // stay up when the request fails.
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
