/*
 * Runs four keyword searches for the search screen and returns each result to the view together
 * with the keyword that produced it. Contacts and groups are read through ContactRepository
 * callbacks, chat messages through a ChatRepository observer, and work items synchronously from
 * the SearchUtil singleton.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ActiveSearchContract;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.model.SessionModel;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.SearchUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveSearchPresenter extends BasePresenter<ActiveSearchContract.ActiveSearchView>  implements ActiveSearchContract.Presenter {
    private final ContactRepository contactRepository;
    private final ChatRepository chatRepository;

    public ActiveSearchPresenter(ActiveSearchContract.ActiveSearchView view) {
        super(view);
        contactRepository = new ContactRepository();
        chatRepository = new ChatRepository();
    }

    @Override
    public void searchContact(final String keyword) {
        contactRepository.searchAllContactByKeyword(keyword, new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> results) {
                view.searchContactSuccess(keyword, results);
            }
        });


    }

    @Override
    public void searchGroup(final String keyword) {
        // Loads every group and filters here rather than in the query, so each group's members are
        // loaded before they can be matched.
        contactRepository.loadAllGroups(new QueryTransaction.QueryResultListCallback<Group>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Group> results) {
                List<Group> targets = new ArrayList<>();
                for (Group group : results) {
                    group.loadGroupMembers();
                    // A group matches on a case-sensitive substring of its name or of any member's
                    // name; the break adds it only once, e.g. keyword "Li" with members "Li Wei"
                    // and "Li Na" yields that group one time.
                    if (group.getName().contains(keyword)) {
                        targets.add(group);
                    } else {
                        //查找该群组成员
                        for (User user : group.getGroupMembers()) {
                            if (user.getName().contains(keyword)) {
                                targets.add(group);
                                break;
                            }
                        }
                    }
                }
                view.searchGroupSuccess(keyword, targets);
            }
        });

    }

    @Override
    public void searchWork(final String keyword) {
        // Runs on the calling thread and reports at once, unlike the other three searches.
        view.searchWorkSuccess(keyword, SearchUtil.getInstance().searchWorksByKeyword( keyword));
    }

    @Override
    public void searchChat(final String keyword) {
        chatRepository.searchSessionMessageByKeyword(keyword,new BaseObserver<List<SessionModel>>(){
            @Override
            public void onNext(List<SessionModel> sessionModels) {
                view.searchChatSuccess(keyword,sessionModels);
            }
        });
    }
}
