/*
 * Serves attendance statistics: getYearDays yields YearDaysResponse rows plus a year string, and
 * getMonthList yields clock-in records for a first-to-last time range.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.ClockinRecordResponse;
import com.zenverix.tgzw.data.response.YearDaysResponse;

import java.util.List;

public interface StatisticsContract {

    interface Presenter extends BaseContract.Presenter {
        void getYearDays();

        void getMonthList(String timeFirst, String timeLast);

    }

    interface StatisticsView extends BaseContract.View<Presenter> {
        /**
         * The year arrives as a separate string beside the rows, not inside them.
         */
        void getYearDaysSuccess(List<YearDaysResponse.DataBean> data, String year);

        void getMonthListSuccess(List<ClockinRecordResponse.DataBean> data);


    }
}
