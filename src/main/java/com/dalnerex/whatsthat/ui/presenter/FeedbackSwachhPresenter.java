/*
 * Submits feedback data by passing the parameter map to RestApiCalls.getFeedbackSwachh, after
 * checking the network. The request runs on the io scheduler and its results arrive on the main
 * thread as a FeedbackSwachhResponse. The view gets progress on subscribe, the response through
 * onLoadedSuccess, and failures through onErrorThrowable and then onLoadedFailure. The command
 * argument is ignored.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.feedback_swachh.FeedbackSwachhResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FeedbackSwachhPresenter implements MvpPresenter {
    private static final String TAG = "ReportErrorPresenter";
    Context mContext;
    MvpView mvpView;
    Disposable disposable;
    public FeedbackSwachhPresenter(Context mContext, MvpView mvpView) {
        this.mvpView = mvpView;
        this.mContext = mContext;
    }

    @Override
    public void onHashMapParam(int command, HashMap<String, String> param) {
        // When offline, only the connection error is reported; no loading indicator is hidden and
        // no request is made.
        if (!mvpView.onNetworkConnected()) {
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }
        RestApiCalls.getFeedbackSwachh(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackSwachhResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is overwritten on each call, so only the latest request's
                        // subscription is kept.
                        disposable = d;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(FeedbackSwachhResponse value) {
                        // The whole response is logged before the view handles it.
                        Log.d(TAG, value.toString());
                        mvpView.onLoadedSuccess(value);
                        // Loading is hidden after the view has handled the response.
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
                        // Loading is also hidden on completion, so it is cleared even if onNext
                        // never ran.
                        mvpView.onHideLoading();
                        disposable.isDisposed();
                    }
                });

    }
}
