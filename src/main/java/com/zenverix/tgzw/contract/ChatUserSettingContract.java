/*
 * Presenter and view pair for one-to-one chat settings. The presenter has remind and quit message
 * actions keyed by user id, and the view declares no callbacks of its own.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;

public interface ChatUserSettingContract {

    interface Presenter extends BaseContract.Presenter {

        void remindMessage(String userId);

        void quitMessage(String userId);
    }

    interface ChatUserSettingView extends BaseContract.View<Presenter> {
    }
}
