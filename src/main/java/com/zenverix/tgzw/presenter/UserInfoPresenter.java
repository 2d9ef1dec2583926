/*
 * Serves the user-info screen with two server calls through the application repository: one checks
 * for an app update against a version string, and the other fetches the company list to choose
 * from. Each call treats code 0 as success and forwards the data to the view. Other codes toast
 * the server message, and failed requests toast the exception's text.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.UserInfoContract;
import com.zenverix.tgzw.data.repository.ApplicationRepository;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.CompanySelectResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.UserInfoView>
        implements UserInfoContract.Presenter {

    /**
     * Declared public, so code outside the presenter can reach it directly.
     */
    public final ApplicationRepository applicationRepository = new ApplicationRepository();

    public UserInfoPresenter(UserInfoContract.UserInfoView view) {
        super(view);
    }

    @Override
    public void checkUpdate(String version) {
        // A non-zero code both calls checkUpdateFail and toasts the message. A failed request only
        // toasts, and the view gets neither checkUpdateSuc nor checkUpdateFail.
        applicationRepository.checkUpdate(version, new BaseObserver<CheckUpdateResponse>() {
            @Override
            public void onNext(CheckUpdateResponse checkUpdateResponse) {
                super.onNext(checkUpdateResponse);
                if (checkUpdateResponse.getCode() == 0) {
                    view.checkUpdateSuc(checkUpdateResponse.getData());
                } else {
                    view.checkUpdateFail();
                    ToastUtil.showShortToast(checkUpdateResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void companySelect() {
        // The company list goes to the view's loginSelect callback. There is no failure callback,
        // so problems are reported only as toasts.
        applicationRepository.companySelect(new BaseObserver<CompanySelectResponse>() {
            @Override
            public void onNext(CompanySelectResponse companySelectResponse) {
                super.onNext(companySelectResponse);
                if (companySelectResponse.getCode() == 0) {
                    view.loginSelect(companySelectResponse.getData());
                } else {
                    ToastUtil.showShortToast(companySelectResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
