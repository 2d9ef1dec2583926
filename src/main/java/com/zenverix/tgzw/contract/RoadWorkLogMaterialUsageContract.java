/*
 * Requests the materials drawn for use between a start and an end time string, and passes the
 * MaterialUsageListResponse rows back through the view's single success callback.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MaterialUsageListResponse;

import java.util.List;

public interface RoadWorkLogMaterialUsageContract {
    interface Presenter extends BaseContract.Presenter {
        //获取领用材料列表
        void getMaterialUsageList(String startTime, String endTime);
    }

    interface RoadWorkLogMaterialUsageView extends BaseContract.View<Presenter> {
        //获取领用材料列表成功
        void getMaterialUsageListSuccess(List<MaterialUsageListResponse.DataBean> data);

    }
}
