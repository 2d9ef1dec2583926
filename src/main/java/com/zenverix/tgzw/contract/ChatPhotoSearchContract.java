/*
 * Presenter and view pair that lists a chat's photo messages. Unlike the file and history
 * searches, it takes no keyword, only a chat id and type.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Message;

import java.util.List;

public interface ChatPhotoSearchContract {

    interface Presenter extends BaseContract.Presenter {

        void searchChatPhoto(String chatId, String chatType);
    }

    interface SearchPhotoView extends BaseContract.View<Presenter> {

        void searchSuccess(List<Message> messages);
    }
}
