/*
 * Fetches a group and its member ids from the network and hands them to the group and member
 * centers for saving. It also reads a single group row from the local DBFlow database by id. The
 * network path runs asynchronously through a BaseObserver callback, so findGroupById returns
 * before anything is saved.
 */
package com.zenverix.tgzw.data.db.helper;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.center.GroupCenter;
import com.zenverix.tgzw.data.center.GroupMemberCenter;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Group_Table;
import com.zenverix.tgzw.data.model.GroupMemberModel;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.GroupMemberResponse;
import com.zenverix.tgzw.data.response.GroupResponse;
import com.zenverix.tgzw.rx.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 群组业务Helper类
 */
public class GroupHelper {

    /**
     * 通过id从网络拉取群组及其成员并保存
     */
    public static void findGroupById(String id) {
        new ContactRepository().getGroupMembers(id, new BaseObserver<GroupMemberResponse>() {
            @Override
            public void onNext(GroupMemberResponse response) {
                // Only a response with code 0 is acted on; any other code is dropped without
                // feedback to the caller.
                if (response.getCode() == 0) {
                    // GroupCenter.dispatchSave takes a list, so the single group from the member
                    // response is copied field by field into a one-element GroupResponse.DataBean
                    // list.
                    List<GroupResponse.DataBean> list = new ArrayList<>();
                    GroupResponse.DataBean data = new GroupResponse.DataBean();
                    data.setId(response.getData().getId());
                    data.setName(response.getData().getName());
                    data.setAvatar(response.getData().getAvatar());
                    data.setOwner(response.getData().getOwner());
                    data.setMembers(response.getData().getMembers());
                    data.setType(response.getData().getType());
                    list.add(data);
                    List<GroupMemberModel> memberList = new ArrayList<>();
                    // Each member id becomes a GroupMemberModel keyed by the group id from the
                    // response, while the member dispatch below is keyed by the id that was
                    // requested.
                    for (String member : response.getData().getMembers()) {
                        memberList.add(new GroupMemberModel(response.getData().getId(), member));
                    }
                    GroupCenter.instance().dispatchSave(list);
                    GroupMemberCenter.instance().dispatch(memberList, id);
                }
            }
        });
    }


    /**
     * 从本地查找群组
     */
    public static Group findFromLocalById(String id) {
        // querySingle returns the first matching row, or null when no group with this id is
        // stored.
        return SQLite.select()
                .from(Group.class)
                .where(Group_Table.id.eq(id))
                .querySingle();
    }
}
