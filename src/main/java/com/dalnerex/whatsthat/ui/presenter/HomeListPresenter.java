/*
 * Runs one of two server requests chosen by a type code, the place list or feedback, and relays
 * loading, success and failure to a view. onHashMapParam first asks the view whether the network
 * is up; if it is not, it hides the loader, shows a localized connection message and starts no
 * request. Otherwise the request runs on an IO thread and its results come back on the main
 * thread. Each stage of the Rx stream maps to view calls: progress on subscribe, success then hide
 * on a result, and hide then error on failure.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.place.PlaceResponseModel;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HomeListPresenter implements MvpPresenter {

    private static final String TAG = ReportErrorPresenter.class.getSimpleName();
    /**
     * View that every callback reports to. It also answers the network check, so it must be set
     * before onHashMapParam is called.
     */
    MvpView mvpView;

    /**
     * Handle of the most recent subscription, set in onSubscribe; a second request replaces the
     * first one's handle.
     */
    Disposable disposable;
    /**
     * Used only to read the connection-error string resource.
     */
    Context mContext;

    public HomeListPresenter(Context context, MvpView mvpListener) {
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
            // Type 0 fetches places and 1 sends feedback; any other value makes no request and
            // calls nothing on the view.
            switch (type) {
                // place list
                case 0:
                    // The map is passed on unchanged as request parameters. subscribeOn puts the
                    // network work on the IO pool, and observeOn moves every later callback to the
                    // Android main thread, where the view can update its widgets.
                    RestApiCalls.getPlaceList(hashMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<PlaceResponseModel>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    HomeListPresenter.this.disposable = disposable;
                                    // Runs when subscribe is called, before any response arrives,
                                    // so the progress bar is up while the request is in flight.
                                    mvpView.onShowProgressBar();
                                }

                                @Override
                                public void onNext(PlaceResponseModel placeResponseModel) {
                                    // Success is reported before the loader is hidden. A stream
                                    // that finishes normally then also reaches onComplete, so hide
                                    // runs twice on success.
                                    mvpView.onLoadedSuccess(placeResponseModel);
                                    mvpView.onHideLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mvpView.onHideLoading();
                                    mvpView.onErrorThrowable(e);
                                    // Place-list failures go to both the generic throwable handler
                                    // and onLoadedFailure.
                                    mvpView.onLoadedFailure(e);
                                }

                                @Override
                                public void onComplete() {
                                    mvpView.onHideLoading();
                                    disposable.isDisposed();
                                }
                            });
                    break;

                // feedback
                case 1:
                    RestApiCalls.getFeedBack(hashMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponseModel>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    HomeListPresenter.this.disposable = disposable;
                                    mvpView.onShowProgressBar();
                                }

                                @Override
                                public void onNext(BaseResponseModel baseResponseModel) {
                                    mvpView.onLoadedSuccess(baseResponseModel);
                                    mvpView.onHideLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mvpView.onHideLoading();
                                    // Feedback failures reach only onErrorThrowable;
                                    // onLoadedFailure is not called in this case.
                                    mvpView.onErrorThrowable(e);
                                }

                                @Override
                                public void onComplete() {
                                    mvpView.onHideLoading();
                                    disposable.isDisposed();
                                }
                            });


                    break;
                default:
                    break;
            }
        }


    }


}
