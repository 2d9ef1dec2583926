/*
 * Lists the configured Wi-Fi attendance points and deletes one by id for the configuration screen.
 * Each reply with code 0 triggers a view callback. Other codes only show a toast, and failed calls
 * go only to the base observer. No list reload is triggered after a delete, so refreshing after
 * deleteClockInWiFiSuc is left to the view.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ClockInWifiConfigContract;
import com.zenverix.tgzw.data.repository.ClockInRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 考勤配置
 */
public class ClockInWifiConfigPresenter extends BasePresenter<ClockInWifiConfigContract.ClockInWifiConfigView> implements ClockInWifiConfigContract.Presenter {

    private final ClockInRepository clockInRepository;

    public ClockInWifiConfigPresenter(ClockInWifiConfigContract.ClockInWifiConfigView view) {
        super(view);
        clockInRepository = new ClockInRepository();
    }

    @Override
    public void getClockInWiFiList() {
        clockInRepository.getWiFiConfigList(new BaseObserver<GetWiFiConfigListResponse>() {
            @Override
            public void onNext(GetWiFiConfigListResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    // The reply data is passed on as is, with no filtering or sorting.
                    view.getClockInWiFiListSuc(baseResponse.getData());
                } else {
                    ToastUtil.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load does not notify the view, so the list keeps what it showed before.
                super.onError(e);
            }
        }, lifecycleOwner);
    }

    @Override
    public void deleteClockInWiFi(String id) {
        // Only the id is sent; the view's success callback is not given the id back.
        clockInRepository.deleteWifiInfoConfig(id, new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    view.deleteClockInWiFiSuc();
                } else {
                    // The view is not told on a rejected delete, so the item it meant to remove
                    // stays in its list.
                    ToastUtil.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are handled only by BaseObserver; the view gets no callback.
                super.onError(e);
            }
        }, lifecycleOwner);
    }

}
