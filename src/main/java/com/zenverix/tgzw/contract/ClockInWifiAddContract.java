/*
 * Presenter and view pair for adding WiFi entries to the clock-in configuration. It loads the
 * current WiFi list and saves a list of request WiFi beans, with a separate success callback for
 * each step.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.request.SaveWifiInfoConfigRequest;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;

import java.util.List;

public interface ClockInWifiAddContract {
    interface Presenter extends BaseContract.Presenter {
        void getClockInWiFiList();

        void addWifiInfoConfig(List<SaveWifiInfoConfigRequest.WifiListBean> wifiList);
    }

    interface ClockInWifiAddView extends BaseContract.View<Presenter> {
        void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> dataBeanList);

        void addWifiInfoConfigSuc();
    }

}
