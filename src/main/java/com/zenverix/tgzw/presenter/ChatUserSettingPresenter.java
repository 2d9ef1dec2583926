/*
 * Handles the one-to-one chat settings screen by forwarding quitMessage and remindMessage for a
 * target id to ContactRepository. A response code of 0 is silent, and any other code shows the
 * server's message as a toast. Each observer's onError only calls the superclass, so network
 * errors get BaseObserver's default handling and nothing else.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChatUserSettingContract;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.SuccessResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class ChatUserSettingPresenter extends BasePresenter<ChatUserSettingContract.ChatUserSettingView> implements ChatUserSettingContract.Presenter {

    public ChatUserSettingPresenter(ChatUserSettingContract.ChatUserSettingView view) {
        super(view);
    }

    /**
     * Created per presenter instance and used for both requests.
     */
    private final ContactRepository contactRepository = new ContactRepository();

    @Override
    public void quitMessage(String target) {
        contactRepository.quitMessage(target, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                // Only failures reach the user; a successful call gives no feedback and does not
                // update the view.
                if (successResponse.getCode() != 0) {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Adds nothing beyond the superclass handling.
                super.onError(throwable);

            }
        });
    }

    @Override
    public void remindMessage(String target) {
        contactRepository.remindMessage(target, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                // Same rule as quitMessage: a toast is shown only for a non-zero code.
                if (successResponse.getCode() != 0) {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }
}
