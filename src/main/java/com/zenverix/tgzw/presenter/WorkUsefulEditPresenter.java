/*
 * Saves the chosen frequently used menus by sending their ids to the server through the works
 * repository, and shows a loading dialog when the request starts. Code 0 reports success to the
 * view. Any other code, and any failed request, shows the same fixed save-failed error dialog.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.WorkUsefulEditContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.rx.BaseObserver;

import java.util.List;

public class WorkUsefulEditPresenter extends BasePresenter<WorkUsefulEditContract.WorkUsefulEditView>
        implements WorkUsefulEditContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();

    public WorkUsefulEditPresenter(WorkUsefulEditContract.WorkUsefulEditView view) {
        super(view);
    }

    @Override
    public void setUsefulWorkMenus(List<Integer> menuIds) {
        view.showLoadingDialog();
        // The id list is passed to the repository as given, with no check here for an empty list
        // or for duplicate ids.
        worksRepository.setUsefulWorkMenus(menuIds, new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse workMenuResponse) {
                if (workMenuResponse.getCode() == 0) {
                    view.setUsefulWorkMenusSuccess();
                } else {
                    view.showErrorDialog("保存失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showErrorDialog("保存失败");
            }
        }, lifecycleOwner);
    }
}
