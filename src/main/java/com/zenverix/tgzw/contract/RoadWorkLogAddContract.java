/*
 * Sends one AddRoadWorkLogRequest through the presenter. The view hears back through one of two
 * callbacks: a bare success or a failure carrying a message string.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.request.AddRoadWorkLogRequest;

public interface RoadWorkLogAddContract {
    interface Presenter extends BaseContract.Presenter {
        //添加工作日志
        void addRoadWorkLog(AddRoadWorkLogRequest request);
    }

    interface RoadWorkLogAddView extends BaseContract.View<Presenter> {
        //添加工作日志成功
        void addRoadWorkLogSuccess();

        //添加工作日志失败
        void addRoadWorkLogFail(String msg);
    }
}
