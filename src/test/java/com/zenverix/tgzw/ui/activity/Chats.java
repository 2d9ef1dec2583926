package com.zenverix.tgzw.ui.activity;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.contract.ForwardContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.presenter.ForwardPresenter;

import java.util.List;

/** lina's chat with 张伟 (u-1001): the seed's text, then an image and a file sent into it. */
final class Chats {

    private Chats() {
    }

    static Message find(String bodyType, String receiver) {
        for (Message m : SQLite.select().from(Message.class).queryList()) {
            if (bodyType.equals(m.getBodyType()) && (receiver.equals(m.getReceiverId()) || receiver.equals(m.getGroupId()))) {
                return m;
            }
        }
        return null;
    }

    static void withZhangWei() {
        ChatHelper.getNewMessageList();
        TestWait.until("seed text", () -> find("text", "u-1001") != null);
        ForwardPresenter sender = new ForwardPresenter(new ForwardContract.ForwardView() {
            public void loadContactSuccess(List<User> users) {}
            public void loadGroupSuccess(List<User> users) {}
            public void showLoadingDialog() {}
            public void dismissLoadingDialog() {}
            public void showErrorDialog(String msg) {}
        });
        sender.sendImage("//img.example/p1.png", "u-1001", "friend");
        Message.FileMessageBody file = new Message.FileMessageBody();
        file.setUrl("//files.example/施工方案.pdf");
        file.setName("施工方案.pdf");
        sender.sendFile(file, "u-1001", "friend");
        TestWait.until("image and file", () -> find("img", "u-1001") != null && find("file", "u-1001") != null);
    }
}
