package com.zenverix.tgzw.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.ui.fragment.ContactFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab: groups, the top department's people and sub-departments, the count; on to a message. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest extends BackendTestCase {

    @Test
    public void theTabLeadsThroughADepartmentToAPersonAndAMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Rows.signedInAsLina()).setup().get();
        MainActivityTest.tab(main, 1).performClick();
        RecyclerView list = Rows.viewOf(main, ContactFragment.class).findViewById(R.id.recycler);
        TestWait.until("tab rows", () -> list.getAdapter().getItemCount() > 0);
        List<String> rows = Rows.of(list);
        assertEquals(Arrays.asList("工程部|部门", "项目协调群", "张伟", "行政组", "共5人"), rows);

        Rows.click(list, "行政组");
        Intent department = shadowOf(main).getNextStartedActivity();
        assertEquals("d-104", department.getStringExtra("BUNDLE_KEY_DEPARTMENT_ID"));
        DepartmentActivity sub = Robolectric.buildActivity(DepartmentActivity.class, department).setup().get();
        RecyclerView people = sub.findViewById(R.id.recycler);
        TestWait.until("department rows", () -> people.getAdapter().getItemCount() > 0);
        Rows.click(people, "周敏");
        PersonalActivity person = Robolectric.buildActivity(PersonalActivity.class,
                shadowOf(sub).getNextStartedActivity()).setup().get();
        person.findViewById(R.id.btn_send_message).performClick();
        Intent chat = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u-1005", chat.getStringExtra("BUNDLE_KEY_RECEIVER_ID"));
    }
}
