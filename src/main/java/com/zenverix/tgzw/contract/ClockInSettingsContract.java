/*
 * Presenter and view pair that fetches a WiFi info config and reports it to the view as a single
 * boolean.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;

public interface ClockInSettingsContract {
    interface Presenter extends BaseContract.Presenter {
        void getToViewWifiInfoConfig();
    }

    interface ClockInSettingsView extends BaseContract.View<Presenter> {
        void getToViewWifiInfoConfigSuc(boolean wifiConfig);
    }
}
