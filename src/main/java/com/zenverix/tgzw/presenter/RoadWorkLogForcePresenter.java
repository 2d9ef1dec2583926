/*
 * Loads the labour list for the project fixed at construction through WorksRepository, passing
 * code 0 data to the view and toasting the server message otherwise.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkLogForceContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.ForceInfoListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 项目劳动力（在场人员）列表。接口按项目 GUID 和姓名查询，没有时间条件：项目由构造时传入，
 * startTime、endTime 不发送。
 */
public class RoadWorkLogForcePresenter extends BasePresenter<RoadWorkLogForceContract.RoadWorkLogForceView>
        implements RoadWorkLogForceContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();
    private final String projectGuid;

    public RoadWorkLogForcePresenter(RoadWorkLogForceContract.RoadWorkLogForceView view, String projectGuid) {
        super(view);
        this.projectGuid = projectGuid;
    }

    @Override
    public void getForceList(String startTime, String endTime) {
        showLoading();
        // null goes in the name argument, so this presenter never narrows the list by name.
        worksRepository.getForceInfoList(projectGuid, null, new BaseObserver<ForceInfoListResponse>() {
            @Override
            public void onNext(ForceInfoListResponse response) {
                // Closing the dialog first means it closes whatever the code is.
                view.dismissLoadingDialog();
                if (response.getCode() == 0) {
                    view.getForceListSuccess(response.getData());
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError logs and toasts; the view only gets its dialog dismissed, with no
                // failure callback.
                super.onError(e);
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }
}
