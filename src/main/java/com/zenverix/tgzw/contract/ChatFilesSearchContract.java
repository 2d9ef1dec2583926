/*
 * Presenter and view pair that searches a chat's files by keyword, with the chat named by id and
 * type. It returns the matching messages together with the keyword searched.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Message;

import java.util.List;

public interface ChatFilesSearchContract {

    interface Presenter extends BaseContract.Presenter {

        void searchChatFiles(String chatId, String chatType, String keyword);
    }

    interface SearchFilesView extends BaseContract.View<Presenter> {

        void searchSuccess(String keyword, List<Message> messages);
    }
}
