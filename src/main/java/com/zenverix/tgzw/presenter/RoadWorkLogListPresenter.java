/*
 * Drives the construction log screen for one project: getWorkLogTree fetches the month tree,
 * setYearMonthId records the node the user picks, getRoadWorkLogList then loads the logs for that
 * node, and deleteRoadWorkLog removes one log. The selected node lives in this presenter, so
 * setYearMonthId must run before getRoadWorkLogList for the request to be narrowed. Each call
 * hands code 0 data to the view and shows the server msg in a toast otherwise.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkLogListContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.RoadWorkLogListResponse;
import com.zenverix.tgzw.data.response.RoadWorkLogTreeResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 一个项目的施工日志：月份树、某月日志、删除。
 * 接口按项目 GUID 和年月节点 id 查询，契约里没有这两个值：项目由构造时传入，年月由页面选中的树节点设置。
 */
public class RoadWorkLogListPresenter extends BasePresenter<RoadWorkLogListContract.RoadWorkLogListView>
        implements RoadWorkLogListContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();
    private final String projectGuid;
    /**
     * Stays null until setYearMonthId is called.
     */
    private String yearMonthId;

    public RoadWorkLogListPresenter(RoadWorkLogListContract.RoadWorkLogListView view, String projectGuid) {
        super(view);
        this.projectGuid = projectGuid;
    }

    /**
     * 选中的年月节点 id，null 表示不按年月筛选。
     */
    public void setYearMonthId(String yearMonthId) {
        this.yearMonthId = yearMonthId;
    }

    /**
     * 接口没有时间条件，按当前年月节点查询；startTime、endTime 不发送。
     */
    @Override
    public void getRoadWorkLogList(String startTime, String endTime) {
        showLoading();
        // The node id is read when the request is built; changing it later does not affect a
        // request already sent.
        worksRepository.getRoadWorkLogList(projectGuid, yearMonthId, new BaseObserver<RoadWorkLogListResponse>() {
            @Override
            public void onNext(RoadWorkLogListResponse response) {
                view.dismissLoadingDialog();
                if (response.getCode() == 0) {
                    view.getRoadWorkLogListSuccess(response.getData());
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }

    @Override
    public void deleteRoadWorkLog(final int id) {
        showLoading();
        // The int id is sent as text, so 42 becomes "42".
        worksRepository.deleteRoadWorkLog(String.valueOf(id), new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                view.dismissLoadingDialog();
                if (response.getCode() == 0) {
                    // Hands back the same id that was requested so the view can drop that row
                    // without reloading.
                    view.deleteRoadWorkLogSuccess(id);
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }

    /**
     * 树按项目查询，startTime 不发送。
     */
    @Override
    public void getWorkLogTree(String startTime) {
        // No showLoading here and no onError override: a failed tree request is only logged and
        // toasted by BaseObserver, with no dialog to close.
        worksRepository.getWorkLogTree(projectGuid, new BaseObserver<RoadWorkLogTreeResponse>() {
            @Override
            public void onNext(RoadWorkLogTreeResponse response) {
                if (response.getCode() == 0) {
                    view.getWorkLogTreeSuccess(response.getData());
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }
        }, lifecycleOwner);
    }
}
