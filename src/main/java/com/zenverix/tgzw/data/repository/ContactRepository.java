/*
 * Reads contacts, departments and groups from the local DBFlow database, and sends contact and
 * group requests to the server through ContactApi. Local reads either run asynchronously and hand
 * a list to the caller's QueryResultListCallback, or run on the calling thread and return the
 * result directly. Each remote call builds a fresh ContactApi proxy from RetrofitFactory, runs the
 * request on RxJava's io scheduler and delivers the response to the caller's BaseObserver on the
 * Android main thread. The class holds no fields, so calls are independent and may come in any
 * order.
 */
package com.zenverix.tgzw.data.repository;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.data.api.ContactApi;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.Department_Table;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.GroupMember_Table;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.User_Table;
import com.zenverix.tgzw.data.request.AddGroupMemberRequest;
import com.zenverix.tgzw.data.request.DissolveRequest;
import com.zenverix.tgzw.data.request.EditGroupNameRequest;
import com.zenverix.tgzw.data.request.MessageIdRequest;
import com.zenverix.tgzw.data.request.PullGroupRequest;
import com.zenverix.tgzw.data.request.TransferGroupRequest;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.data.response.GroupMemberResponse;
import com.zenverix.tgzw.data.response.GroupResponse;
import com.zenverix.tgzw.data.response.QuietnessListResponse;
import com.zenverix.tgzw.data.response.SuccessResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContactRepository {

    /**
     * Returns only the direct children of parentDeptId, one level of the department tree, so
     * walking deeper takes one call per level. The query runs on DBFlow's transaction queue, so
     * the callback fires later and not before this method returns.
     */
    public void loadDepartment(String parentDeptId, QueryTransaction.QueryResultListCallback<Department> callback) {
        SQLite.select().from(Department.class)
                .where(Department_Table.parentId.eq(parentDeptId))
                .async().queryListResultCallback(callback).execute();
    }

    /**
     * Matches users whose deptId equals deptId exactly, so users of child departments are not
     * included.
     */
    public void loadContactByDepartmentId(String deptId, QueryTransaction.QueryResultListCallback<User> callback) {
        SQLite.select().from(User.class)
                .where(User_Table.deptId.eq(deptId))
                .async().queryListResultCallback(callback).execute();
    }

    /**
     * Excludes the signed-in user by comparing each id with AccountUtil.getUserId().
     * loadAllUserContact below runs the same query without that filter.
     */
    public void loadAllContact(QueryTransaction.QueryResultListCallback<User> callback) {
        SQLite.select().from(User.class)
                .where(User_Table.id.notEq(AccountUtil.getUserId()))
                .async().queryListResultCallback(callback).execute();
    }

    /**
     * Uses SQL LIKE to match keyword anywhere in the name, so "an" matches any name containing
     * "an". Unlike loadAllContact, this search does not exclude the signed-in user. A null keyword
     * is concatenated into the text "%null%".
     */
    public void searchAllContactByKeyword(String keyword, QueryTransaction.QueryResultListCallback<User> callback) {
        SQLite.select().from(User.class)
                .where(User_Table.name.like("%" + keyword + "%"))
                .async().queryListResultCallback(callback).execute();
    }

    public void loadAllUserContact(QueryTransaction.QueryResultListCallback<User> callback) {
        SQLite.select().from(User.class)
                .async().queryListResultCallback(callback).execute();
    }

    /**
     * Lists every group row stored locally. getAllGroups fetches groups from the server instead,
     * and nothing in this class copies one into the other.
     */
    public void loadAllGroups(QueryTransaction.QueryResultListCallback<Group> callback) {
        SQLite.select().from(Group.class)
                .async().queryListResultCallback(callback).execute();
    }

    /**
     * Runs on the calling thread and returns the users that have a GroupMember row for groupId,
     * joined on user id. The inner join drops any membership whose userId has no User row, and a
     * user listed twice for the same group appears twice.
     */
    public List<User> loadGroupMembers(String groupId) {
        return SQLite.select().from(User.class)
                .innerJoin(GroupMember.class)
                .on(User_Table.id.eq(GroupMember_Table.userId))
                .where(GroupMember_Table.groupId.eq(groupId)).queryList();
    }

    /**
     * Runs on the calling thread. DBFlow's querySingle returns null when no user has this id, so
     * callers must check for null.
     */
    public User findUser(String userId) {
        return SQLite.select().from(User.class)
                .where(User_Table.id.eq(userId))
                .querySingle();
    }

    /**
     * Every remote call below follows this chain. subscribeOn(io) moves the request off the main
     * thread wherever it sits in the chain, and observeOn(mainThread) brings the observer's
     * callbacks back to the main thread. The subscription is not kept here, so only the
     * BaseObserver can dispose it.
     */
    public void getContacts(BaseObserver<ContactsResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .getContacts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // 单聊与群聊

    // 创建群聊
    public void createGroup(List<String> list, BaseObserver<SuccessResponse> observer) {
        // Sends the chosen member ids as a PullGroupRequest. This method does not write the new
        // group to the local Group table.
        RetrofitFactory.getInstance().create(ContactApi.class)
                .createGroup(new PullGroupRequest(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // 获取所有群聊
    public void getAllGroups(BaseObserver<GroupResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .getGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getContactById() {

    }

    public void getGroupById() {

    }

    public void getGroupMembers(String groupId, BaseObserver<GroupMemberResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .getGroupMembers(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getQuietnessList(BaseObserver<QuietnessListResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .getQuietnessList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    // 解散群聊
    public void dissolveGroup(String id, BaseObserver<SuccessResponse> observer) {
        // Wraps the group id in a DissolveRequest. quitGroup reuses the same request type, so the
        // two calls differ only in the endpoint they hit.
        RetrofitFactory.getInstance().create(ContactApi.class)
                .dissolveGroup(new DissolveRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    // 免打扰消息
    public void quitMessage(String id, BaseObserver<SuccessResponse> observer) {
        // quitMessage and remindMessage send the same MessageIdRequest and differ only in the
        // endpoint.
        RetrofitFactory.getInstance().create(ContactApi.class)
                .quitMessage(new MessageIdRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    // 重要消息
    public void remindMessage(String id, BaseObserver<SuccessResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .remindMessage(new MessageIdRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // 退出群聊
    public void quitGroup(String id, BaseObserver<SuccessResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .quitGroup(new DissolveRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // 添加群成员
    public void AddGroupMember(String id,List<String> list, BaseObserver<SuccessResponse> observer) {
        // The group id and the user ids travel together in one AddGroupMemberRequest.
        // RemoveGroupMember builds the same request type for the removal endpoint.
        RetrofitFactory.getInstance().create(ContactApi.class)
                .AddGroupMember(new AddGroupMemberRequest(id,list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // 踢群成员
    public void RemoveGroupMember(String id,List<String> list, BaseObserver<SuccessResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .RemoveGroupMember(new AddGroupMemberRequest(id,list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // 修改群名字
    public void EditGroupName(String id,String groupName, BaseObserver<SuccessResponse> observer) {
        RetrofitFactory.getInstance().create(ContactApi.class)
                .EditGroupName(new EditGroupNameRequest(id,groupName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // 转让群聊
    public void TransferGroup(String id,String toId, BaseObserver<SuccessResponse> observer) {
        // id and toId are both Strings passed to TransferGroupRequest by position, so swapping
        // them still compiles.
        RetrofitFactory.getInstance().create(ContactApi.class)
                .TransferGroup(new TransferGroupRequest(id,toId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

}
