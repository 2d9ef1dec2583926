/*
 * Fetches one home photo entry by id through the message repository and hands its first data entry
 * to the view. A non-zero code, or a reply with no data, shows the server message as a toast.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.HomePhotoDetailsContract;
import com.zenverix.tgzw.data.repository.MessageRepository;
import com.zenverix.tgzw.data.response.HomePhotoResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class HomePhotoDetailsPresenter extends BasePresenter<HomePhotoDetailsContract.HomePhotoDetailsView> implements HomePhotoDetailsContract.Presenter {

    private final MessageRepository repository = new MessageRepository();

    public HomePhotoDetailsPresenter(HomePhotoDetailsContract.HomePhotoDetailsView view) {
        super(view);
    }

    @Override
    public void getHomePhotoDetails(String id) {
        repository.getHomePhotoDetails(id, new BaseObserver<HomePhotoResponse>() {

            @Override
            public void onNext(HomePhotoResponse response) {
                // Code 0 alone is not enough. The data list must also hold at least one entry
                // before the view is updated.
                if (response.getCode() == 0) {
                    // Only the first entry is shown; a missing or empty list shows the message.
                    HomePhotoResponse.DataBean dataBean = response.getData() == null || response.getData().isEmpty()
                            ? null : response.getData().get(0);
                    if (dataBean != null){
                        view.getHomePhotoDetailsSuccess(dataBean);
                    }else{
                        ToastUtil.showShortToast(response.getMsg());
                    }
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }
        });
    }

    @Override
    public void addHomePhotoComments() {

    }

    @Override
    public void getHomePhotoComments(String id) {

    }
}
