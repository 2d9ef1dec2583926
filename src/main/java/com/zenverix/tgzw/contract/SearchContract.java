/*
 * Loads the contact list and returns it to the search view as User rows; the request takes no
 * search term.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.User;

import java.util.List;

public interface SearchContract {

    interface Presenter extends BaseContract.Presenter {

        void loadContact();

    }

    interface SearchView extends BaseContract.View<Presenter> {

        void loadContactSuccess(List<User> data);

    }

}
