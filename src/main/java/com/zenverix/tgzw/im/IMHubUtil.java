/*
 * Applies the hub's server pushes to local data: syncing and removing groups, mute lists, read
 * receipts and clearing the database. SyncGroup and refreshContacts fetch from ContactRepository
 * through BaseObserver callbacks and pass the results to the Center dispatchers. RemoveGroup,
 * SyncQuietnessList, MessageReaded and cleanDBCache work directly on the local DBFlow tables on
 * the calling thread. For department groups, departments and contacts are reloaded before the
 * group and its members are saved.
 */
package com.zenverix.tgzw.im;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.center.ContactCenter;
import com.zenverix.tgzw.data.center.DepartmentCenter;
import com.zenverix.tgzw.data.center.GroupCenter;
import com.zenverix.tgzw.data.center.GroupMemberCenter;
import com.zenverix.tgzw.data.center.SystemCenter;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.Message_Table;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.User_Table;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.data.model.GroupMemberModel;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.data.response.GroupMemberResponse;
import com.zenverix.tgzw.data.response.GroupResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.FaceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IMHubUtil {
    /**
     * One repository instance is shared by every static method here.
     */
    private final static ContactRepository contactRepository = new ContactRepository();

    public static void SyncGroup(String groupId) {
        // Only a response with code 0 is applied. The group is wrapped in a one-element DataBean
        // list so it goes through the same dispatchSave used for full group lists.
        contactRepository.getGroupMembers(groupId, new BaseObserver<GroupMemberResponse>() {
            @Override
            public void onNext(GroupMemberResponse groupMemberResponse) {
                if (groupMemberResponse.getCode() == 0) {
                    List<GroupResponse.DataBean> insert = new ArrayList<>();
                    GroupResponse.DataBean dataBean = new GroupResponse.DataBean();
                    dataBean.setId(groupMemberResponse.getData().getId());
                    dataBean.setName(groupMemberResponse.getData().getName());
                    dataBean.setAvatar(groupMemberResponse.getData().getAvatar());
                    dataBean.setOwner(groupMemberResponse.getData().getOwner());
                    dataBean.setMembers(groupMemberResponse.getData().getMembers());
                    dataBean.setType(groupMemberResponse.getData().getType());
                    insert.add(dataBean);
                    List<GroupMemberModel> groupMembers = new ArrayList<>();
                    // One member model is made per member id; for example, members ["a","b"] of
                    // group g give (g,a) and (g,b).
                    for (String id : groupMemberResponse.getData().getMembers()) {
                        GroupMemberModel model = new GroupMemberModel(groupMemberResponse.getData().getId(), id);
                        groupMembers.add(model);
                    }
                    //部门群单独处理
                    if ("department".equals(groupMemberResponse.getData().getType())) {
                        // The return stops the group from being saved twice, because
                        // refreshContacts saves it after the contacts.
                        refreshContacts(insert, groupMembers, groupId);
                        return;
                    }
                    GroupCenter.instance().dispatchSave(insert);
                    GroupMemberCenter.instance().dispatch(groupMembers, groupId);
                }
            }
        });
    }

    /**
     * Dispatches departments, users and system users, then saves the group and members passed in.
     * If the contacts response code is not 0, the group and its members are not saved either.
     */
    private static void refreshContacts(List<GroupResponse.DataBean> insert, List<GroupMemberModel> groupMembers, String groupId) {
        contactRepository.getContacts(new BaseObserver<ContactsResponse>() {
            @Override
            public void onNext(ContactsResponse contactsResponse) {
                if (contactsResponse.getCode() == 0) {
                    ArrayList departmentList = new ArrayList<>(contactsResponse.getData().getDepartments());
                    DepartmentCenter.instance().dispatch(departmentList);
                    ArrayList userList = new ArrayList<>(contactsResponse.getData().getUsers());
                    ContactCenter.instance().dispatch(userList);
                    for (ContactsResponse.DataBean.UsersBean user : contactsResponse.getData().getUsers()) {
                        // Updates the stored post name only for the entry that matches the
                        // logged-in user's id.
                        if (user.getId().equals(AccountUtil.getUserId())) {
                            AccountUtil.setUserPost(user.getPostName());
                        }
                    }
                    ArrayList systemUserList = new ArrayList<>(contactsResponse.getData().getSystemUsers());
                    SystemCenter.instance().dispatch(systemUserList);
                    GroupCenter.instance().dispatchSave(insert);
                    GroupMemberCenter.instance().dispatch(groupMembers, groupId);
                }

            }
        });

    }

    /**
     * Rebuilds a DataBean from the locally stored group with its id, name, avatar and owner, and
     * passes it to dispatchDelete. Members and type are not set.
     */
    public static void RemoveGroup(String groupId) {
        Group group = GroupHelper.findFromLocalById(groupId);
        List<GroupResponse.DataBean> groups = new ArrayList<>();
        GroupResponse.DataBean dataBean = new GroupResponse.DataBean();
        dataBean.setId(group.getId());
        dataBean.setName(group.getName());
        dataBean.setAvatar(group.getAvatar());
        dataBean.setOwner(group.getOwnerId());
        groups.add(dataBean);
        GroupCenter.instance().dispatchDelete(groups);
    }

    /**
     * Ids in the list get notify state false, and every other user, group and system entry gets
     * true. An empty list turns notifications on for every entry. For example, ["g1"] sets group
     * g1 to false and every other entry to true. Each table is then saved in one batch.
     */
    public static void SyncQuietnessList(String[] list) {
        List<String> ids = Arrays.asList(list);
        // The logged-in user's own row is excluded from the update.
        List<User> users = SQLite.select().from(User.class).where(User_Table.id.notEq(AccountUtil.getUserId())).queryList();
        List<Group> groups = SQLite.select().from(Group.class).queryList();
        List<SystemDB> systems = SQLite.select().from(SystemDB.class).queryList();
        for (int i = 0; i < users.size(); i++) {
            if (ids.size() == 0)
                users.get(i).changeNotifyState(true);
            else {
                if (ids.contains(users.get(i).getId()))
                    users.get(i).changeNotifyState(false);
                else
                    users.get(i).changeNotifyState(true);
            }
        }
        DbHelper.save(User.class, users.toArray(new User[users.size()]));


        for (int i = 0; i < groups.size(); i++) {
            if (ids.size() == 0)
                groups.get(i).changeNotifyState(true);
            else {
                if (ids.contains(groups.get(i).getId()))
                    groups.get(i).changeNotifyState(false);
                else
                    groups.get(i).changeNotifyState(true);
            }
        }
        DbHelper.save(Group.class, groups.toArray(new Group[groups.size()]));

        for (int i = 0; i < systems.size(); i++) {
            if (ids.size() == 0)
                systems.get(i).changeNotifyState(true);
            else {
                if (ids.contains(systems.get(i).getId()))
                    systems.get(i).changeNotifyState(false);
                else
                    systems.get(i).changeNotifyState(true);
            }
        }
        DbHelper.save(SystemDB.class, systems.toArray(new SystemDB[systems.size()]));
    }

    /**
     * The isRead update runs before the reload, so the reloaded message already carries isRead
     * true. The message's group id then selects the session, whose at-read flag is set from
     * FaceUtil.isAt for that message.
     */
    public static void MessageReaded(String messageId) {
        SQLite.update(Message.class)
                .set(Message_Table.isRead.eq(true))
                .where(Message_Table.id.eq(messageId))
                .execute();
        Message message = MessageHelper.findFromLocal(messageId);
        Session session = SessionHelper.findFromLocal(message.getGroupId());
        session.setAtRead(FaceUtil.isAt(message));
        DbHelper.save(Session.class, session);
    }


    public static void cleanDBCache(String rule) {
        // Clears the local database through DbHelper.cleanDB with the application context.
        DbHelper.cleanDB(Application.getInstance());
    }

}
