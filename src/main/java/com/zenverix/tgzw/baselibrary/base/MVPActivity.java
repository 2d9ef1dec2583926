/*
 * Activity base that makes its presenter in initBefore, shows at most one loading dialog at a
 * time, and tears both down when the activity is destroyed.
 */
package com.zenverix.tgzw.baselibrary.base;

import android.app.Dialog;

import com.zenverix.tgzw.widget.dialog.ErrorDialog;
import com.zenverix.tgzw.widget.dialog.ProgressDialog;

public abstract class MVPActivity<P extends BaseContract.Presenter> extends BaseActivity implements BaseContract.View<P> {
    protected P presenter;
    private Dialog baseLoadingDialog;

    protected abstract BaseContract.Presenter initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void initBefore() {
        super.initBefore();
        // The cast is unchecked: initPresenter must return the P the subclass declared, or a
        // ClassCastException appears later where presenter is used as P.
        presenter = (P) initPresenter();
    }

    @Override
    public void showLoadingDialog() {
        // Closing any earlier dialog first keeps the field pointing at the only dialog showing.
        dismissLoadingDialog();
        baseLoadingDialog = new ProgressDialog(this).setTitle("加载中...").setCancelable(false).show();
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
        new ErrorDialog(this).setButtonText("关闭").setTitle(msg).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
