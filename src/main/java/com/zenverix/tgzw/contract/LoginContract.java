/*
 * Presenter and view pair for logging in with username, password and company, and for switching
 * company by id.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.LoginResponse;

import java.util.List;

public interface LoginContract {

    interface Presenter extends BaseContract.Presenter {

        void login(String username, String password, String company);

        void switchCompany(String companyId);
    }

    interface LoginView extends BaseContract.View<Presenter> {

        void loginSuccess();

        /**
         * Receives the list of companies from the login response data.
         */
        void loginSelect(List<LoginResponse.DataBean.CompaniesBean> company);
    }
}
