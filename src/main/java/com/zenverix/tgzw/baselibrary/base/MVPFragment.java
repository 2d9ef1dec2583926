/*
 * Fragment counterpart of MVPActivity: the presenter is made in onCreate, before any view exists,
 * and dialogs are built on the host activity.
 */
package com.zenverix.tgzw.baselibrary.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenverix.tgzw.widget.dialog.ErrorDialog;
import com.zenverix.tgzw.widget.dialog.ProgressDialog;

public abstract class MVPFragment<P extends BaseContract.Presenter> extends BaseFragment implements BaseContract.View<P> {
    protected P presenter;
    private Dialog baseLoadingDialog;

    protected abstract BaseContract.Presenter initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per fragment instance, so the presenter outlives view recreation,
        // like the kept root view of BaseFragment.
        presenter = (P) initPresenter();
    }

    @Override
    public void showLoadingDialog() {
        dismissLoadingDialog();
        // A detached fragment has no activity to host a dialog, so the loading dialog is skipped
        // without notice.
        if (getActivity() != null) {
            baseLoadingDialog = new ProgressDialog(getActivity()).setTitle("加载中...").setCancelable(false).show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (baseLoadingDialog != null) {
            baseLoadingDialog.dismiss();
            baseLoadingDialog = null;
        }
    }

    @Override
    public void showErrorDialog(String msg) {
        dismissLoadingDialog();
        if (getActivity() != null) {
            new ErrorDialog(getActivity()).setButtonText("关闭").setTitle(msg).show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before the presenter is destroyed keeps a dialog from outliving the fragment.
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
