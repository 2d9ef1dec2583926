/*
 * Covers lina's one-to-one chat with 张伟 (u-1001) and supplies helpers that the image and voice
 * tests reuse. serverMessage reads the server's copy of a message; row lays the list out and
 * returns the holder at a position; longPressMenu opens a row's popup menu. In the test, a typed
 * text is sent and shown at once, then replaced by the server's copy with no second row. It is
 * then copied, followed by a received video whose link is copied, and finally withdrawn both
 * locally and on the server.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** lina's one-to-one chat with 张伟: the stored messages and the title, a text sent, copied and withdrawn; a video's link copied. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserActivityTest extends BackendTestCase {

    /** The server's copy of one message, from the signed-in person's message list. */
    static JsonObject serverMessage(String id) throws Exception {
        // Looks through the server's message list for the one whose id matches; returns null when
        // none does.
        for (JsonElement m : new IMHubTest.OtherDevice(null, null).get("api/im/message/List").getAsJsonArray("data")) {
            if (id.equals(m.getAsJsonObject().get("id").getAsString())) return m.getAsJsonObject();
        }
        return null;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Lays the list out on a fixed 480 by 4000 screen so RecyclerView binds the rows that fit;
        // without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static View longPressMenu(RecyclerView list, int position) {
        // The long press goes to rl_content, the part of a row that opens the menu; a withdrawn
        // row no longer has it.
        row(list, position).itemView.findViewById(R.id.rl_content).performLongClick();
        // Reads the most recent popup the application showed, so this assumes the long press just
        // opened one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    @Test
    public void aTextIsSentConfirmedCopiedAndWithdrawn() throws Exception {
        Rows.signedInAsLina();
        ChatUserActivity activity = Chats.open(ChatUserActivity.class, "u-1001");
        RecyclerView list = activity.findViewById(R.id.recycler);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        TestWait.until("stored message shown", () -> adapter.getItemCount() == 1);
        assertEquals("张伟", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(Rows.of(list).get(0).contains("张总，环城路项目本周的施工日志已经提交。"));

        View send = activity.findViewById(R.id.tv_send);
        // The send button stays hidden while the input is empty and appears once text is typed.
        assertEquals(View.GONE, send.getVisibility());
        EditText edit = activity.findViewById(R.id.edit_content);
        edit.setText("收到，明天看");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        TestWait.until("sent text shown", () -> adapter.getItemCount() == 2);
        // Sending clears the input.
        assertEquals("", edit.getText().toString());
        Message sent = adapter.getData().get(1);
        assertEquals("收到，明天看", sent.formTextMessageBody().getContent());
        // Status 0 on the last stored message to 张伟 marks it as confirmed by the server.
        TestWait.until("confirmed by the server", () -> ChatHelper.findLastWithUser("u-1001").getAttachStatus() == 0);
        String id = ChatHelper.findLastWithUser("u-1001").getId();
        assertTrue(serverMessage(id).get("body").toString().contains("收到，明天看"));
        // The count stays at 2 while the id changes to the server's, so the server copy replaced
        // the local row instead of adding one.
        TestWait.until("server copy merged", () -> adapter.getItemCount() == 2 && id.equals(adapter.getData().get(1).getId()));

        View menu = longPressMenu(list, 1);
        // The withdraw item is shown for this message that lina sent.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_withdraw).getVisibility());
        menu.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("收到，明天看", clipboard.getText().toString());
        // The video's url starts with "//" and has no scheme.
        new IMHubTest.OtherDevice("zhangwei", "zw123456").send("u-1002", false, "video", "{\"url\":\"//files.example/site.mp4\"}");
        // Fetches new messages now rather than waiting for the app to do it.
        ChatHelper.getNewMessageList();
        TestWait.until("video received", () -> adapter.getItemCount() == 3);
        longPressMenu(list, 2).findViewById(R.id.tv_copy).performClick();
        // Copying the video gives its link with "https:" put in front of the "//" url.
        assertEquals("https://files.example/site.mp4", clipboard.getText().toString());

        longPressMenu(list, 1).findViewById(R.id.tv_withdraw).performClick();
        TestWait.until("withdrawn", () -> ChatHelper.findSingleByID(id).isWithdrew());
        // A withdrawn message's row has no rl_content, so it cannot be long-pressed again.
        TestWait.until("withdrawn row", () -> row(list, 1).itemView.findViewById(R.id.rl_content) == null);
        assertTrue(serverMessage(id).get("withdrew").getAsBoolean());
    }
}
