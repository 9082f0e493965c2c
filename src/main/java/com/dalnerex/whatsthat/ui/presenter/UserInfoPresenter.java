/*
 * Sends a parameter map to the login endpoint and hands the resulting UserInfoResponse to the
 * attached view. The view is asked first whether the network is up. If it is not, the view gets
 * the connection_error string and nothing is sent. The request runs on the io scheduler with its
 * callbacks on the main thread. Progress shows on subscribe, and both success and failure end with
 * loading hidden.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.UserInfoResponse;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UserInfoPresenter implements MvpPresenter {

    private String TAG = getClass().getSimpleName();
    MvpView mvpView;
    /**
     * Handle of the latest subscription, replaced by each call.
     */
    Disposable disposable;
    Context mContext;

    public UserInfoPresenter(Context context, MvpView mvpView) {
        this.mContext = context;
        this.mvpView = mvpView;
    }

    @Override
    public void onHashMapParam(int apiId, HashMap<String, String> data_SignUpRequest) {
        if (!mvpView.onNetworkConnected()) {
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }
        // This calls the login endpoint with the given map. The apiId argument is ignored.
        RestApiCalls.getLogin(data_SignUpRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     // observe the response in main thread
                .subscribe(new Observer<UserInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(UserInfoResponse loginResponse) {
                        // The server's message goes to onError before onLoadedSuccess, so the view
                        // shows it even when the call succeeded, and before it handles the
                        // response object.
                        mvpView.onError(loginResponse.getMessage());
                        mvpView.onLoadedSuccess(loginResponse);
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onHideLoading();
                        // Failure reaches onLoadedFailure first and onErrorThrowable second, after
                        // loading is hidden.
                        mvpView.onLoadedFailure(e);
                        mvpView.onErrorThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                        mvpView.onHideLoading();
                        disposable.isDisposed();

                    }
                });
    }
}
