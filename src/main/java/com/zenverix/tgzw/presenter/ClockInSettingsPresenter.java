/*
 * Asks the repository whether Wi-Fi attendance configuration can be viewed and passes the
 * resulting flag to the settings view. A non-zero code only raises a toast. A failed call goes
 * only to the base observer's error handling.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ClockInSettingsContract;
import com.zenverix.tgzw.data.repository.ClockInRepository;
import com.zenverix.tgzw.data.response.GetToViewWifiInfoConfigResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 考勤设置
 */
public class ClockInSettingsPresenter extends BasePresenter<ClockInSettingsContract.ClockInSettingsView> implements ClockInSettingsContract.Presenter {

    private final ClockInRepository clockInRepository;

    public ClockInSettingsPresenter(ClockInSettingsContract.ClockInSettingsView view) {
        super(view);
        clockInRepository = new ClockInRepository();
    }

    @Override
    public void getToViewWifiInfoConfig() {
        clockInRepository.getToViewWifiInfoConfig(new BaseObserver<GetToViewWifiInfoConfigResponse>() {
            @Override
            public void onNext(GetToViewWifiInfoConfigResponse getToViewWifiInfoConfigResponse) {
                if (getToViewWifiInfoConfigResponse.getCode() == 0) {
                    // Only the boolean from the reply data reaches the view; the rest of the
                    // response is dropped.
                    view.getToViewWifiInfoConfigSuc(getToViewWifiInfoConfigResponse.getData().isSuccess());
                } else {
                    // The view gets no callback on a rejected reply, so it must not wait on one.
                    ToastUtil.showShortToast(getToViewWifiInfoConfigResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are not forwarded to the view.
                super.onError(e);
            }
        }, lifecycleOwner);
    }

}
