/*
 * Saves a list of Wi-Fi attendance points and loads the existing list for the add-point screen,
 * both through one ClockInRepository. Each reply with code 0 goes to a view success callback.
 * Other codes and failed calls are shown as toasts. Only the save path closes the loading dialog,
 * and only when the save is rejected or fails.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ClockInWifiAddContract;
import com.zenverix.tgzw.data.repository.ClockInRepository;
import com.zenverix.tgzw.data.request.SaveWifiInfoConfigRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.List;

/**
 * 添加考勤点位
 */
public class ClockInWifiAddPresenter extends BasePresenter<ClockInWifiAddContract.ClockInWifiAddView> implements ClockInWifiAddContract.Presenter {

    private final ClockInRepository clockInRepository;

    public ClockInWifiAddPresenter(ClockInWifiAddContract.ClockInWifiAddView view) {
        super(view);
        clockInRepository = new ClockInRepository();
    }

    @Override
    public void addWifiInfoConfig(List<SaveWifiInfoConfigRequest.WifiListBean> wifiList) {
        // The whole list is sent in one request, so the server accepts or rejects every entry
        // together.
        clockInRepository.saveWifiInfoConfig(wifiList, new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    // This presenter does not close the loading dialog on success.
                    view.addWifiInfoConfigSuc();
                } else {
                    ToastUtil.showShortToast(baseResponse.getMsg());
                    // A rejected save closes the loading dialog so the user can retry.
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // This handler does not call super.onError, so BaseObserver's own error handling
                // is skipped; the toast and closing the dialog are the only reactions.
                ToastUtil.showShortToast(e.getMessage());
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }

    @Override
    public void getClockInWiFiList() {
        clockInRepository.getWiFiConfigList(new BaseObserver<GetWiFiConfigListResponse>() {
            @Override
            public void onNext(GetWiFiConfigListResponse getWiFiConfigListResponse) {
                if (getWiFiConfigListResponse.getCode() == 0) {
                    view.getClockInWiFiListSuc(getWiFiConfigListResponse.getData());
                } else {
                    // A long toast is used here, whereas the save path uses a short one.
                    ToastUtil.showLongToast(getWiFiConfigListResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Here the toast is shown first and then the base error handling still runs.
                ToastUtil.showLongToast(e.getMessage());
                super.onError(e);
            }

        }, lifecycleOwner);
    }

}
