/*
 * Loads the materials drawn for the project fixed at construction through WorksRepository, passing
 * code 0 data to the view and otherwise toasting the server msg.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkLogMaterialUsageContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.MaterialUsageListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 项目领用材料列表。接口按项目 GUID 和材料名查询，没有时间条件：项目由构造时传入，
 * startTime、endTime 不发送。
 */
public class RoadWorkLogMaterialUsagePresenter extends BasePresenter<RoadWorkLogMaterialUsageContract.RoadWorkLogMaterialUsageView>
        implements RoadWorkLogMaterialUsageContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();
    /**
     * Set once in the constructor and sent with every request, since the contract's method carries
     * no project.
     */
    private final String projectGuid;

    public RoadWorkLogMaterialUsagePresenter(RoadWorkLogMaterialUsageContract.RoadWorkLogMaterialUsageView view, String projectGuid) {
        super(view);
        this.projectGuid = projectGuid;
    }

    @Override
    public void getMaterialUsageList(String startTime, String endTime) {
        showLoading();
        // null fills the material name argument, so no name filter is applied from here.
        worksRepository.getMaterialUsageList(projectGuid, null, new BaseObserver<MaterialUsageListResponse>() {
            @Override
            public void onNext(MaterialUsageListResponse response) {
                // Dismissed before checking the code so the dialog closes for both outcomes.
                view.dismissLoadingDialog();
                if (response.getCode() == 0) {
                    view.getMaterialUsageListSuccess(response.getData());
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // After super.onError logs and toasts, only the dialog is dismissed; the view gets
                // no failure call.
                super.onError(e);
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }
}
