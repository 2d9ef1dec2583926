/*
 * Backs the road construction log list: the presenter loads logs for a start-to-end time window,
 * deletes one log by int id, and fetches a filter tree keyed by start time only. Each request has
 * its own view callback, and the delete callback returns an int id rather than rows.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.RoadWorkLogListResponse;
import com.zenverix.tgzw.data.response.RoadWorkLogTreeResponse;

import java.util.List;

public interface RoadWorkLogListContract {
    interface Presenter extends BaseContract.Presenter {
        //获取路面施工日志列表
        void getRoadWorkLogList(String startTime, String endTime);

        //删除路面施工日志
        void deleteRoadWorkLog(int id);

        //获取工作日志筛选树
        void getWorkLogTree(String startTime);
    }

    interface RoadWorkLogListView extends BaseContract.View<Presenter> {
        //获取路面施工日志列表成功
        void getRoadWorkLogListSuccess(List<RoadWorkLogListResponse.DataBean> data);

        //删除路面施工日志成功
        void deleteRoadWorkLogSuccess(int id);

        //获取工作日志筛选树成功
        void getWorkLogTreeSuccess(List<RoadWorkLogTreeResponse.DataBean> data);

    }
}
