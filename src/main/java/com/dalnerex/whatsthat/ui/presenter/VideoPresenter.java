/*
 * Fetches video data for a parameter map from getSpotVideo and passes it to the attached view.
 * Without a network the view gets the connection_error string and no request is made. Otherwise
 * the call runs on the io scheduler and its callbacks on the main thread. Progress shows on
 * subscribe and a VideoResponse goes to onLoadedSuccess. Errors go to onErrorThrowable and then
 * onLoadedFailure.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.VideoResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VideoPresenter implements MvpPresenter {
    private static final String TAG = "ReportErrorPresenter";
    MvpView mvpView;
    Context mContext;
    /**
     * Handle of the latest subscription; each call overwrites it.
     */
    Disposable disposable;

    public VideoPresenter(Context context, MvpView mvpView) {
        this.mvpView = mvpView;
        this.mContext = context;
    }

    @Override
    public void onHashMapParam(int status, HashMap<String, String> param) {
        if (!mvpView.onNetworkConnected()) {
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }

        RestApiCalls.getSpotVideo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     // observe the response in main thread
                .subscribe(new Observer<VideoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Runs during subscribe on the calling thread, before the io work begins.
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(VideoResponse Response) {
                        mvpView.onLoadedSuccess(Response);
                        // Loading is hidden after the payload is delivered and again in
                        // onComplete, so onHideLoading must tolerate repeated calls.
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
