/*
 * Submits toilet feedback fields, with or without attached images, and reports the result to the
 * attached view. Callers use onHashMapParamWithMultipart, because the interface method
 * onHashMapParam has no body here. Without a network, the view hides loading and shows the
 * connection_error string. A null or empty image list sends only the text map through
 * getToiletFeedback(param); otherwise the overload taking multipart parts uploads the images as
 * well. Both paths run on the io scheduler, deliver on the main thread and share the same view
 * callbacks.
 */
package com.dalnerex.whatsthat.ui.presenter;

import android.content.Context;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.retrofit.RestApiCalls;
import com.dalnerex.whatsthat.ui.base.MvpPresenter;
import com.dalnerex.whatsthat.ui.base.MvpView;
import com.dalnerex.whatsthat.ui.fragment.ToiletFeedbackFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class ToiletFeedbackPresenter implements MvpPresenter {
    MvpView mvpView;
    Context mContext;
    /**
     * Handle of the latest subscription, replaced by each submission.
     */
    Disposable disposable;

    /**
     * The log tag uses the fragment's simple name, not this presenter's.
     */
    private static final String TAG = ToiletFeedbackFragment.class.getSimpleName();

    public ToiletFeedbackPresenter(Context context, MvpView mvpView) {
        this.mvpView = mvpView;
        this.mContext = context;
    }

    @Override
    public void onHashMapParam(int status, HashMap<String, String> param) {

    }


    public void onHashMapParamWithMultipart(HashMap<String, String> param, List<MultipartBody.Part> imageItems) {
        if (!mvpView.onNetworkConnected()) {
            // Loading is hidden before the error so that any indicator already on screen is
            // cleared, since no request starts and no callback will hide it.
            mvpView.onHideLoading();
            mvpView.onError(mContext.getResources().getString(R.string.connection_error));
            return;
        }

        //  if image is not selected
        if (imageItems == null || imageItems.isEmpty()) {
            RestApiCalls.getToiletFeedback(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())     // observe the response in main thread
                    .subscribe(new Observer<BaseResponseModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(BaseResponseModel response) {
                            mvpView.onLoadedSuccess(response);
                            mvpView.onHideLoading();
                            // The response's message is passed to onError after the success
                            // callback, so the view shows the server's message for successful
                            // submissions too; onComplete then hides loading a second time.
                            mvpView.onError(response.getMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.onHideLoading();
                            // On failure the view gets onLoadedFailure before onErrorThrowable,
                            // the reverse of the ticket and sport scan presenters.
                            mvpView.onLoadedFailure(e);
                            mvpView.onErrorThrowable(e);
                        }

                        @Override
                        public void onComplete() {
                            mvpView.onHideLoading();
                            disposable.isDisposed();

                        }
                    });
        } else {
            // Same callbacks as the text-only branch; only the request body differs, since it
            // carries the image parts.
            RestApiCalls.getToiletFeedback(param, imageItems)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())     // observe the response in main thread
                    .subscribe(new Observer<BaseResponseModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            mvpView.onShowProgressBar();
                        }

                        @Override
                        public void onNext(BaseResponseModel response) {
                            mvpView.onLoadedSuccess(response);
                            mvpView.onHideLoading();
                            mvpView.onError(response.getMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.onHideLoading();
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
}
