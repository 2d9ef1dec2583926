/*
 * Submits a new construction log through WorksRepository and reports success or the failure
 * message to the view, calling showLoading before the request and dismissLoadingDialog once it
 * answers.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkLogAddContract;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.request.AddRoadWorkLogRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.rx.BaseObserver;

/**
 * 添加施工日志。
 */
public class RoadWorkLogAddPresenter extends BasePresenter<RoadWorkLogAddContract.RoadWorkLogAddView>
        implements RoadWorkLogAddContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();

    public RoadWorkLogAddPresenter(RoadWorkLogAddContract.RoadWorkLogAddView view) {
        super(view);
    }

    @Override
    public void addRoadWorkLog(AddRoadWorkLogRequest request) {
        showLoading();
        worksRepository.addRoadWorkLog(request, new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Dismissed before the branch so the dialog closes on both success and a rejected
                // request.
                view.dismissLoadingDialog();
                // Code 0 counts as success; any other code passes the server's msg to
                // addRoadWorkLogFail.
                if (response.getCode() == 0) {
                    view.addRoadWorkLogSuccess();
                } else {
                    view.addRoadWorkLogFail(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError logs the error and shows a toast; the view then also gets
                // addRoadWorkLogFail with the same text.
                super.onError(e);
                view.dismissLoadingDialog();
                view.addRoadWorkLogFail("网络访问错误");
            }
        }, lifecycleOwner);
    }
}
