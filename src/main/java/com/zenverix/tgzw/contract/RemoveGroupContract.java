/*
 * Pairs presenter requests with view callbacks for one group's members: they load as User rows,
 * then a chosen id list can be removed, or a single id made the new owner.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.User;

import java.util.List;

public interface RemoveGroupContract {
    interface Presenter extends BaseContract.Presenter {
        void loadMember(String groupId);

        void removeMember(String groupId, List<String> idList);

        /**
         * Takes one id, not a list, and its success callback returns nothing.
         */
        void transferGroup(String groupId, String id);
    }

    interface RemoveGroupView extends BaseContract.View<RemoveGroupContract.Presenter> {
        void loadMemberSuccess(List<User> data);

        void removeMemberSuccess();

        void transferGroupSuccess();
    }
}
