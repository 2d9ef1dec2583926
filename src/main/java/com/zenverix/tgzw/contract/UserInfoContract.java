/*
 * Holds two independent presenter requests. checkUpdate takes a channel string and is answered by
 * either a success carrying update data or a bare failure; companySelect's company list arrives
 * through loginSelect.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.CompanySelectResponse;

import java.util.List;

public interface UserInfoContract {
    interface Presenter extends BaseContract.Presenter {
        //检查更新
        void checkUpdate(String channel);

        //平台选择
        void companySelect();
    }

    interface UserInfoView extends BaseContract.View<Presenter> {
        //检查更新成功
        void checkUpdateSuc(CheckUpdateResponse.DataBean data);

        //检查更新失败
        void checkUpdateFail();

        //平台选择成功
        void loginSelect(List<CompanySelectResponse.DataBean> data);
    }
}
