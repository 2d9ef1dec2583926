/*
 * Asks the presenter for labour-force entries between a start and an end time, both passed as
 * strings, and hands the ForceInfoListResponse rows to the view in one success callback.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.ForceInfoListResponse;

import java.util.List;

public interface RoadWorkLogForceContract {
    interface Presenter extends BaseContract.Presenter {
        //获取劳动力信息列表
        void getForceList(String startTime, String endTime);
    }

    interface RoadWorkLogForceView extends BaseContract.View<Presenter> {
        //获取劳动力信息列表成功
        void getForceListSuccess(List<ForceInfoListResponse.DataBean> data);

    }
}
