/*
 * Loads the project's incoming materials through WorksRepository; the project GUID, keyword and
 * date range all come from the caller on each request, and none are kept in the presenter.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkLogMaterialContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.MaterialListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 项目进场材料。契约的 projectGuid 一位是项目 GUID，keys 是关键字，按接口的顺序
 * (ProjectGuId, Content, StartEntryTime, EndEntryTime) 发送。
 */
public class RoadWorkLogMaterialPresenter extends BasePresenter<RoadWorkLogMaterialContract.RoadWorkLogMaterialView>
        implements RoadWorkLogMaterialContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();

    public RoadWorkLogMaterialPresenter(RoadWorkLogMaterialContract.RoadWorkLogMaterialView view) {
        super(view);
    }

    @Override
    public void getMaterialList(String projectGuid, String keys, String startTime, String endTime) {
        showLoading();
        // Arguments go through in the order received, with no reordering.
        worksRepository.getMaterialList(projectGuid, keys, startTime, endTime, new BaseObserver<MaterialListResponse>() {
            @Override
            public void onNext(MaterialListResponse response) {
                view.dismissLoadingDialog();
                // Code 0 delivers the list to the view; any other code toasts the server msg.
                if (response.getCode() == 0) {
                    view.getMaterialListSuccess(response.getData());
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError logs and toasts; the view only closes its dialog.
                super.onError(e);
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }
}
