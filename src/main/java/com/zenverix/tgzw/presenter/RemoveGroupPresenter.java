/*
 * Manages an existing group's membership. loadMember hands the group's members from the local
 * database straight to the view. removeMember asks the server to remove users and, on success,
 * deletes the matching local member rows. transferGroup asks the server to pass the group to
 * another user. Server failures show the returned message as a toast.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RemoveGroupContract;
import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.SuccessResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupPresenter extends BasePresenter<RemoveGroupContract.RemoveGroupView> implements RemoveGroupContract.Presenter {
    private final ChatRepository chatRepository = new ChatRepository();
    private final ContactRepository contactRepository = new ContactRepository();

    public RemoveGroupPresenter(RemoveGroupContract.RemoveGroupView view) {
        super(view);
    }

    @Override
    public void loadMember(String groupId) {
        chatRepository.loadMembers(groupId, new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                // The query result goes to the view as it is, with no copying or filtering.
                view.loadMemberSuccess(tResult);
            }
        });
    }

    @Override
    public void removeMember(String groupId, List<String> userIds) {
        contactRepository.RemoveGroupMember(groupId, userIds, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                if (successResponse.getCode() == 0) {
                    // Builds one GroupMember per removed user, with only group id and user id set,
                    // to pass to syncDelete. An empty userIds list yields an empty array.
                    List<GroupMember> list = new ArrayList<>();
                    for (String userId : userIds) {
                        GroupMember groupMember = new GroupMember();
                        groupMember.setGroupId(groupId);
                        groupMember.setUserId(userId);
                        list.add(groupMember);
                    }
                    // The local delete runs only after the server reports code 0, so local rows
                    // stay when the server refuses. The view is told after the delete call
                    // returns.
                    DbHelper.syncDelete(GroupMember.class, list.toArray(new GroupMember[]{}));
                    view.removeMemberSuccess();
                } else {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }
        });
    }

    @Override
    public void transferGroup(String groupId, String userId) {
        // Only the server is called, so no local rows change; the view hears of success only on
        // code 0.
        contactRepository.TransferGroup(groupId, userId, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                super.onNext(successResponse);
                if (successResponse.getCode() == 0) {
                    view.transferGroupSuccess();
                } else {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }
        });
    }
}
