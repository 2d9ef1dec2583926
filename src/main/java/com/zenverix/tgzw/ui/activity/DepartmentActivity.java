/*
 * Lists one department's members and sub-departments, loaded in two chained steps. initData asks
 * the presenter for users once. loadContactSuccess resets the shared list, adds users sorted by
 * Chinese collation and then requests sub-departments. loadDepartmentSuccess appends the
 * department rows and a count row, then hands the list to the adapter. Tapping a department opens
 * another DepartmentActivity for it, and tapping a user opens a profile or, failing that, a group
 * chat.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.DepartmentContract;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.data.model.ContactModel;
import com.zenverix.tgzw.presenter.DepartmentPresenter;
import com.zenverix.tgzw.ui.adapter.ContactListAdapter;
import com.zenverix.tgzw.utils.DepartmentUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

public class DepartmentActivity extends MVPActivity<DepartmentContract.Presenter> implements
        DepartmentContract.DepartmentView {
    @BindView(R.id.fl_empty)
    FrameLayout empty;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.department_name)
    TextView tvName;
    private ContactListAdapter contactListAdapter;

    /**
     * Holds the adapter rows in order: users, then departments, then the optional count row. It is
     * cleared at the start of each contact load.
     */
    private List<ContactModel> list;

    /**
     * Ensures initData asks the presenter for contacts only on its first run for this instance.
     */
    private boolean isFirstLoad = true;

    /**
     * Holds the user count from the last contact load. It is read when departments arrive to
     * decide whether to add the count row.
     */
    private int numPeople;

    protected String departmentId;
    protected String departmentName;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new DepartmentPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_department;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        contactListAdapter = new ContactListAdapter();
        recycler.setAdapter(contactListAdapter);

        contactListAdapter.setOnDepartmentClickListener(new ContactListAdapter.OnDepartmentClickListener() {
            @Override
            public void onDepartmentClick(ContactModel department) {
                // Opens a nested screen of this same activity only when the department is found
                // locally.
                if (DepartmentUtil.findFromLocal(department.getDeptid()) != null) {
                    Intent intent = new Intent(DepartmentActivity.this, DepartmentActivity.class);
                    intent.putExtra("BUNDLE_KEY_DEPARTMENT_ID", department.getDeptid());
                    intent.putExtra("BUNDLE_KEY_DEPARTMENT_NAME", department.getGroupname());
                    startActivity(intent);
                }
            }
        });

        contactListAdapter.setOnUserClickListener(new ContactListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(ContactModel user) {
                // Tries the id as a local user first and falls back to a group. If it matches
                // neither, the tap is ignored.
                if (UserHelper.findFromLocalById(user.getId()) != null) {
                    Intent intent = new Intent(DepartmentActivity.this, PersonalActivity.class);
                    intent.putExtra("BUNDLE_KEY_USER_ID", user.getId());
                    intent.putExtra("BUNDLE_KEY_USER_NAME", user.getUsername());
                    startActivity(intent);
                } else {
                    if (GroupHelper.findFromLocalById(user.getId()) != null) {
                        Intent intent = new Intent(DepartmentActivity.this, ChatGroupActivity.class);
                        intent.putExtra("BUNDLE_KEY_RECEIVER_ID", user.getId());
                        intent.putExtra("BUNDLE_KEY_RECEIVER_NAME", user.getUsername());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Missing arguments or an empty department id make this return false.
        if (bundle == null) {
            return false;
        }
        departmentId = bundle.getString("BUNDLE_KEY_DEPARTMENT_ID");
        departmentName = bundle.getString("BUNDLE_KEY_DEPARTMENT_NAME");
        return !TextUtils.isEmpty(departmentId);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();

        tvName.setText(departmentName);


        if (isFirstLoad) {
            presenter.loadContact(departmentId);
            isFirstLoad = false;
        }

    }

    @Override
    public void loadContactSuccess(final List<User> users) {
        // Clearing here resets the rows before the users of this load are added.
        list.clear();
        final List<ContactModel> userList = new ArrayList<>();
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                numPeople = users.size();
                for (User user : users) {
                    ContactModel contactModel = new ContactModel();
                    contactModel.setType(ContactModel.getUserType());
                    contactModel.setId(user.getId());
                    // Avatars that do not start with "http" get an "https:" prefix; values already
                    // starting with "http" or "https" are kept as they are.
                    if (user.getAvatar().startsWith("http"))
                        contactModel.setAvatar(user.getAvatar());
                    else
                        contactModel.setAvatar("https:" + user.getAvatar());
                    contactModel.setUsername(user.getName());
                    contactModel.setSign(user.getDesc());
                    userList.add(contactModel);
                }
                // Chinese-locale collation orders the user names in Chinese dictionary order
                // rather than by raw char values.
                Collections.sort(userList, new Comparator<ContactModel>() {
                    @Override
                    public int compare(ContactModel o1, ContactModel o2) {
                        String name1 = o1.getUsername();
                        String name2 = o2.getUsername();
                        Comparator com = Collator.getInstance(Locale.CHINESE);
                        return com.compare(name1, name2);
                    }
                });
                list.addAll(userList);
                // Departments are requested only after the users are in the list, so department
                // rows always come after user rows.
                presenter.loadDepartment(departmentId);
            }
        });
    }

    @Override
    public void loadDepartmentSuccess(final List<Department> departments) {
        // 拿到数据刷新界面
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                for (Department department : departments) {
                    ContactModel contactModel = new ContactModel();
                    contactModel.setType(ContactModel.getDepartmentType());
                    contactModel.setDeptid(department.getId());
                    contactModel.setGroupname(department.getDeptName());
                    list.add(contactModel);
                }
                // Adds an extra row of type 3 carrying the user count as text. For example, 5
                // users give num "5", and 0 users leave the row out.
                ContactModel contactModel2 = new ContactModel();
                contactModel2.setType(3);
                contactModel2.setNum(numPeople + "");
                if (numPeople != 0)
                    list.add(contactModel2);

                // Replaces the adapter contents with the full list in one step once both loads
                // have finished.
                contactListAdapter.replace(list);
            }
        });
    }
}
