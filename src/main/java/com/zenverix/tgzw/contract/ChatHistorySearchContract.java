/*
 * Presenter and view pair that searches a chat's message history by keyword, with the chat named
 * by id and type. Results come back with the keyword that produced them.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Message;

import java.util.List;

public interface ChatHistorySearchContract {

    interface Presenter extends BaseContract.Presenter {

        void searchChatHistory(String chatId, String chatType, String keyword);
    }

    interface SearchHistoryView extends BaseContract.View<Presenter> {

        void searchSuccess(String keyword, List<Message> messages);
    }
}
