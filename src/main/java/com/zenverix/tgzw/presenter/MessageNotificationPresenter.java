/*
 * Fetches one page of message notifications filtered by keyword and type, and passes the list to
 * the view on success. Other codes show the server message as a toast.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.MessageNotificationContract;
import com.zenverix.tgzw.data.repository.MessageRepository;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class MessageNotificationPresenter extends BasePresenter<MessageNotificationContract.MessageNotificationView> implements MessageNotificationContract.Presenter {
    private final MessageRepository messageRepository = new MessageRepository();

    public MessageNotificationPresenter(MessageNotificationContract.MessageNotificationView messageNotificationView) {
        super(messageNotificationView);
    }

    @Override
    public void getMessageNotificationList(int page, int rows, String keyword, String type) {
        // page, rows, keyword and type go to the repository unchanged. This presenter keeps no
        // paging state, so the caller tracks which page comes next.
        messageRepository.getMessageNotification(page, rows, keyword, type, new BaseObserver<MessageNotificationResponse>() {
            @Override
            public void onNext(MessageNotificationResponse messageNotificationResponse) {
                if (messageNotificationResponse.getCode() == 0) {
                    // The view is checked before use, so a response arriving after the view is
                    // gone is dropped instead of throwing. The failure toast needs no view.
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
