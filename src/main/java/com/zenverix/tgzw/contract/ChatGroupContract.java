/*
 * Presenter and view pair for a group chat screen. The presenter sets up a database listener for
 * the group, loads pages of messages around a date, sends text, images, voice and files, and
 * withdraws messages. The view is told of added and removed messages, each loaded page and
 * refreshed group details.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Message;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface ChatGroupContract {

    interface Presenter extends BaseContract.Presenter {

        void initDBListener(String groupId);

        /**
         * Each load method takes a reference date and a count of messages.
         */
        void loadBeforeMessage(String groupId, Date date, int number);

        void loadAfterMessage(String groupId, Date date, int number);

        void loadTargetNearlyMessage(String groupId, Date date, int number);

        /**
         * Unlike the one-to-one sendText, the group version also takes a list of user ids with the
         * content.
         */
        void sendText(List<String> userIds, String content, String groupId);

        void sendImage(File file, String groupId);

        void sendVoice(File file, long duration, String groupId);

        void sendFile(File file, String groupId);

        void withdrawMessage(String messageId);
    }

    interface MessageGroupView extends BaseContract.View<Presenter> {

        void newMessageNotify(Message message);

        void removeMessageNotify(Message message);

        void loadBeforeMessageSuc(List<Message> messages);

        void loadAfterMessageSuc(List<Message> messages);

        void loadTargetNearlyMessageSuc(List<Message> messages);

        void refreshGroupDetails(Group group);
    }
}
