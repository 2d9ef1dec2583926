/*
 * Presenter and view pair for searching by name across four kinds of result: contacts, chats,
 * groups and work menu items, each with its own success callback.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.model.SessionModel;
import com.zenverix.tgzw.data.model.WorkMenuModel;

import java.util.List;

public interface ActiveSearchContract {

    interface Presenter extends BaseContract.Presenter {

        void searchContact(String name);

        void searchChat(String name);

        void searchGroup(String name);

        void searchWork(String name);
    }

    interface ActiveSearchView extends BaseContract.View<Presenter> {

        /**
         * Each success callback passes back the name that was searched along with its results, so
         * a reply can be matched to the query it answers.
         */
        void searchChatSuccess(String name, List<SessionModel> sessions);

        void searchContactSuccess(String name, List<User> contacts);

        void searchGroupSuccess(String name, List<Group> groups);

        void searchWorkSuccess(String name, List<WorkMenuModel.WorkMenuItem> models);
    }
}
