/*
 * Shared helpers for the chat tests. open starts a screen with only a receiver id, as tapping a
 * conversation does. find scans every stored message for the first one of a body type addressed to
 * a user or group. withZhangWei sends an image and a pdf to 张伟 through the forwarding presenter,
 * whose view callbacks are ignored, and waits until both are stored.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.contract.ForwardContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.presenter.ForwardPresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Chat screens opened by receiver, messages found, and lina's chat with 张伟 (u-1001) filled with an image and a file. */
final class Chats {

    private Chats() {
    }

    /** A chat screen started as a tap on a conversation starts it. */
    static <T extends Activity> T open(Class<T> screen, String receiverId) {
        // Only the receiver id is passed; the screen must work out everything else from it.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("BUNDLE_KEY_RECEIVER_ID", receiverId)).setup().get();
    }

    static Message find(String bodyType, String receiver) {
        for (Message m : SQLite.select().from(Message.class).queryList()) {
            // Matches either the receiver id or the group id, so the same call finds messages in
            // one-to-one chats and in groups; the first matching row is returned.
            if (bodyType.equals(m.getBodyType()) && (receiver.equals(m.getReceiverId()) || receiver.equals(m.getGroupId()))) {
                return m;
            }
        }
        return null;
    }

    static void withZhangWei() {
        // Every view callback is empty, since only the stored messages are checked.
        ForwardPresenter sender = new ForwardPresenter(new ForwardContract.ForwardView() {
            public void loadContactSuccess(List<User> users) {}
            public void loadGroupSuccess(List<User> users) {}
            public void showLoadingDialog() {}
            public void dismissLoadingDialog() {}
            public void showErrorDialog(String msg) {}
        });
        // The image and file urls start with "//" and have no scheme.
        sender.sendImage("//img.example/p1.png", "u-1001", "friend");
        Message.FileMessageBody file = new Message.FileMessageBody();
        file.setUrl("//files.example/施工方案.pdf");
        file.setName("施工方案.pdf");
        sender.sendFile(file, "u-1001", "friend");
        // Waits until both the image and the file exist locally for u-1001, so the search tests
        // can count on them.
        TestWait.until("image and file", () -> find("img", "u-1001") != null && find("file", "u-1001") != null);
    }
}
