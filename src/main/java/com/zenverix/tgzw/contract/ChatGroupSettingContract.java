/*
 * Presenter and view pair for a group chat's settings: remind and quit message actions, renaming,
 * leaving or dissolving the group, and loading its members. The member list is the only result
 * sent back to the view.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.User;

import java.util.List;

public interface ChatGroupSettingContract {

    interface Presenter extends BaseContract.Presenter {

        void remindMessage(String groupId);

        void quitMessage(String groupId);

        void changeGroupName(String groupId, String name);

        void quitGroup(String groupId);

        void loadMembers(String groupId);

        void dissolveGroup(String groupId);
    }

    interface ChatGroupSettingView extends BaseContract.View<Presenter> {

        void loadMembersSuccess(List<User> users);
    }
}
