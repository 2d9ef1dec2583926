/*
 * Presenter and view pair that fetches the attendance range for a date string and hands the
 * response's data bean to the view.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;

public interface ClockInQuickConfigContract {
    interface Presenter extends BaseContract.Presenter {
        void getAttendanceRange(String date);
    }

    interface ClockInQuickConfigView extends BaseContract.View<Presenter> {
        void getAttendanceRangeSuc(GetClockInDayRangeResponse.DataBean data);
    }
}
