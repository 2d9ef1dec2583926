/*
 * Presenter and view pair for the main screen. It brings together clock-in work (setting,
 * attendance time, WiFi list, sending a clock-in) with contacts, update checks, device info
 * recording, the splash image and location reporting.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;

import java.util.List;

public interface MainContract {
    interface Presenter extends BaseContract.Presenter {
        void getClockInSetting(String longitude, String latitude);

        void getAttendanceTime(String date);

        /**
         * getContacts, equipmentInfoRecording, getSplashImage and sendLocation have no matching
         * callback in MainView.
         */
        void getContacts();

        /**
         * Takes a version number string, and the reply comes back to the view as a
         * CheckUpdateResponse data bean.
         */
        void checkUpdate(String versionNumber);

        void equipmentInfoRecording(String deviceId, String deviceType, String appVersion, String deviceModel);

        void getClockInWiFiList();

        void getSplashImage();

        /**
         * Coordinates are passed as strings, after the id of the user they belong to.
         */
        void sendLocation(String userId, String longitude, String latitude, String address);

        void sendClockIn(String longitude, String latitude,String clockInType, String address);
    }

    interface MainView extends BaseContract.View<Presenter> {
        /**
         * Unlike ClockInView, this clock-in success carries no type, time or status.
         */
        void sendClockInSuc();

        void getAttendanceTimeSuc(GetClockInDayRangeResponse.DataBean data);

        void getClockInSettingSuc(String place, String position, int distance);

        void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> dataBeanList);

        void checkUpdateSuc(CheckUpdateResponse.DataBean data);
    }
}
