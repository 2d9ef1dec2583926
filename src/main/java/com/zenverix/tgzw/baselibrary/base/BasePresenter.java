package com.zenverix.tgzw.baselibrary.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * Holds the view until destroy; the view (an activity or fragment) is also the lifecycle the
 * presenters hand to AutoDispose.
 */
public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter {
    protected V view;
    protected LifecycleOwner lifecycleOwner;

    public BasePresenter(V view) {
        this.view = view;
        if (view instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) view;
        }
    }

    protected void showLoading() {
        if (view != null) {
            view.showLoadingDialog();
        }
    }

    @Override
    public void destroy() {
        view = null;
    }
}
