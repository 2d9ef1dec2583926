/*
 * Builds the pick list for creating a group or adding people to one, and sends those two requests.
 * loadContact reads every local contact, wraps each one as a ChatGroupModel, then calls
 * loadMember. loadMember marks the contacts already in the given group and hands the list to the
 * view. The two database callbacks must run in that order, because membership is applied to the
 * list the first one built. pullGroup and addGroupMembers each report success to the view on code
 * 0 and toast the server message otherwise.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.PullGroupContract;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.model.ChatGroupModel;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.SuccessResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PullGroupPresenter extends BasePresenter<PullGroupContract.PullGroupView> implements PullGroupContract.Presenter {
    /**
     * Each loadContact call fills a new list with all contacts.
     */
    private List<ChatGroupModel> users = new ArrayList<>();

    private final ContactRepository contactRepository = new ContactRepository();
    private final ChatRepository chatRepository = new ChatRepository();




    public PullGroupPresenter(PullGroupContract.PullGroupView view) {
        super(view);
    }

    @Override
    public void loadContact(String groupId) {
        contactRepository.loadAllContact(new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                users = new ArrayList<>();
                for (User user : tResult) {
                    // Both boolean flags start false; the only setter called later is setMember,
                    // in loadMember.
                    users.add(new ChatGroupModel(user.getName(), user.getAvatar(), user.getDesc(), user.getId(), false, false));
                }
                // Members are loaded only after the contact list exists, because loadMember writes
                // into users.
                loadMember(groupId);
            }
        });

    }

    private void loadMember(String groupId) {
        chatRepository.loadMembers(groupId, new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                // Compares every member id with every contact id, so m members and n contacts cost
                // m×n comparisons: 20 members by 500 contacts is 10,000 equals calls. Members with
                // no matching contact are ignored, and every contact with a matching id is marked.
                for (int i = 0; i < tResult.size(); i++) {
                    for (int j = 0; j < users.size(); j++) {
                        if (tResult.get(i).getId().equals(users.get(j).getId())) {
                            users.get(j).setMember(true);
                        }
                    }
                }
                // The view receives the presenter's own list; a later loadContact call fills a new
                // one.
                view.loadContactSuccess(users);
            }
        });
    }


    @Override
    public void pullGroup(List<String> userIds) {
        // Sends only the selected user ids; no local database write happens in this method.
        contactRepository.createGroup(userIds, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                if (successResponse.getCode() == 0) {
                    view.pullGroupSuccess();
                } else {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport failure shows a generic network error toast after BaseObserver's own
                // handling.
                ToastUtil.showShortToast("网络访问错误");
            }
        });
    }

    @Override
    public void addGroupMembers(String groupId, List<String> userIds) {
        // Adds users to an existing group on the server. Unlike removal in RemoveGroupPresenter,
        // the local member table is not touched here.
        contactRepository.AddGroupMember(groupId, userIds, new BaseObserver<SuccessResponse>() {
            @Override
            public void onNext(SuccessResponse successResponse) {
                if (successResponse.getCode() == 0) {
                    view.addGroupMembersSuccess();
                } else {
                    ToastUtil.showShortToast(successResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showShortToast("网络访问错误");
            }
        });
    }


}
