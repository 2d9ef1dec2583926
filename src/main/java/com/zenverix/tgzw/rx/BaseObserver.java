package com.zenverix.tgzw.rx;

import android.util.Log;

import com.zenverix.tgzw.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for server calls. Subclasses override what they need; a network or server error is
 * logged and shown as a toast.
 */
public class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        ToastUtil.showShortToast("网络访问错误");
    }

    @Override
    public void onComplete() {
    }
}
