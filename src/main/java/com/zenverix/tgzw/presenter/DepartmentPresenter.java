/*
 * Loads the people and the departments that belong to a department from the local contact store
 * and passes each result list to the view. The presenter is itself the callback for the contact
 * query, so that result arrives in onListQueryResult. The department query uses its own callback.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.DepartmentContract;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.repository.ContactRepository;

import java.util.List;

/**
 * Implementing the User list callback lets loadContact pass this presenter straight to the
 * repository. A second query for User lists that used this presenter would also end up calling
 * loadContactSuccess.
 */
public class DepartmentPresenter extends BasePresenter<DepartmentContract.DepartmentView> implements DepartmentContract.Presenter, QueryTransaction.QueryResultListCallback<User> {

    private final ContactRepository contactRepository = new ContactRepository();

    public DepartmentPresenter(DepartmentContract.DepartmentView view) {
        super(view);
    }

    @Override
    public void loadContact(String departmentId) {
        contactRepository.loadContactByDepartmentId(departmentId, this);
    }

    @Override
    public void loadDepartment(String departmentId) {
        // The departments use a separate anonymous callback because the presenter's own callback
        // is already typed for User results.
        contactRepository.loadDepartment(departmentId, new QueryTransaction.QueryResultListCallback<Department>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Department> tResult) {
                view.loadDepartmentSuccess(tResult);
            }
        });
    }

    @Override
    public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
        view.loadContactSuccess(tResult);
    }
}
