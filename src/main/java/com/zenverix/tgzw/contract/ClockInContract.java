/*
 * Presenter and view pair for the clock-in screen. It fetches the current day, the attendance
 * range for a date, the clock-in setting for a position and the configured WiFi list, and it sends
 * a clock-in. Each request has its own success callback, plus a getFail callback that takes a
 * message string.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.data.response.SameDayResponse;

import java.util.List;

public interface ClockInContract {
    interface Presenter extends BaseContract.Presenter {
        void getSameDay();

        void getAttendanceRange(String date);

        /**
         * Coordinates travel as strings, and the reply gives back place, position and an integer
         * distance.
         */
        void getClockInSetting(String longitude, String latitude);

        void getClockInWiFiList();

        void sendClockIn(String longitude, String latitude, String clockInType, String address);
    }

    interface ClockInView extends BaseContract.View<Presenter> {
        void getFail(String msg);

        void getAttendanceRangeSuc(GetClockInDayRangeResponse.DataBean data);

        void getSameDaySuc(SameDayResponse.DataBean data);

        void getClockInSettingSuc(String place, String position, int distance);

        void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> dataBeanList);

        void sendClockInSuc(String type, String time, String status);
    }
}
