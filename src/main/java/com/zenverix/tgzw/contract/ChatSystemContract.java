/*
 * Presenter and view pair with a single round trip: loadMessage is answered by loadMessageSuccess
 * with the list of messages.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Message;

import java.util.List;

/**
 * systemId selects which system messages are loaded.
 */
public interface ChatSystemContract {

    interface Presenter extends BaseContract.Presenter {

        void loadMessage(String systemId);
    }

    interface MessageSystemView extends BaseContract.View<Presenter> {

        void loadMessageSuccess(List<Message> messages);
    }
}
