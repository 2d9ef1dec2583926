/*
 * Presenter and view pair for changing the password. It takes three password strings and reports
 * only success to the view.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;

public interface ChangePasswordContract {

    interface Presenter extends BaseContract.Presenter {
        void changePassword(String password, String regainPassword, String confirmPassword);
    }

    interface ChangePasswordView extends BaseContract.View<Presenter> {

        void changePasswordSuccess();
    }
}
