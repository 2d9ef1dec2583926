/*
 * Presenter and view pair that loads a mail list for a user id and returns it to the view as
 * contact models.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.model.ContactModel;

import java.util.List;

public interface ContactContract {

    interface Presenter extends BaseContract.Presenter {

        void loadMailList(String userId);
    }

    interface ContactView extends BaseContract.View<Presenter> {

        void loadMailListSuccess(List<ContactModel> userModels);
    }
}
