/*
 * Loads one message's details and picks the endpoint by the type label: "我的消息" (my messages) uses
 * getMsginfo, "公司新闻" (company news) uses getSelectNews and "公司通知" (company notices) uses
 * getSelectNotice. All three paths handle the result the same way. Code 0 passes the data to the
 * view, other codes toast the server message, and errors go to BaseObserver.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.MessageDetailsContract;
import com.zenverix.tgzw.data.repository.MessageRepository;
import com.zenverix.tgzw.data.response.MessageDetailsResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class MessageDetailsPresenter extends BasePresenter<MessageDetailsContract.NewsDetailsView> implements
        MessageDetailsContract.Presenter {
    private final MessageRepository messageRepository = new MessageRepository();

    public MessageDetailsPresenter(MessageDetailsContract.NewsDetailsView newsDetailsView) {
        super(newsDetailsView);
    }

    @Override
    public void getDetails(String id, String type) {
        // type must not be null, because equals is called on it. Any label other than the three
        // listed sends no request, and the view gets no callback.
        if (type.equals("我的消息")) {
            messageRepository.getMsginfo(id, new BaseObserver<MessageDetailsResponse>() {
                @Override
                public void onNext(MessageDetailsResponse messageDetailsResponse) {
                    if (messageDetailsResponse.getCode() == 0) {
                        view.getDetailsSuccess(messageDetailsResponse.getData());
                    } else {
                        ToastUtil.showShortToast(messageDetailsResponse.getMsg());
                    }
                }

                // Overrides only to delegate: error handling stays in BaseObserver and the view is
                // not told of the failure.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } else if (type.equals("公司新闻")) {
            messageRepository.getSelectNews(id, new BaseObserver<MessageDetailsResponse>() {
                @Override
                public void onNext(MessageDetailsResponse messageDetailsResponse) {
                    if (messageDetailsResponse.getCode() == 0) {
                        view.getDetailsSuccess(messageDetailsResponse.getData());
                    } else {
                        ToastUtil.showShortToast(messageDetailsResponse.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } else if (type.equals("公司通知")) {
            messageRepository.getSelectNotice(id, new BaseObserver<MessageDetailsResponse>() {
                @Override
                public void onNext(MessageDetailsResponse messageDetailsResponse) {
                    if (messageDetailsResponse.getCode() == 0) {
                        view.getDetailsSuccess(messageDetailsResponse.getData());
                    } else {
                        ToastUtil.showShortToast(messageDetailsResponse.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }

    }
}
