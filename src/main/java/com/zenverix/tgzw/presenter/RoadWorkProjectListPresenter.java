/*
 * Loads the ZY or the LY project list through WorksRepository; both requests use
 * ProjectListObserver, which passes code 0 data to the view or toasts the server msg.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkProjectListContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.RoadWorkProjectListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 施工项目列表：直营（ZY）与联营（LY）两个来源，结果都交给 getProjectListSuccess。
 */
public class RoadWorkProjectListPresenter extends BasePresenter<RoadWorkProjectListContract.RoadWorkProjectListView>
        implements RoadWorkProjectListContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();

    public RoadWorkProjectListPresenter(RoadWorkProjectListContract.RoadWorkProjectListView view) {
        super(view);
    }

    @Override
    public void getZYProjectList() {
        showLoading();
        // A new observer for each request.
        worksRepository.getZYProjectList(new ProjectListObserver(), lifecycleOwner);
    }

    @Override
    public void getLYProjectList() {
        showLoading();
        worksRepository.getLYProjectList(new ProjectListObserver(), lifecycleOwner);
    }

    /**
     * Inner, not static, so it reaches the presenter's view; results from either source arrive at
     * getProjectListSuccess with nothing marking which request answered.
     */
    private class ProjectListObserver extends BaseObserver<RoadWorkProjectListResponse> {
        @Override
        public void onNext(RoadWorkProjectListResponse response) {
            view.dismissLoadingDialog();
            if (response.getCode() == 0) {
                view.getProjectListSuccess(response.getData());
            } else {
                ToastUtil.showShortToast(response.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            // Logs and toasts through super, then closes the dialog.
            super.onError(e);
            view.dismissLoadingDialog();
        }
    }
}
