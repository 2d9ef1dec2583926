/*
 * Drives the group settings screen for one group id. loadMembers reads the member list from the
 * local database through ChatRepository and hands it to the view. The remaining methods send
 * server requests through ContactRepository: dissolve the group, quit it, rename it, quitMessage
 * and remindMessage. Each result arrives in a BaseObserver callback. A response code of 0 counts
 * as success, and any other code shows the server's message as a toast. Apart from the member
 * list, the view is never told the outcome; the user sees only the toasts.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChatGroupSettingContract;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.SuccessResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.List;

public class ChatGroupSettingPresenter extends BasePresenter<ChatGroupSettingContract.ChatGroupSettingView> implements ChatGroupSettingContract.Presenter {
    public ChatGroupSettingPresenter(ChatGroupSettingContract.ChatGroupSettingView view) {
        super(view);
    }

    /**
     * Both repositories are created per presenter instance. Field initializers run right after
     * super(view), so they exist before any contract method can be called.
     */
    private final ChatRepository chatRepository = new ChatRepository();
    private final ContactRepository contactRepository = new ContactRepository();

    @Override
    public void loadMembers(String groupId) {
        // The query callback passes the member list to the view as it arrives, with no sorting or
        // filtering.
        chatRepository.loadMembers(groupId, new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                view.loadMembersSuccess(tResult);
            }
        });
    }

    @Override
    public void dissolveGroup(String groupId) {
        contactRepository.dissolveGroup(groupId, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                // The superclass handler runs before the code check, so whatever BaseObserver does
                // with each item still happens.
                super.onNext(successResponse);
                // Code 0 shows a fixed success toast; any other code shows the text returned by
                // the server.
                if (successResponse.getCode() == 0) {
                    ToastUtil.showShortToast("解散成功");
                } else {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }
        });
    }


    @Override
    public void quitGroup(String groupId) {
        contactRepository.quitGroup(groupId, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                if (successResponse.getCode() == 0) {
                    ToastUtil.showShortToast("退出成功");
                } else {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }
        });
    }

    @Override
    public void changeGroupName(String groupId, String groupName) {
        // Both the group id and the new name go to the server. Nothing local is changed here, so
        // the view must refresh itself if it shows the name.
        contactRepository.EditGroupName(groupId, groupName, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                if (successResponse.getCode() == 0) {
                    ToastUtil.showShortToast("修改成功");
                } else {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }
        });
    }

    @Override
    public void quitMessage(String target) {
        // Success is silent; only a non-zero code produces a toast, using the server's message.
        contactRepository.quitMessage(target, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                if (successResponse.getCode() != 0) {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }
        });
    }

    @Override
    public void remindMessage(String target) {
        // Same pattern as quitMessage: feedback is given only when the response code is not 0.
        contactRepository.remindMessage(target, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                if (successResponse.getCode() != 0) {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }
        });
    }
}
