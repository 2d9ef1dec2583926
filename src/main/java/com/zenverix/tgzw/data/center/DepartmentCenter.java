/*
 * Saves departments from the server into the local database on a single background thread.
 * dispatch ignores a null or empty list and otherwise queues a job. The job builds a Department
 * for each bean that has an id, then calls DbHelper.replaceAll with the current account key. Jobs
 * run one after another in submission order.
 */
package com.zenverix.tgzw.data.center;

import android.text.TextUtils;

import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DepartmentCenter {

    private final Executor executor = Executors.newSingleThreadExecutor();

    private static DepartmentCenter instance;
    public static DepartmentCenter instance() {
        if (instance == null) {
            synchronized (DepartmentCenter.class) {
                if (instance == null)
                    instance = new DepartmentCenter();
            }
        }
        return instance;
    }

    public void dispatch(List<ContactsResponse.DataBean.DepartmentsBean> dept) {
        // Returning early here means replaceAll is never called, so an empty server answer leaves
        // the stored departments untouched.
        if (dept == null || dept.size() == 0)
            return;
        executor.execute(new DepartmentModelHandler(dept));
    }

    private class DepartmentModelHandler implements Runnable {

        private final List<ContactsResponse.DataBean.DepartmentsBean> departmentList;

        DepartmentModelHandler(List<ContactsResponse.DataBean.DepartmentsBean> departmentList) {
            this.departmentList = departmentList;
        }

        @Override
        public void run() {
            List<Department> departments = new ArrayList<>();
            for (ContactsResponse.DataBean.DepartmentsBean department : departmentList) {
                // Beans that are null or have a blank id are skipped. For example, five beans with
                // one blank id write four departments.
                if (department == null || TextUtils.isEmpty(department.getId()))
                    continue;
                departments.add(department.build());
            }
            // The account key is read at run time, when the job executes.
            DbHelper.replaceAll(AccountUtil.getCGuid(), Department.class, departments.toArray(new Department[0]));
        }
    }
}
