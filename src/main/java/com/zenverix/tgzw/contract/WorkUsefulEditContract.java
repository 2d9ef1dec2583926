/*
 * Saves a chosen list of integer menu ids as the useful-menu set; the view's callback confirms
 * success without returning data.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;

import java.util.List;

public interface WorkUsefulEditContract {

    interface Presenter extends BaseContract.Presenter {

        void setUsefulWorkMenus(List<Integer> menuId);

    }

    interface WorkUsefulEditView extends BaseContract.View<Presenter> {

        void setUsefulWorkMenusSuccess();
    }
}
