/*
 * Loads every contact stored in the local database through the contact repository and hands the
 * list to the search view. The presenter keeps no state beyond the repository, and each call
 * starts a new query whose result arrives later in the listener.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.SearchContract;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.repository.ContactRepository;

import java.util.List;

public class SearchUserPresenter extends BasePresenter<SearchContract.SearchView>
        implements SearchContract.Presenter {

    private final ContactRepository repository = new ContactRepository();

    public SearchUserPresenter(SearchContract.SearchView view) {
        super(view);
    }

    @Override
    public void loadContact() {
        // The result list goes to the view as received, without filtering, sorting or an empty
        // check.
        repository.loadAllContact(new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                view.loadContactSuccess(tResult);
            }
        });
    }
}
