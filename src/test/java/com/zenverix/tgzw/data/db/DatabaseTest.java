/*
 * Drives the app's database code under Robolectric. One test imports two messages from one peer
 * and checks the session they create, the history query, and that deleting the session also
 * deletes the messages. Another checks that listeners are told of saves even when one is added
 * mid-notification. A third builds a version 10 file by hand and opens it through DBFlow so the
 * upgrade runs. Each test first signs in and stores the peer user. Most checks go through
 * TestWait.until, because the imports and queries finish on the database queue rather than on the
 * test thread.
 */
package com.zenverix.tgzw.data.db;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.data.model.MessageModel;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The local database under the real Application: messages, their sessions, the screens told of changes, and the upgrade to version 11. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Runs before each test: the signed-in account and the peer must exist before any import,
     * since the first test expects the session's title to equal this user's name.
     */
    @Before
    public void signIn() {
        LoginResponse.DataBean me = new LoginResponse.DataBean();
        me.setId("u-me");
        me.setUsername("我");
        AccountUtil.login(me);
        User peer = new User();
        peer.setId("u-peer");
        peer.setName("王五");
        peer.setAvatar("//avatar");
        DbHelper.save(User.class, peer);
    }

    /**
     * Builds a one-to-one text message from the peer to the signed-in account. The body comes from
     * ChatHelper.createTextMessageBody, so it has the same shape the app writes. time becomes the
     * timestamp that orders the history.
     */
    private static MessageModel text(String id, String content, long time) {
        MessageModel model = new MessageModel();
        model.setId(id);
        model.setFrom("u-peer");
        model.setTo("u-me");
        model.setType("friend");
        model.setBodyType("text");
        model.setBody(ChatHelper.createTextMessageBody(content));
        model.setTimestamp(time);
        return model;
    }

    @Test
    public void importedMessagesComeBackInOrderWithTheirSessionAndGoWithIt() {
        // The messages are 2 s and 1 s old, so m-2 is the later one: the session must show its
        // text "在吗" and an unread count of 2.
        long now = System.currentTimeMillis();
        MessageCenter.instance().batchImport(Arrays.asList(text("m-1", "你好", now - 2000), text("m-2", "在吗", now - 1000)));
        // The import finishes off the test thread, so this polls until both messages are
        // reflected; an earlier check could see a partial count.
        TestWait.until("session", () -> {
            Session s = SessionHelper.findFromLocal("u-peer");
            return s != null && s.getUnReadCount() == 2 && "在吗".equals(s.getContent());
        });
        assertEquals("王五", SessionHelper.findFromLocal("u-peer").getTitle());
        assertEquals("m-2", ChatHelper.findLastWithUser("u-peer").getId());

        List<String> ids = new ArrayList<>();
        // Asks for up to 50 messages older than now. The callback collects the ids, and the
        // expected order m-2 then m-1 shows the results come newest first.
        new ChatRepository().loadUserMessageBeforeTarget("u-peer", new Date(), 50,
                (transaction, messages) -> { for (Message m : messages) ids.add(m.getId()); });
        TestWait.until("history", () -> ids.size() == 2);
        assertEquals(Arrays.asList("m-2", "m-1"), ids);

        // Deleting the session must also remove its messages; m-1 is checked as a sample, so the
        // wait needs both the session and the message gone.
        SessionHelper.findFromLocal("u-peer").deleteSession();
        TestWait.until("deleted", () -> SessionHelper.findFromLocal("u-peer") == null
                && ChatHelper.findSingleByID("m-1") == null);
    }

    /**
     * A screen that opens while a save is telling the open ones does not undo the save; the sessions a batch
     * touches are told without gaps (a read receipt touches none).
     */
    @Test
    public void savesReachTheListenersWhileScreensOpen() throws Exception {
        // Every listener counts down telling and then blocks on opened for at most 5 s. This keeps
        // the first told listener inside onDataSave while the third listener is added, and stops a
        // failure from hanging the test.
        CountDownLatch telling = new CountDownLatch(1);
        CountDownLatch opened = new CountDownLatch(1);
        List<DbHelper.ChangedListener<Group>> screens = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            screens.add(new DbHelper.ChangedListener<Group>() {
                public void onDataSave(Group... groups) {
                    telling.countDown();
                    try {
                        opened.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }

                public void onDataDelete(Group... groups) {
                }
            });
        }
        // Only the first two are registered before the save; the third stands for a screen that
        // opens while they are being told.
        DbHelper.addChangedListener(Group.class, screens.get(0));
        DbHelper.addChangedListener(Group.class, screens.get(1));
        Group group = new Group();
        group.setId("g-new");
        group.setName("新群");
        DbHelper.save(Group.class, group);
        telling.await(5, TimeUnit.SECONDS);
        // Added while a listener is still blocked inside the notification; the wait that follows
        // requires the group to be stored anyway.
        DbHelper.addChangedListener(Group.class, screens.get(2));
        opened.countDown();
        TestWait.until("group stored", () -> GroupHelper.findFromLocalById("g-new") != null);
        for (DbHelper.ChangedListener<Group> screen : screens) DbHelper.removeChangedListener(Group.class, screen);

        // told is written by the listener and read by the polling loop, which may run on different
        // threads; a copy-on-write list lets both proceed without locking.
        List<Session> told = new CopyOnWriteArrayList<>();
        DbHelper.addChangedListener(Session.class, new DbHelper.ChangedListener<Session>() {
            public void onDataSave(Session... sessions) {
                told.addAll(Arrays.asList(sessions));
            }

            public void onDataDelete(Session... sessions) {
            }
        });
        // A read receipt for m-1, imported in the same batch as the ordinary text m-3. The receipt
        // touches no session, so a null among the told sessions would mean the batch passed an
        // entry for it.
        MessageModel read = text("m-read", "", System.currentTimeMillis());
        read.setBodyType("message_update_action");
        read.setBody("{\"action\":\"read\",\"target\":\"m-1\",\"count\":0}");
        MessageCenter.instance().batchImport(Arrays.asList(read, text("m-3", "好的", System.currentTimeMillis())));
        TestWait.until("session told", () -> !told.isEmpty());
        assertFalse(told.contains(null));
    }

    /**
     * Derives the version 10 Message table from the current creation query by cutting out the
     * exact text "`searchContent` TEXT, "; the derivation holds only while the query spells the
     * column that way.
     */
    @Test
    public void aVersion10DatabaseOpensAt11WithTheNewColumn() {
        // the Message table as version 10 had it: no searchContent yet
        String messageTable10 = FlowManager.getModelAdapter(Message.class).getCreationQuery().replace("`searchContent` TEXT, ", "");
        // FlowManager.reset drops DBFlow's state, so the init that follows opens the file afresh
        // and reads the version written here.
        FlowManager.reset();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("AppDatabase.db");
        file.getParentFile().mkdirs();
        // Creates only the Message table and one row, m-old, with a text body and no searchContent
        // column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL(messageTable10);
        old.execSQL("INSERT INTO Message(id, messageBody, bodyType, timestamp) VALUES ('m-old', ?, 'text', 1)",
                new Object[]{ChatHelper.createTextMessageBody("旧消息")});
        // The stored version 10, lower than the app's 11, is what makes DBFlow run the migration
        // when the file is next opened.
        old.setVersion(10);
        old.close();

        // The row must be readable as soon as the database reopens, while its search text may be
        // filled later, so only that second check waits.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        assertEquals("m-old", ChatHelper.findSingleByID("m-old").getId());
        // migration 11 adds searchContent and fills it from the text
        TestWait.until("searchContent filled", () -> "旧消息".equals(ChatHelper.findSingleByID("m-old").getSearchContent()));
    }
}
