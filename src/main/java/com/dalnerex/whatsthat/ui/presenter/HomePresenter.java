/*
 * Loads the sports home data for a view by passing the caller's parameter map to the server and
 * turning the Rx callbacks into view calls. When the view reports no network, onHashMapParam sends
 * only a localized connection message and returns. Otherwise the request runs on an IO thread and
 * the results come back on the main thread. Progress shows on subscribe, and a result goes to
 * onLoadedSuccess before the loader is hidden. The type argument is ignored.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.sport.SportResponseModel;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HomePresenter implements MvpPresenter {

    private static final String TAG = ReportErrorPresenter.class.getSimpleName();
    MvpView mvpView;

    Disposable disposable;
    Context mContext;

    public HomePresenter(Context context, MvpView mvpListener) {
        this.mvpView = mvpListener;
        this.mContext = context;
    }

    @Override
    public void onHashMapParam(int type, HashMap<String, String> hashMap) {

        // checking network connection
        if (!mvpView.onNetworkConnected()) {
            // showing network connection error
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            // Returning here means onSubscribe never runs, so no progress bar appears for an
            // offline attempt.
            return;
        }


        // subscribeOn keeps the request off the caller's thread; observeOn makes every callback
        // below run on the main thread.
        RestApiCalls.getSportHome(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SportResponseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        HomePresenter.this.disposable = disposable;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(SportResponseModel sportResponseModel) {
                        // Logs the response's toString before it is delivered.
                        Log.d(TAG, sportResponseModel.toString());
                        mvpView.onLoadedSuccess(sportResponseModel);
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete never both run for one stream, so this is the
                        // only hide call on the failure path.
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
