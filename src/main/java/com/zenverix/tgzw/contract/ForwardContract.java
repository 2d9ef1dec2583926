/*
 * Presenter and view pair for forwarding a message. It loads contacts and groups as targets, then
 * resends text, an image by URL, or a file body to a target id with a chat type.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;

import java.util.List;

public interface ForwardContract {

    interface Presenter extends BaseContract.Presenter {

        void loadContact();

        void getGroups();

        void sendText(String content, String to, String chatType);

        void sendImage(String url, String to, String chatType);

        void sendFile(Message.FileMessageBody fileBody, String to, String chatType);
    }

    interface ForwardView extends BaseContract.View<Presenter> {

        void loadContactSuccess(List<User> users);

        /**
         * Groups arrive as a list of User objects, not Group objects.
         */
        void loadGroupSuccess(List<User> users);
    }
}
