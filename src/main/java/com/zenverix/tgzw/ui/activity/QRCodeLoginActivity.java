/*
 * Confirms a QR-code login. It reads the login URL from its arguments and, on submit, sends it
 * through AccountRepository, then closes whatever the outcome.
 */
package com.zenverix.tgzw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class QRCodeLoginActivity extends BaseActivity {

    private String loginUrl;
    private AccountRepository accountRepository;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            loginUrl = bundle.getString("BUNDLE_KEY_QR_CODE_LOGIN_URL");
            accountRepository = new AccountRepository();
            // The screen opens only with a non-empty URL.
            return !TextUtils.isEmpty(loginUrl);
        }
        return false;
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        if (!loginUrl.contains("www"))
            loginUrl = loginUrl.replace("://", "://www.");
        accountRepository.qrCodeLogin(loginUrl, new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Code 0 means success and posts the "online.on" string event on the default
                // EventBus; any other code shows the server's message.
                if (baseResponse.getCode() == 0) {
                    ToastUtil.showLongToast("登录成功");
                    EventBus.getDefault().post("online.on");
                } else {
                    ToastUtil.showLongToast(baseResponse.getMsg());
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On error the exception text is shown and the screen still closes.
                ToastUtil.showLongToast("code : " + e.toString());
                finish();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qrcode_login;
    }
}
