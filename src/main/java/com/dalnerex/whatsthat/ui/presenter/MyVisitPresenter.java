/*
 * Loads the user's visit history from the server with the caller's parameter map and reports the
 * result to a view. onHashMapParam returns early with a localized connection message when the view
 * reports no network. Otherwise the request runs on an IO thread, and its Rx callbacks, running on
 * the main thread, drive show-progress, success and hide, or hide and failure. The type argument
 * is ignored, and every call replaces the stored subscription handle.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.MyVisitResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MyVisitPresenter implements MvpPresenter {

    private static final String TAG = ReportErrorPresenter.class.getSimpleName();
    MvpView mvpView;

    Disposable disposable;
    Context mContext;

    public MyVisitPresenter(Context context, MvpView mvpListener) {
        this.mvpView = mvpListener;
        this.mContext = context;
    }

    @Override
    public void onHashMapParam(int type, HashMap<String, String> hashMap) {

        // checking network connection
        if (!mvpView.onNetworkConnected()) {
            // showing network connection error
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }


        // The map is passed as the request parameters without any checks.
        RestApiCalls.getMyVisit(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyVisitResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MyVisitPresenter.this.disposable = disposable;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(MyVisitResponse myVisitResponse) {
                        // Logs the response's toString before giving it to the view.
                        Log.d(TAG, myVisitResponse.toString());
                        mvpView.onLoadedSuccess(myVisitResponse);
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onHideLoading();
                        mvpView.onErrorThrowable(e);
                        // On failure the loader is hidden first, then onErrorThrowable and
                        // onLoadedFailure both receive the same throwable.
                        mvpView.onLoadedFailure(e);
                    }

                    @Override
                    public void onComplete() {
                        // A completed stream has already delivered its result, so this hide
                        // repeats the one in onNext.
                        mvpView.onHideLoading();
                        disposable.isDisposed();
                    }
                });


    }
}
