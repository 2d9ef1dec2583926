/*
 * Runs one group conversation through reading, mentioning, read receipts, media menus and a failed
 * file send, each step building on the messages of the one before. The adapter grows from the one
 * seeded message to the sent text, then to a voice and a video sent from another member's device
 * through IMHubTest.OtherDevice, so rows 0 to 3 have fixed meanings for the long-press checks.
 * Server state is read with serverMessage and local state with ChatHelper. The file part holds io
 * work on a TestScheduler and goes offline before releasing it.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.longPressMenu;
import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.row;
import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.serverMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * lina in the group 项目协调群: 张伟's message is marked read on the server, a text that mentions 王强 is
 * sent, and who has read it is listed; a voice message's menu offers no copy, a video's copies its link; a file
 * whose sending fails is marked failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupActivityTest extends BackendTestCase {

    @Test
    public void aMessageIsReadAndAMentionIsSent() throws Exception {
        Rows.signedInAsLina();
        // The seeded group message has to be stored locally before its id can be read.
        TestWait.until("seed message stored", () -> ChatHelper.findLastWithGroup("g-102") != null);
        String received = ChatHelper.findLastWithGroup("g-102").getId();
        // The message is unread on the server before the chat opens, so the later wait shows that
        // opening the chat marked it read.
        assertFalse(serverMessage(received).get("isRead").getAsBoolean());
        ChatGroupActivity activity = Chats.open(ChatGroupActivity.class, "g-102");
        RecyclerView list = activity.findViewById(R.id.recycler);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        TestWait.until("stored message shown", () -> adapter.getItemCount() == 1);
        assertEquals("项目协调群", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The message is marked read locally first, then on the server once the read id has been
        // sent.
        TestWait.until("marked read here", () -> ChatHelper.findSingleByID(received).isRead());
        TestWait.until("read id reached the hub", () -> serverMessage(received).get("isRead").getAsBoolean());

        EditText edit = activity.findViewById(R.id.edit_content);
        edit.setText("请");
        edit.setSelection(1);
        // Typing '@' after the first character opens the member picker for a result, with the
        // group id as an extra.
        edit.getText().insert(1, "@");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("g-102", pick.getStringExtra("BUNDLE_KEY_GROUP_ID"));
        AtGroupMembersActivity members = Robolectric.buildActivity(AtGroupMembersActivity.class, pick).setup().get();
        // Picking a member finishes the picker. Its result intent is then fed back to the chat by
        // hand.
        Rows.click(members.findViewById(R.id.recycler), "王强");
        assertTrue(members.isFinishing());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        // Appended after the mention; this is the body text checked on the server below.
        edit.getText().append("看一下");
        activity.findViewById(R.id.tv_send).performClick();
        TestWait.until("sent text shown", () -> adapter.getItemCount() == 2);
        // attachStatus 0 is the server's confirmation, after which the server copy is read.
        TestWait.until("confirmed by the server", () -> ChatHelper.findLastWithGroup("g-102").getAttachStatus() == 0);
        Message sent = ChatHelper.findLastWithGroup("g-102");
        // The picked member's id is in the message's mention list on the server.
        assertTrue(serverMessage(sent.getId()).get("mentions").toString().contains("u-1003"));
        assertTrue(serverMessage(sent.getId()).get("body").toString().contains("看一下"));

        ReadMembersActivity readers = Robolectric.buildActivity(ReadMembersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadMembersActivity.class)
                        .putExtra("BUNDLE_KEY_MESSAGE_ID", sent.getId())).setup().get();
        TextView unread = readers.findViewById(R.id.tv_unread);
        // The counts are filled in after loading, so the unread text stays empty until then.
        TestWait.until("read counts", () -> unread.getText().length() > 0);
        assertEquals("0人已读", ((TextView) readers.findViewById(R.id.tv_read)).getText().toString());
        assertEquals("3人未读", unread.getText().toString());
        // Opening the unread tab lists the three members counted as unread.
        readers.findViewById(R.id.unread_members_layout).performClick();
        List<String> rows = Rows.of(readers.findViewById(R.id.read_members));
        assertEquals(3, rows.size());
        assertTrue(String.join(",", rows).contains("王强"));

        IMHubTest.OtherDevice zhang = new IMHubTest.OtherDevice("zhangwei", "zw123456");
        // Two messages from another member's device, whose bodies hold protocol-relative URLs.
        zhang.send("g-102", true, "voice", "{\"url\":\"//files.example/note.amr\",\"time\":3}");
        zhang.send("g-102", true, "video", "{\"url\":\"//files.example/site.mp4\"}");
        // Asks for new messages, which the open chat then shows.
        ChatHelper.getNewMessageList();
        TestWait.until("voice and video received", () -> adapter.getItemCount() == 4);
        // Rows are: 0 the seeded message, 1 the sent text, 2 the voice, 3 the video. The text
        // keeps the copy item and the voice hides it.
        assertEquals(View.VISIBLE, longPressMenu(list, 1).findViewById(R.id.tv_copy).getVisibility());
        assertEquals(View.GONE, longPressMenu(list, 2).findViewById(R.id.tv_copy).getVisibility());
        longPressMenu(list, 3).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://files.example/site.mp4", clipboard.getText().toString());

        // a file uploaded, then the network drops before it is sent: marked failed, not left uploading
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.txt");
        Files.write(picked.toPath(), "第二版".getBytes(StandardCharsets.UTF_8));
        TestWait.click(activity.findViewById(R.id.tv_file));
        Intent file = shadowOf(activity).getNextStartedActivity();
        TestScheduler network = new TestScheduler();
        // The same holding as in the one-to-one file test: io work from delivering the pick waits
        // on network until triggered, so the uploading row can be checked first.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        shadowOf(activity).receiveResult(file, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        RxJavaPlugins.reset();
        // Chats.find looks up the file message in this group; it is in the adapter once the
        // placeholder row has been added.
        TestWait.until("uploading row", () -> adapter.getData().contains(Chats.find("file", "g-102")));
        View uploading = row(list, adapter.getData().indexOf(Chats.find("file", "g-102"))).itemView;
        assertEquals("上传中...", ((TextView) uploading.findViewById(R.id.tv_file_status)).getText().toString());
        // the upload's request is made already; what the app asks after it finds no network
        offline(true);
        network.triggerActions();
        // attachStatus 3 is the failed state. The null check covers polls made before the message
        // exists.
        TestWait.until("marked failed", () -> Chats.find("file", "g-102") != null
                && Chats.find("file", "g-102").getAttachStatus() == 3);
        // Back online, so the tests that follow have network.
        offline(false);
    }
}
