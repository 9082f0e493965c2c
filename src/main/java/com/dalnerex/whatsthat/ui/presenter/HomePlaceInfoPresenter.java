/*
 * Fetches the details of a place from the server using the caller's parameter map, and reports
 * progress, the result and any failure to a view. onHashMapParam checks the view's network state
 * first. When offline, it hides the loader and shows a localized connection message without making
 * a request. When online, the request runs on the IO scheduler and its callbacks run on the main
 * thread, calling show-progress, then success, then hide. The type argument is ignored.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.placeInfo.PlaceInfoModelResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HomePlaceInfoPresenter implements MvpPresenter {

    private static final String TAG = ReportErrorPresenter.class.getSimpleName();
    MvpView mvpView;

    /**
     * Latest subscription handle, overwritten on every request.
     */
    Disposable disposable;
    Context mContext;

    public HomePlaceInfoPresenter(Context context, MvpView mvpListener) {
        this.mvpView = mvpListener;
        this.mContext = context;
    }

    @Override
    public void onHashMapParam(int type, HashMap<String, String> hashMap) {

        // checking network connection
        if (!mvpView.onNetworkConnected()) {
            mvpView.onHideLoading();
            // showing network connection error
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
        } else {

            // The map becomes the request parameters as given; nothing in it is checked here.
            RestApiCalls.getPlaceInfo(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PlaceInfoModelResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            HomePlaceInfoPresenter.this.disposable = disposable;
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(PlaceInfoModelResponse placeInfoModelResponse) {
                            // Logs the whole response through its toString before handing it to
                            // the view.
                            Log.d(TAG, placeInfoModelResponse.toString());
                            mvpView.onLoadedSuccess(placeInfoModelResponse);
                            mvpView.onHideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the loader is hidden first, then the view receives the
                            // throwable through both onErrorThrowable and onLoadedFailure.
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
