/*
 * Presenter and view pair for browsing a department. Given a department string, the presenter
 * loads either departments or users for it, and each is answered by its own success callback.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.User;

import java.util.List;

public interface DepartmentContract {

    interface Presenter extends BaseContract.Presenter {

        void loadDepartment(String department);

        void loadContact(String department);
    }

    interface DepartmentView extends BaseContract.View<Presenter> {

        void loadDepartmentSuccess(List<Department> departments);

        void loadContactSuccess(List<User> users);
    }
}
