/*
 * Requests one page of the home photo list and passes a non-empty result to the view. A non-zero
 * code shows the server message as a toast.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.HomePhotoContract;
import com.zenverix.tgzw.data.repository.MessageRepository;
import com.zenverix.tgzw.data.response.HomePhotoResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class HomePhotoPresenter extends BasePresenter<HomePhotoContract.HomePhotoView> implements HomePhotoContract.Presenter {

    private final MessageRepository repository = new MessageRepository();

    public HomePhotoPresenter(HomePhotoContract.HomePhotoView view) {
        super(view);
    }

    @Override
    public void getHomePhotoList(int page) {
        repository.getHomePhotoList(page, new BaseObserver<HomePhotoResponse>() {
            @Override
            public void onNext(HomePhotoResponse response) {
                if (response.getCode() == 0) {
                    // A success with a null or empty list does nothing at all: no view call and no
                    // toast. So an empty page gives no feedback.
                    if (response.getData() != null && response.getData().size()>0){
                        // The view is checked for null before use, unlike the other callbacks in
                        // these presenters.
                        if (view != null){
                            view.getHomePhotoListSuccess(response.getData());
                        }
                    }
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }
        });
    }
}
