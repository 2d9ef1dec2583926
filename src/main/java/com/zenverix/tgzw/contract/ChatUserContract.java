/*
 * Presenter and view pair for a one-to-one chat screen that mirrors the group chat contract. It
 * covers a database listener for the user, pages of messages around a date, sending text, images,
 * voice and files, and withdrawal. The view is told of new and removed messages, loaded pages and
 * refreshed user details.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface ChatUserContract {

    interface Presenter extends BaseContract.Presenter {

        void initDBListener(String userId);

        void loadBeforeMessage(String userId, Date date, int number);

        void loadAfterMessage(String userId, Date date, int number);

        void loadTargetNearlyMessage(String userId, Date date, int number);

        /**
         * Text goes to a single user id, with no list of user ids as in the group version.
         */
        void sendText(String content, String userId);

        void sendImage(File image, String userId);

        void sendVoice(File file, long duration, String userId);

        void sendFile(File file, String userId);

        void withdrawMessage(String messageId);
    }

    interface ChatUserView extends BaseContract.View<Presenter> {

        /**
         * Removals come through removeMessageNotify, as in MessageGroupView.
         */
        void newMessageNotify(Message message);

        void removeMessageNotify(Message message);

        void loadBeforeMessageSuc(List<Message> messages);

        void loadAfterMessageSuc(List<Message> messages);

        void loadTargetNearlyMessageSuc(List<Message> messages);

        void refreshUserDetails(User user);
    }
}
