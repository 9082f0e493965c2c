/*
 * Sends the login request built from the caller's parameter map, through the getMobileNumber
 * server call, and reports the outcome to a view. A network check comes first; when offline it
 * shows a localized message and stops. Otherwise the request runs on an IO thread and its
 * callbacks are delivered on the main thread. Progress is shown on subscribe, and a Login result
 * goes to onLoadedSuccess before the loader is hidden. The type argument is ignored.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.Login;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginPresenter implements MvpPresenter {
    Context mContext;
    MvpView mvpView;
    Disposable disposable;
    private String TAG = this.getClass().getSimpleName();

    public LoginPresenter(Context context, MvpView mvpListener) {
        this.mContext = context;
        this.mvpView = mvpListener;
    }

    @Override
    public void onHashMapParam(int type, HashMap<String, String> hashMap) {

        // checking network connection
        if (!mvpView.onNetworkConnected()) {
            // showing network connection error
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            // Returning before subscribing means no progress bar and no stored disposable for an
            // offline attempt.
            return;
        }

        RestApiCalls.getMobileNumber(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Login>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Keeps only the latest subscription; an earlier login request's handle is
                        // replaced.
                        LoginPresenter.this.disposable = disposable;
                        mvpView.onShowProgressBar();
                    }

                    @Override
                    public void onNext(Login login) {
                        mvpView.onLoadedSuccess(login);
                        mvpView.onHideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onHideLoading();
                        // Here onLoadedFailure runs before onErrorThrowable, the reverse of the
                        // home presenters, so a view that depends on call order sees a different
                        // sequence.
                        mvpView.onLoadedFailure(e);
                        mvpView.onErrorThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows a successful result, so hide is called a second time;
                        // the view has to accept repeated hides.
                        mvpView.onHideLoading();
                        disposable.isDisposed();
                    }
                });


    }
}
