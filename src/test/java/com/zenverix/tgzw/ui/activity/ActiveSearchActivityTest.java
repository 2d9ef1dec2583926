/*
 * Types keywords into the search screen and compares the grouped result rows it lists. Search
 * reads local data, so the test first waits for the signed-in user's conversation to be stored and
 * for work items to be searchable. Only then does it open the search screen and check two keywords
 * in turn, each against a list of section headers followed by their entries.
 */
package com.zenverix.tgzw.ui.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.utils.SearchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The home search: contacts, chats, groups and work items for a keyword. */
@RunWith(RobolectricTestRunner.class)
public class ActiveSearchActivityTest extends BackendTestCase {

    /**
     * Types the keyword, then polls until every expected text appears in the joined row texts, and
     * returns those texts for an exact comparison. On timeout the error carries the rows last
     * seen.
     */
    private static String search(ActiveSearchActivity screen, String keyword, String... expected) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        RecyclerView list = screen.findViewById(R.id.recycler);
        // A one-element array, so the polling lambda can keep the latest row text for both the
        // error message and the return value.
        String[] shown = new String[1];
        try {
            TestWait.until(keyword, () -> {
                shown[0] = Rows.of(list).toString();
                for (String text : expected) if (!shown[0].contains(text)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(keyword + " shows " + shown[0], e);
        }
        return shown[0];
    }

    @Test
    public void findsContactsChatsGroupsAndWorkItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Rows.signedInAsLina()).setup().get();
        TestWait.until("conversation", () -> SessionHelper.findFromLocal("u-1001") != null);
        MainActivityTest.tab(main, 3).performClick();
        // The test waits until a keyword known to be in the seed returns work items before it
        // opens search; searching earlier would find none.
        TestWait.until("work items loaded", () -> !SearchUtil.getInstance().searchWorksByKeyword("日志").isEmpty());
        ActiveSearchActivity screen = Robolectric.buildActivity(ActiveSearchActivity.class).setup().get();
        assertEquals("[联系人, 王强, 群组, 工程部, 项目协调群]", search(screen, "王", "项目协调群"));
        assertEquals("[聊天记录, 张伟|1条相关的聊天记录, 工作, 直营施工日志, 联营施工日志]",
                search(screen, "施工", "联营施工日志"));
    }
}
