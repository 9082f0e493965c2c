/*
 * Sends an error report built from the caller's parameter map to the server and tells a view how
 * it went. A network check comes first: when offline, the view gets a localized connection message
 * and the method returns with no request. Otherwise the request runs on an IO thread and its
 * callbacks are delivered on the main thread. A BaseResponseModel result goes to onLoadedSuccess
 * before the loader is hidden. The type argument is ignored.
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

public class ReportErrorPresenter implements MvpPresenter {
    Context mContext;
    MvpView mvpView;
    Disposable disposable;
    private String TAG = this.getClass().getSimpleName();

    public ReportErrorPresenter(Context context, MvpView mvpListener) {
        this.mContext = context;
        this.mvpView = mvpListener;
    }

    @Override
    public void onHashMapParam(int type, HashMap<String, String> hashMap) {

        // checking network connection
        if (!mvpView.onNetworkConnected()) {
            // showing network connection error
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }

        // The map is forwarded as the report's parameters; nothing is validated before sending.
        RestApiCalls.getReportError(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Runs at subscribe time, so the progress bar shows before the report is
                        // sent.
                        ReportErrorPresenter.this.disposable = disposable;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(BaseResponseModel response) {
                        mvpView.onLoadedSuccess(response);
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onHideLoading();
                        // onLoadedFailure is called before onErrorThrowable here, the same order
                        // as the login presenter.
                        mvpView.onLoadedFailure(e);
                        mvpView.onErrorThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after a successful response, so on that path the loader is
                        // hidden twice.
                        mvpView.onHideLoading();
                        disposable.isDisposed();
                    }
                });


    }
}
