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

import static org.junit.Assert.assertTrue;

/** Searching the contacts by a name and by the initials of its pinyin. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchActivityTest extends BackendTestCase {

    @Test
    public void findsAPersonByNameAndByPinyinInitials() {
        Rows.signedInAsLina();
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_fuzzy_search_list);
        EditText input = search.findViewById(R.id.edit_search_input);
        TestWait.until("all contacts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        input.setText("周敏");
        TestWait.until("by name", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.of(list).get(0).contains("周敏"));

        input.setText("wq");
        TestWait.until("by initials", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.of(list).get(0).contains("王强"));
    }
}
