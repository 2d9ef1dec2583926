/*
 * Checks the three per-chat search screens for lina's chat with 张伟: message history, files and
 * photos. Chats.withZhangWei first adds an image and a file next to the stored text. Each screen
 * is opened for u-1001 as a friend and, where a keyword applies, has it typed into its search box.
 * The helper then waits until the list holds exactly one result. Tapping a text or photo result
 * must start a screen that carries that message's id.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching one chat's history, files and photos, and jumping to the found message. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest extends BackendTestCase {

    private static <T extends Activity> T open(Class<T> type, String keyword) {
        // Passes the receiver id and the receiver type "friend" in the same extras the chat
        // screens use.
        T screen = Robolectric.buildActivity(type, new Intent().putExtra("BUNDLE_KEY_RECEIVER_ID", "u-1001")
                .putExtra("BUNDLE_KEY_RECEIVER_TYPE", "friend")).setup().get();
        // A null keyword leaves the search box empty, for the photo screen, which lists every
        // photo of the chat.
        if (keyword != null) ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Every search here must narrow to exactly one row; a second match would keep this wait
        // from ending.
        TestWait.until("found", () -> list.getAdapter().getItemCount() == 1);
        return screen;
    }

    @Test
    public void findsTheTextTheFileAndThePhotoOfAChat() {
        Rows.signedInAsLina();
        Chats.withZhangWei();

        ChatHistorySearchActivity history = open(ChatHistorySearchActivity.class, "施工日志");
        RecyclerView found = history.findViewById(R.id.recycler);
        assertTrue(Rows.of(found).get(0).contains("施工日志"));
        found.getChildAt(0).performClick();
        assertEquals(Chats.find("text", "u-1001").getId(),
                shadowOf(history).getNextStartedActivity().getStringExtra("BUNDLE_KEY_MESSAGE_ID"));

        ChatFilesSearchActivity files = open(ChatFilesSearchActivity.class, "方案");
        // "方案" matches the pdf added by withZhangWei.
        assertTrue(Rows.of(files.findViewById(R.id.recycler)).get(0).contains("施工方案.pdf"));

        ChatPhotoSearchActivity photos = open(ChatPhotoSearchActivity.class, null);
        RecyclerView shown = photos.findViewById(R.id.recycler);
        // Called only for its effect on the list; its result is not used.
        Rows.of(shown);
        shown.getChildAt(0).performClick();
        assertEquals(Chats.find("img", "u-1001").getId(),
                shadowOf(photos).getNextStartedActivity().getStringExtra("BUNDLE_KEY_MESSAGE_ID"));
    }
}
