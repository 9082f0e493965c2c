/*
 * Sends the feedback parameter map through RestApiCalls.getFeedBack after checking the network,
 * running the request on the io scheduler and reporting on the main thread. The view sees progress
 * on subscribe and a BaseResponseModel through onLoadedSuccess. The command argument is ignored.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FeedBackPresenter implements MvpPresenter {
    MvpView mvpView;
    Context mContext;
    Disposable disposable;
    private String TAG = getClass().getSimpleName();

    public FeedBackPresenter(Context mContext, MvpView mvpView) {
        this.mContext = mContext;
        this.mvpView = mvpView;
    }

    @Override
    public void onHashMapParam(int command, HashMap<String, String> param) {
        // When offline, only the connection error is reported and no request is made.
        if (!mvpView.onNetworkConnected()) {
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }
        RestApiCalls.getFeedBack(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is overwritten on each call, so only the latest request's
                        // subscription is kept.
                        disposable = d;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(BaseResponseModel value) {
                        // Loading is hidden only after the view has handled the response.
                        mvpView.onLoadedSuccess(value);
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other presenters here, onLoadedFailure runs before
                        // onErrorThrowable, so the view's failure handling comes before any
                        // generic throwable handling.
                        mvpView.onHideLoading();
                        mvpView.onLoadedFailure(e);
                        mvpView.onErrorThrowable(e);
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
