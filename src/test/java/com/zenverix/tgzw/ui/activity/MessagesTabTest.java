/*
 * Drives lina's conversation list on the main screen, reading each row as the text snapshot from
 * Rows.of, which begins with the row's title and a "|". The helpers find a row by title, add up
 * the badge numbers in its views, and tap it to collect the chat Intent it started. The single
 * test runs as one ordered story, so later steps rely on the state earlier ones leave behind. The
 * group created while the app is in the background is found later by its empty title, and the
 * badges are checked before the opens that clear them.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.ui.fragment.ActiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab (lina): conversations synced at sign-in and when the app comes to the front, newest first
 * with unread counts; a tap clears the count and opens the chat: system notices read only, 张伟's last 50 messages
 * and an older one pulled down, an emoji put in and taken out, a group not yet stored fetched. A long press deletes one.
 * Only a department group's row shows the 部门 tag.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest extends BackendTestCase {

    /**
     * Returns the index of the first snapshot that starts with the title followed by "|", or -1 if
     * there is none. Because of the "|", "张伟" does not match the row "张伟、李娜、王强". An empty title
     * matches only a row whose snapshot starts with "|", which is a row with no title.
     */
    private static int row(RecyclerView list, String title) {
        List<String> rows = Rows.of(list);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(title + "|")) return i;
        return -1;
    }

    /**
     * Adds up the numbers of every QBadgeView found depth-first under the view, without looking
     * inside a badge itself. A row with no badge gives 0.
     */
    private static int badge(View view) {
        if (view instanceof QBadgeView) return ((QBadgeView) view).getBadgeNumber();
        int found = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += badge(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /**
     * If the title is missing, row gives -1, getChildAt(-1) gives null, and badge(null) gives 0,
     * since null is neither a QBadgeView nor a ViewGroup.
     */
    private static int badge(RecyclerView list, String title) {
        return badge(list.getChildAt(row(list, title)));
    }

    /** Taps the row and returns the chat it started. */
    private static Intent open(MainActivity main, RecyclerView list, String title) {
        // Robolectric queues every started Intent, so entries whose class name lacks ".Chat" are
        // thrown away. That covers ChatSystemActivity, ChatUserActivity and ChatGroupActivity. The
        // result is null once the queue is empty.
        list.getChildAt(row(list, title)).performClick();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null && !next.getComponent().getClassName().contains(".Chat")) {
        }
        return next;
    }

    @Test
    public void conversationsAreListedOpenedAndDeleted() throws Exception {
        ActivityController<MainActivity> controller = IMHubTest.loginToMain("lina", "ln123456");
        MainActivity main = controller.get();
        RecyclerView sessions = Rows.viewOf(main, ActiveFragment.class).findViewById(R.id.recycler);
        TestWait.until("synced conversations", () -> row(sessions, "张伟") >= 0 && row(sessions, "项目协调群") >= 0);
        // Before any new message, the group's row sits above 张伟's.
        assertTrue(row(sessions, "项目协调群") < row(sessions, "张伟"));
        // wangqiang's message to g-101 must lift 工程部 to index 0 with the 部门 field second in its
        // snapshot.
        new IMHubTest.OtherDevice("wangqiang", "wq123456").send("g-101", true, "text", "{\"content\":\"明天验收\"}");
        ChatHelper.getNewMessageList();
        TestWait.until("the department's group on top, tagged", () -> Rows.of(sessions).get(0).startsWith("工程部|部门|"));

        // The process goes to the background and the activity stops, so what follows arrives
        // unseen and has to be picked up by the sync on return to the foreground.
        IMHubTest.processInForeground(false);
        controller.pause().stop();
        IMHubTest.OtherDevice zhang = new IMHubTest.OtherDevice("zhangwei", "zw123456");
        // zhangwei makes a group with lina and wangqiang that lina has never stored locally; its
        // id is checked when that row is opened.
        String group = zhang.post("api/im/group/Create", "{\"memberIds\":[\"u-1002\",\"u-1003\"]}")
                .getAsJsonObject("data").get("id").getAsString();
        zhang.send(group, true, "text", "{\"content\":\"新群第一条\"}");
        // Fifty direct messages to lina (u-1002) give the badge of 50 asserted below; "日志50" is
        // the newest.
        for (int i = 1; i <= 50; i++) zhang.send("u-1002", false, "text", "{\"content\":\"日志" + i + "\"}");
        IMHubTest.processInForeground(true);
        controller.restart().resume();
        TestWait.until("the new message on top", () -> row(sessions, "张伟") == 0 && row(sessions, "系统通知") >= 0);
        assertTrue(Rows.of(sessions).get(0).contains("日志50"));
        // The snapshot is the failure message; a row shows the 部门 field exactly when it is 工程部's.
        for (String shown : Rows.of(sessions)) assertEquals(shown, shown.startsWith("工程部|"), shown.contains("|部门|"));
        assertEquals(50, badge(sessions, "张伟"));
        assertEquals(1, badge(sessions, "项目协调群"));
        assertEquals(1, badge(sessions, "系统通知"));

        Intent notices = open(main, sessions, "系统通知");
        assertEquals(ChatSystemActivity.class.getName(), notices.getComponent().getClassName());
        TestWait.until("count cleared", () -> badge(sessions, "系统通知") == 0);
        ChatSystemActivity system = Robolectric.buildActivity(ChatSystemActivity.class, notices).setup().get();
        assertEquals("系统通知", ((TextView) system.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView noticeList = system.findViewById(R.id.recycler);
        TestWait.until("greeting shown", () -> noticeList.getAdapter().getItemCount() == 1);
        assertTrue(Rows.of(noticeList).get(0).contains("欢迎使用移动办公"));
        // The notice chat has no input box.
        assertNull(system.findViewById(R.id.edit_content));

        Intent friend = open(main, sessions, "张伟");
        // 张伟 is u-1001.
        assertEquals("u-1001", friend.getStringExtra("BUNDLE_KEY_RECEIVER_ID"));
        TestWait.until("count cleared", () -> badge(sessions, "张伟") == 0);
        ChatUserActivity chat = Robolectric.buildActivity(ChatUserActivity.class, friend).setup().get();
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        ChatAdapter messages = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler)).getAdapter();
        // Fifty of 张伟's messages show first; the pull-down below adds one older message at index
        // 0, making 51.
        TestWait.until("the last 50 shown", () -> messages.getItemCount() == 50);
        String newest = messages.getData().get(49).getId();
        // Index 49 is the newest; the wait ends only when the server reports it read.
        TestWait.until("read ids reached the hub", () -> ChatUserActivityTest.serverMessage(newest).get("isRead").getAsBoolean());
        ((SmartRefreshLayout) chat.findViewById(R.id.refreshLayout)).autoRefresh();
        TestWait.until("an older one loaded", () -> messages.getItemCount() == 51);
        assertEquals("张总，环城路项目本周的施工日志已经提交。", messages.getData().get(0).formTextMessageBody().getContent());
        EditText edit = chat.findViewById(R.id.edit_content);
        edit.setText("好");
        // The cursor sits after "好", so the emoji is appended. The emoji is one surrogate pair,
        // and the delete key removes both chars.
        edit.setSelection(1);
        chat.findViewById(R.id.iv_biaoqing).performClick();
        ChatUserActivityTest.row(chat.findViewById(R.id.rc_face), 0).itemView.performClick();
        assertEquals("好\uD83D\uDE00", edit.getText().toString());
        TestWait.click(chat.findViewById(R.id.iv_face_delete));
        assertEquals("好", edit.getText().toString());

        // Until it is fetched, the new group's row has an empty title.
        Intent unknown = open(main, sessions, "");
        assertEquals(group, unknown.getStringExtra("BUNDLE_KEY_RECEIVER_ID"));
        ChatGroupActivity groupChat = Robolectric.buildActivity(ChatGroupActivity.class, unknown).setup().get();
        TextView groupName = groupChat.findViewById(R.id.tv_name);
        // The group's name joins the member names with "、" once the group is fetched and stored.
        TestWait.until("group fetched", () -> "张伟、李娜、王强".equals(groupName.getText().toString())
                && GroupHelper.findFromLocalById(group) != null && row(sessions, "张伟、李娜、王强") >= 0);

        sessions.getChildAt(row(sessions, "项目协调群")).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_delete).performClick();
        TestWait.until("conversation deleted", () -> row(sessions, "项目协调群") < 0);
        // Deleting the row also removes the stored session g-102.
        assertNull(SessionHelper.findFromLocal("g-102"));
    }
}
