/*
 * Presenter and view pair for managing configured clock-in WiFi entries. It loads the list and
 * deletes one entry by id, and the delete success callback carries no data.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;

import java.util.List;

public interface ClockInWifiConfigContract {
    interface Presenter extends BaseContract.Presenter {
        void getClockInWiFiList();

        void deleteClockInWiFi(String wifiId);
    }

    interface ClockInWifiConfigView extends BaseContract.View<Presenter> {
        void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> dataBeanList);

        void deleteClockInWiFiSuc();
    }

}
