/*
 * Sends a feedback title, content and contact string through the application repository. On a
 * success code it tells the view the feedback was sent. On any other code it shows the server's
 * message as a toast.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.FeedbackContract;
import com.zenverix.tgzw.data.repository.ApplicationRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.Presenter {
    private final ApplicationRepository applicationRepository = new ApplicationRepository();

    public FeedbackPresenter(FeedbackContract.FeedbackView view) {
        super(view);
    }

    @Override
    public void setFeedback(String title, String content,String contact) {
        applicationRepository.sendFeedback(title, content, contact, new BaseObserver<BaseResponse>(){
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                // Only code 0 counts as success. Every other code leaves the view untouched and
                // shows the response message instead.
                if (response.getCode() == 0) {
                   view.sendFeedbackSuc();
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }
        });
    }
}
