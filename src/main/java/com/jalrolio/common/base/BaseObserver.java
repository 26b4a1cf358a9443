/*
 * Turns each BaseResponse from an RxJava stream into one of three subclass callbacks: onSuccess
 * for a successful response with a result, onFailure for other server errors, and onException for
 * thrown errors. The Disposable kept from onSubscribe is released before any callback runs, so an
 * instance serves one response. Token errors go to the default EventBus instead of to any
 * callback.
 */
package com.jalrolio.common.base;

import android.accounts.NetworkErrorException;

import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.net.NetConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        dispose();
        // A successful response whose result is null is not treated as success; it falls through
        // and, unless its code is a token code, reaches onFailure with the server's message.
        if (response.isSuccess() && response.getResult() != null) {
            onSuccess(response);
            return;
        }
        // error codes 1003 and 1004 are handled globally through a TokenEvent
        if (response.getErrCode() == NetConfig.RESPONSE_TOKEN_IS_NULL || response.getErrCode() == NetConfig.RESPONSE_TOKEN_EXPIRED) {
            EventBus.getDefault().post(new TokenEvent());
        } else {
            onFailure(response.getErrMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        dispose();
        // Only these five types count as network errors. Any other Throwable, including an HTTP
        // error, gets isNetwork false.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof SocketTimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            onException(e, true);
        } else {
            onException(e, false);
        }

    }

    protected abstract void onSuccess(BaseResponse<T> t);

    protected abstract void onFailure(String msg);

    protected abstract void onException(Throwable e, boolean isNetwork);

    /**
     * Checks for null so that a call made before onSubscribe stored a Disposable does nothing, and
     * skips a Disposable that is already disposed.
     */
    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
