/*
 * Walks the contacts tab of the main screen from its first rows down to one person's chat. The tab
 * is first shown offline to check the stored rows; back online, another device creates a group
 * with the signed-in user and the new group has to appear at the top while the tab runs. From
 * there open taps into a department and its sub-department, and the person's send-message button
 * must start the user chat aimed at that person's id.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.fragment.ContactFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab: groups (tagged after a change too), the company's departments, the count; down to a person and a message. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest extends BackendTestCase {

    /** Taps the department's row and returns its screen once its rows are there. */
    private static DepartmentActivity open(Activity screen, RecyclerView list, String name) {
        // Rows.click taps the row with this text; the intent it started is fed to a new
        // DepartmentActivity so the extras chosen by the tap are used.
        Rows.click(list, name);
        DepartmentActivity department = Robolectric.buildActivity(DepartmentActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView rows = department.findViewById(R.id.recycler);
        // Only a non-empty list is awaited here, and callers check the exact rows.
        TestWait.until(name + " rows", () -> rows.getAdapter().getItemCount() > 0);
        return department;
    }

    @Test
    public void theTabLeadsThroughADepartmentToAPersonAndAMessage() throws Exception {
        Intent signedIn = Rows.signedInAsLina();
        // off the network (the mute list cannot be had) the stored rows are shown all the same
        offline(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        MainActivityTest.tab(main, 1).performClick();
        RecyclerView list = Rows.viewOf(main, ContactFragment.class).findViewById(R.id.recycler);
        TestWait.until("tab rows", () -> list.getAdapter().getItemCount() > 0);
        // Six rows in this order: one tagged row, one group, three departments and the head count
        // row that ends the list.
        assertEquals(Arrays.asList("工程部|部门", "项目协调群", "总经办", "工程部", "财务部", "共5人"), Rows.of(list));
        offline(false);
        // The other device signs in on its own and posts a group create naming member u-1002, and
        // nothing here reloads the tab afterwards.
        new IMHubTest.OtherDevice("zhangwei", "zw123456").post("api/im/group/Create", "{\"memberIds\":[\"u-1002\"]}");
        // Seven rows means the group was added, with a name made from its members shown first.
        TestWait.until("new group", () -> list.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("张伟、李娜", "工程部|部门", "项目协调群"), Rows.of(list).subList(0, 3));

        DepartmentActivity top = open(main, list, "总经办");
        RecyclerView topRows = top.findViewById(R.id.recycler);
        // The top department lists its person before its sub-department.
        assertEquals(Arrays.asList("张伟", "行政组"), Rows.of(topRows).subList(0, 2));
        DepartmentActivity sub = open(top, topRows, "行政组");
        RecyclerView people = sub.findViewById(R.id.recycler);
        Rows.click(people, "周敏");
        PersonalActivity person = Robolectric.buildActivity(PersonalActivity.class,
                shadowOf(sub).getNextStartedActivity()).setup().get();
        person.findViewById(R.id.btn_send_message).performClick();
        Intent chat = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        // The receiver extra carries the chosen person's user id, u-1005.
        assertEquals("u-1005", chat.getStringExtra("BUNDLE_KEY_RECEIVER_ID"));
    }
}
