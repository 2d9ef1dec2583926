/*
 * Loads two menu sets: the full menu grouped under parent menus, and the useful-work entries. Each
 * set comes back through its own view callback.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.model.WorkMenuModel;
import com.zenverix.tgzw.data.response.UsefulWorkResponse;

import java.util.List;

public interface WorkContract {

    interface Presenter extends BaseContract.Presenter {

        void getWorkMenus();

        void getUsefulWorkMenus();
    }

    interface WorkView extends BaseContract.View<Presenter> {

        void getWorkMenusSuccess(List<WorkMenuModel.ParentMenu> data);

        void getUsefulWorkMenusSuccess(List<UsefulWorkResponse.DataBean> data);
    }
}
