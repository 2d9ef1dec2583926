package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MaterialListResponse;

import java.util.List;

public interface RoadWorkLogMaterialContract {
    /**
     * Unlike the other log queries, the caller passes the projectGuid and keys filter explicitly beside
     * the time window.
     */
    interface Presenter extends BaseContract.Presenter {
        //获取主要材料使用
        void getMaterialList(String projectGuid, String keys, String startTime, String endTime);
    }

    interface RoadWorkLogMaterialView extends BaseContract.View<Presenter> {
        //获取主要材料使用成功
        void getMaterialListSuccess(List<MaterialListResponse.DataBean> data);

    }
}
