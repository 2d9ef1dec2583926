/*
 * Builds the flat list of rows for the contact screen from the local database and keeps it in the
 * models field. loadMailList starts a chain of asynchronous queries in which each callback starts
 * the next step: groups, then users of the department, then departments, then a user-count row,
 * then the server's do-not-disturb list, which updates notify flags before the view is handed the
 * list. As a registered Group change listener, the presenter also merges saved or deleted groups
 * into the same list and pushes it again. The listener is added in loadMailList and removed in
 * destroy.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ContactContract;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.User_Table;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.model.ContactModel;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.QuietnessListResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter extends BasePresenter<ContactContract.ContactView> implements ContactContract.Presenter, DbHelper.ChangedListener<Group> {
    private final ContactRepository repository;
    /**
     * Shared by the load chain and the change callbacks; after a full load its rows are ordered
     * groups, users, departments, then an optional count row, and changed groups are added at the
     * front.
     */
    private List<ContactModel> models = new ArrayList<>();
    /**
     * Kept as a field because getGroups takes no argument and must pass the department on to the
     * later steps.
     */
    private String departmentId;

    public ContactPresenter(ContactContract.ContactView view) {
        super(view);
        repository = new ContactRepository();
    }

    @Override
    public void loadMailList(String departmentId) {
        // Stored before the chain starts, since the group callback reads this field.
        this.departmentId = departmentId;

        DbHelper.addChangedListener(Group.class, ContactPresenter.this);

        getGroups();
    }
    /**
     * @decription: 获取所有的讨论组
     * @params null
     */
    private void getGroups() {
        // Cleared at the start so a reload does not append a second copy of every row.
        models.clear();
        repository.loadAllGroups(new QueryTransaction.QueryResultListCallback<Group>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Group> tResult) {
                for (Group group : tResult) {
                    ContactModel model = new ContactModel();
                    model.setType(ContactModel.getGroupType());
                    model.setDeptType(group.getType());
                    model.setId(group.getId());
                    if(group.getAvatar().startsWith("http")){
                        model.setAvatar(group.getAvatar());
                    }else{
                        model.setAvatar("https:"+group.getAvatar());
                    }
                    model.setUsername(group.getName());
                    model.setSign(group.getDesc());
                    models.add(model);
                }
                // The next step starts only after all group rows are added, which keeps groups
                // ahead of users in the list.
                loadContact(departmentId);
            }
        });
    }

    /**
     * @decription: 获取联系人
     * @params null
     */
    private void loadNumContact() {
        repository.loadAllUserContact(new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                // Type 3 is a summary row holding the count of user contacts as a string, for
                // example 12 users give num "12"; it is added only when at least one user exists.
                ContactModel model = new ContactModel();
                model.setType(3);
                model.setNum(tResult.size() + "");
                if (tResult.size() != 0) {
                    models.add(model);
                }
                // The chain goes on even when no count row was added.
                loadQuietnessList();
            }
        });
    }

    /**
     * @decription: 获取联系人
     * @params departmentId 获取单独的分组联系人
     */
    private void loadContact(String departmentId) {
        // Appends one row per user in the given department, after the group rows.
        repository.loadContactByDepartmentId(departmentId, new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                for (User user : tResult) {
                    ContactModel model = new ContactModel();
                    model.setType(ContactModel.getUserType());
                    model.setId(user.getId());
                    if(user.getAvatar().startsWith("http")){
                        model.setAvatar(user.getAvatar());
                    }else{
                        model.setAvatar("https:"+user.getAvatar());
                    }
                    model.setUsername(user.getName());
                    model.setSign(user.getDesc());
                    models.add(model);
                }
                // Department rows are appended only after every user row.
                loadDepartment(departmentId);
            }
        });
    }
    /**
     * @decription: 获取部门
     * @params departmentId
     */
    private void loadDepartment(String departmentId) {
        repository.loadDepartment(departmentId, new QueryTransaction.QueryResultListCallback<Department>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Department> tResult) {
                for (Department department : tResult) {
                    ContactModel model = new ContactModel();
                    model.setType(ContactModel.getDepartmentType());
                    // Department rows set deptid and groupname but no id, and indexOf compares
                    // only on id.
                    model.setDeptid(department.getId());
                    model.setGroupname(department.getDeptName());
                    models.add(model);
                }
                // Continues to the user-count step once all department rows are in.
                loadNumContact();
            }
        });
    }


    @Override
    public void onDataSave(Group... list) {
        // A local list that shadows the field; it holds only the rows built from the saved groups,
        // without the description that getGroups sets as the sign.
        List<ContactModel> models = new ArrayList<>();
        for (Group group : list) {
            ContactModel model = new ContactModel();
            model.setType(ContactModel.getGroupType());
            model.setDeptType(group.getType());
            model.setId(group.getId());
            if(group.getAvatar().startsWith("http")){
                model.setAvatar(group.getAvatar());
            }else{
                model.setAvatar("https:"+group.getAvatar());
            }
            model.setUsername(group.getName());
            models.add(model);
        }
        for (ContactModel model : models) {
            // A group whose id is already listed is replaced in place; a new one is inserted at
            // the top.
            insertOrUpdate(model);
        }
        notifyDataChange();
    }

    private void notifyDataChange() {
        // The view can be gone once the presenter is torn down, so the push is skipped instead of
        // dereferencing it.
        if (view == null) {
            return;
        }
        view.loadMailListSuccess(models);
    }

    @Override
    public void onDataDelete(Group... list) {
        // Rows are rebuilt here only to get ids that indexOf can match against the field.
        List<ContactModel> models = new ArrayList<>();
        for (Group group : list) {
            ContactModel model = new ContactModel();
            model.setType(ContactModel.getGroupType());
            model.setDeptType(group.getType());
            model.setId(group.getId());
            if(group.getAvatar().startsWith("http")){
                model.setAvatar(group.getAvatar());
            }else{
                model.setAvatar("https:"+group.getAvatar());
            }
            model.setUsername(group.getName());
            models.add(model);
        }
        for (ContactModel model : models) {
            // For each deleted group, looks up the row with the same id in the field; a group not
            // in the list gives -1 and is skipped.
            int index = indexOf(model);
            if (index >= 0) {
                ContactPresenter.this.models.remove(index);
            }
        }
        notifyDataChange();
    }

    private void insertOrUpdate(ContactModel localModel) {
        int index = indexOf(localModel);
        if (index >= 0) {
            // 更新
            replace(index, localModel);
        } else {
            // 插入
            insert(localModel);
        }
    }

    /**
     * A linear scan by id that returns the position of the first match or -1; the index is
     * incremented before the test, so the first row is 0.
     */
    protected int indexOf(ContactModel localModel) {
        int index = -1;
        for (ContactModel model : this.models) {
            ++index;
            if (localModel.getId().equals(model.getId())) {
                return index;
            }
        }
        return -1;
    }

    protected void replace(int index, ContactModel newModel) {
        // Removing and re-adding at the same index keeps the row's position in the list.
        models.remove(index);
        models.add(index, newModel);
    }

    protected void insert(ContactModel model) {
        // New rows go to index 0, so a newly saved group shows first.
        models.add(0, model);
    }

    /**
     * 加载免打扰人员
     */
    private void loadQuietnessList() {
        repository.getQuietnessList(new BaseObserver<QuietnessListResponse>() {
            @Override
            public void onNext(QuietnessListResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    List<String> quietnessList = baseResponse.getData();

                    // The logged-in user is excluded, so their own notify flag is never changed
                    // here.
                    List<User> userList = SQLite.select().from(User.class).where(User_Table.id.notEq(AccountUtil.getUserId())).queryList();
                    List<Group> groupList = SQLite.select().from(Group.class).queryList();
                    List<SystemDB> systemDbList = SQLite.select().from(SystemDB.class).queryList();

                    for (int i = 0; i < userList.size(); i++) {
                        // An empty do-not-disturb list turns notifications on for every row;
                        // otherwise an id in the list is turned off and every other id is turned
                        // on, so with ["g1"] group g1 is muted and the rest are not.
                        if (quietnessList.size() == 0) {
                            userList.get(i).changeNotifyState(true);
                        } else {
                            if (quietnessList.contains(userList.get(i).getId())) {
                                userList.get(i).changeNotifyState(false);
                            } else {
                                userList.get(i).changeNotifyState(true);
                            }
                        }
                    }

                    // The changed flags are written back in one save per table.
                    DbHelper.save(User.class, userList.toArray(new User[0]));

                    for (int i = 0; i < groupList.size(); i++) {
                        if (quietnessList.size() == 0) {
                            groupList.get(i).changeNotifyState(true);
                        } else {
                            if (quietnessList.contains(groupList.get(i).getId())) {
                                groupList.get(i).changeNotifyState(false);
                            } else {
                                groupList.get(i).changeNotifyState(true);
                            }
                        }
                    }

                    DbHelper.save(Group.class, groupList.toArray(new Group[0]));

                    for (int i = 0; i < systemDbList.size(); i++) {
                        if (quietnessList.size() == 0) {
                            systemDbList.get(i).changeNotifyState(true);
                        } else {
                            if (quietnessList.contains(systemDbList.get(i).getId())) {
                                systemDbList.get(i).changeNotifyState(false);
                            } else {
                                systemDbList.get(i).changeNotifyState(true);
                            }
                        }
                    }

                    DbHelper.save(SystemDB.class, systemDbList.toArray(new SystemDB[0]));
                } else {
                    // A rejected reply closes the loading dialog and shows the server message, but
                    // the rows already built are still pushed below.
                    view.dismissLoadingDialog();
                    ToastUtil.showLongToast(baseResponse.getMsg());
                }
                // Runs on both branches, so the view always gets the list built by the earlier
                // steps once the reply arrives.
                notifyDataChange();
            }

            @Override
            public void onError(Throwable e) {
                // As for a rejected request, the dialog is closed and the rows already loaded are
                // shown.
                super.onError(e);
                view.dismissLoadingDialog();
                notifyDataChange();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the Group listener added in loadMailList, so later group saves or deletes no
        // longer reach this presenter.
        DbHelper.removeChangedListener(Group.class, ContactPresenter.this);
    }

}
