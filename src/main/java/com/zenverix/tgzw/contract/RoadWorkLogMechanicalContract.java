package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.EquipmentListResponse;

import java.util.List;

public interface RoadWorkLogMechanicalContract {
    /**
     * Takes an explicit projectGuid, a types filter, a time window and a title, all as strings.
     */
    interface Presenter extends BaseContract.Presenter {
       //获取设备列表
        void getMechanicalList(String projectGuid, String types, String startTime,String endTime,String title);
    }

    interface RoadWorkLogMechanicalView extends BaseContract.View<Presenter> {
        //获取设备列表成功
        void getMechanicalListSuccess(List<EquipmentListResponse.DataBean> data);

    }
}
