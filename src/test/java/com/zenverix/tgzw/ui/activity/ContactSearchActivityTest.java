/*
 * Signs in through Rows.signedInAsLina, holds back the database with TestWait.holdDatabase, and
 * types a name into the search box before releasing it, so the filter has to apply to contacts
 * that arrive after the text. It then clears the box to get all contacts back and types two pinyin
 * initials, expecting a single match each time.
 */
package com.zenverix.tgzw.ui.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertTrue;

/** Searching the contacts by a name (typed before they have loaded) and by the initials of its pinyin. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchActivityTest extends BackendTestCase {

    @Test
    public void findsAPersonByNameAndByPinyinInitials() {
        Rows.signedInAsLina();
        // The latch is counted down only after the text is set, which is what puts the typing
        // ahead of the loading.
        CountDownLatch loading = TestWait.holdDatabase();
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_fuzzy_search_list);
        EditText input = search.findViewById(R.id.edit_search_input);

        // typed while the contacts still load
        input.setText("周敏");
        loading.countDown();
        // The adapter may still be null right after the release, hence the null check before
        // counting rows.
        TestWait.until("by name", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.of(list).get(0).contains("周敏"));
        input.setText("");
        // More than one row shows that the empty query brings back the full list.
        TestWait.until("all contacts", () -> list.getAdapter().getItemCount() > 1);

        input.setText("wq");
        TestWait.until("by initials", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.of(list).get(0).contains("王强"));
    }
}
