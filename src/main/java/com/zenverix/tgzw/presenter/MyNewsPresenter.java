/*
 * Requests a page of messages for the my-news screen through the same repository call as the
 * notification list. It forwards the data on code 0 and toasts the server message otherwise.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.MyNewsContract;
import com.zenverix.tgzw.data.repository.MessageRepository;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class MyNewsPresenter extends BasePresenter<MyNewsContract.MyNewsView> implements MyNewsContract.Presenter {
    private final MessageRepository messageRepository = new MessageRepository();

    public MyNewsPresenter(MyNewsContract.MyNewsView messageNotificationView) {
        super(messageNotificationView);
    }

    @Override
    public void getMessageNotificationList(int page, int rows, String keyword, String type) {
        // Paging and filter values pass straight through; the caller chooses page size and page
        // number.
        messageRepository.getMessageNotification(page, rows, keyword, type, new BaseObserver<MessageNotificationResponse>() {
            @Override
            public void onNext(MessageNotificationResponse messageNotificationResponse) {
                if (messageNotificationResponse.getCode() == 0) {
                    // A null view skips delivery, so a late response after the screen is released
                    // does nothing.
                    if (view != null) {
                        view.getMessageNotificationListSuccess(messageNotificationResponse.getData());
                    }
                } else {
                    ToastUtil.showShortToast(messageNotificationResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
