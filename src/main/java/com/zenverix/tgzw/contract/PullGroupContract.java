/*
 * Pairs presenter requests with view callbacks for picking contacts by group id, then either
 * creating a group from a chosen id list or adding those ids to an existing group.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.model.ChatGroupModel;

import java.util.List;

public interface PullGroupContract {
    interface Presenter extends BaseContract.Presenter {
        void loadContact(String groupId);

        /**
         * Takes no group id, unlike addGroupMembers, and its success callback carries no data.
         */
        void pullGroup(List<String> idList);

        void addGroupMembers(String groupId, List<String> idList);
    }

    interface PullGroupView extends BaseContract.View<PullGroupContract.Presenter> {
        void loadContactSuccess(List<ChatGroupModel> data);

        void pullGroupSuccess();

        void addGroupMembersSuccess();
    }
}
