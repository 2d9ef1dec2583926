/*
 * Loads the project's machinery list through WorksRepository, reordering the contract's arguments
 * into the repository's order, and passes code 0 data to the view or toasts the server msg.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkLogMechanicalContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.EquipmentListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 项目机械设备。契约顺序 (projectGuid=项目 GUID, types, startTime, endTime, title) 改排成接口顺序
 * (ProjectGuId, EquipmentTypeName, EquipmentName, StartCreateTime, EndCreateTime)。
 */
public class RoadWorkLogMechanicalPresenter extends BasePresenter<RoadWorkLogMechanicalContract.RoadWorkLogMechanicalView>
        implements RoadWorkLogMechanicalContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();

    public RoadWorkLogMechanicalPresenter(RoadWorkLogMechanicalContract.RoadWorkLogMechanicalView view) {
        super(view);
    }

    @Override
    public void getMechanicalList(String projectGuid, String types, String startTime, String endTime, String title) {
        showLoading();
        // title moves ahead of the dates: getMechanicalList("p1", "Crane", "s", "e", "Loader")
        // calls getEquipmentList("p1", "Crane", "Loader", "s", "e").
        worksRepository.getEquipmentList(projectGuid, types, title, startTime, endTime, new BaseObserver<EquipmentListResponse>() {
            @Override
            public void onNext(EquipmentListResponse response) {
                view.dismissLoadingDialog();
                // Non-zero codes never reach the view; the user sees only the toast.
                if (response.getCode() == 0) {
                    view.getMechanicalListSuccess(response.getData());
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError logs and toasts before the dialog is dismissed.
                super.onError(e);
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }
}
