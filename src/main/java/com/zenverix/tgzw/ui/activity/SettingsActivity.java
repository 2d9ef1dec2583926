/*
 * Settings screen for changing the password, cancelling the account and logging out. A password
 * change goes through the presenter, which reports back through changePasswordSuccess. Cancelling
 * calls AccountRepository directly, and logging out calls AccountUtil.logout, each only after the
 * user confirms in an InfoDialog. Every successful path ends in AccountUtil.logout.
 */
package com.zenverix.tgzw.ui.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ChangePasswordContract;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.presenter.ChangePasswordPresenter;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.DialogNegativeButtonListener;
import com.zenverix.tgzw.widget.dialog.InfoDialog;

/**
 * 设置: change the password, cancel the account, log out.
 */
public class SettingsActivity extends MVPActivity<ChangePasswordContract.Presenter> implements ChangePasswordContract.ChangePasswordView {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_change_password)
    public void onChangePasswordClicked() {
        // All three raw texts go to the presenter, empty strings included, so any checks such as
        // the repeat matching happen there.
        presenter.changePassword(etOldPassword.getText().toString(),
                etNewPassword.getText().toString(),
                etRepeatPassword.getText().toString());
    }

    /**
     * The new password counts from the next sign-in, so the account signs out here.
     */
    @Override
    public void changePasswordSuccess() {
        ToastUtil.showLongToast("密码修改成功，请重新登录");
        AccountUtil.logout();
    }

    @OnClick(R.id.btn_cancel_account)
    public void onCancelAccountClicked() {
        // Nothing is sent until the user taps 注销; the negative listener does nothing itself.
        new InfoDialog(this)
                .setPositiveButtonText("注销")
                .setPositiveButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        cancelAccount();
                    }
                })
                .setNegativeButtonText("取消")
                .setNegativeButtonClick(new DialogNegativeButtonListener() {
                    @Override
                    public void onNegativeButtonClick() {

                    }
                })
                .setTitle("注销账号")
                .setMessage("注销后该账号将无法再登录，确定注销吗？")
                .setCancelable(true)
                .show();
    }

    private void cancelAccount() {
        // Only onNext is overridden here, so errors are left to whatever BaseObserver does with
        // them.
        new AccountRepository().cancelAccount(new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Code 0 counts as success and signs out; any other code shows the server's msg
                // and keeps the session.
                if (baseResponse.getCode() == 0) {
                    ToastUtil.showLongToast("账号已注销");
                    AccountUtil.logout();
                } else {
                    ToastUtil.showShortToast(baseResponse.getMsg());
                }
            }
        });
    }

    @OnClick(R.id.btn_logout)
    public void onLogoutClicked() {
        // Logout also waits for confirmation; setCancelable(true) lets the dialog be dismissed
        // without either button.
        new InfoDialog(this)
                .setPositiveButtonText("退出")
                .setPositiveButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        AccountUtil.logout();
                    }
                })
                .setNegativeButtonText("取消")
                .setNegativeButtonClick(new DialogNegativeButtonListener() {
                    @Override
                    public void onNegativeButtonClick() {

                    }
                })
                .setTitle("确定退出登录吗？")
                .setCancelable(true)
                .show();
    }
}
