/*
 * Two presenter requests, getZYProjectList and getLYProjectList, fetch project lists. Both report
 * through the same view callback, so the callback alone does not show which request produced the
 * rows.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.RoadWorkProjectListResponse;

import java.util.List;

public interface RoadWorkProjectListContract {
    interface Presenter extends BaseContract.Presenter {
        //根据当前平台获取项目列表
        void getZYProjectList();
        //获取建议平台项目列表
        void getLYProjectList();
    }

    interface RoadWorkProjectListView extends BaseContract.View<Presenter> {
        //根据当前平台获取项目列表成功
        void getProjectListSuccess(List<RoadWorkProjectListResponse.DataBean> data);

    }
}
