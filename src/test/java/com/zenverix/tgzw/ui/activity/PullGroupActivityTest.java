/*
 * Builds a group in PullGroupActivity opened with type "main", scrolling by the side index and
 * picking two contacts through Groups.create. It then opens the new group's
 * ChatGroupSettingActivity, follows its add-member Intent into a second picker of type "group",
 * and searches there while contact loading is held. The picker must finish with result code 200,
 * and the member count must rise from 3 to 4, first in the database and then in the settings list.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making a group from picked contacts, with the A-Z index, then adding a member found by name from the group's settings. */
@RunWith(RobolectricTestRunner.class)
public class PullGroupActivityTest extends BackendTestCase {

    @Test
    public void createsAGroupAndAddsAMember() {
        Rows.signedInAsLina();
        List<String> before = new ArrayList<>();
        // Ids stored beforehand let Groups.create tell the new group apart.
        for (Group g : SQLite.select().from(Group.class).queryList()) before.add(g.getId());
        PullGroupActivity picker = Groups.picker(new Intent().putExtra("BUNDLE_INTENT_TYPE", "main"));
        RecyclerView list = picker.findViewById(R.id.recycler_group);
        assertTrue(Rows.of(list).get(0).contains("刘洋"));

        // the letter Z of the 27-letter bar, 20 px each, scrolls the list to 张伟
        View index = picker.findViewById(R.id.iv_main);
        // 540 px tall over 27 slots is 20 px a slot. y = 25 × 20 + 10 = 510 is the middle of slot
        // 25, counting from 0, which is Z.
        index.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        index.layout(0, 0, 48, 540);
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 25 * 20 + 10, 0));
        assertEquals("Z", ((TextView) picker.findViewById(R.id.tv_index)).getText().toString());
        assertTrue(Rows.of(list, 100).get(0).contains("张伟"));
        // The ACTION_UP ends the touch begun by the ACTION_DOWN above.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 25 * 20 + 10, 0));

        Group group = Groups.create(picker, before, "刘洋", "王强");
        // Creating the group finishes the picker.
        assertTrue(picker.isFinishing());

        ChatGroupSettingActivity settings = Robolectric.buildActivity(ChatGroupSettingActivity.class,
                new Intent().putExtra("BUNDLE_KEY_GROUP_ID", group.getId())).setup().get();
        RecyclerView shown = settings.findViewById(R.id.rv_members);
        // Three members are lina plus the two picked.
        TestWait.until("3 members shown", () -> shown.getAdapter().getItemCount() == 3);
        settings.findViewById(R.id.ll_add_member).performClick();
        // The picker is started for a result, so its answer returns to the settings screen.
        Intent add = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("group", add.getStringExtra("BUNDLE_INTENT_TYPE"));
        // search opened and a name typed while the contacts still load
        CountDownLatch loading = TestWait.holdDatabase();
        PullGroupActivity more = Robolectric.buildActivity(PullGroupActivity.class, add).setup().get();
        TestWait.click(more.findViewById(R.id.im_search));
        ((EditText) more.findViewById(R.id.et_search)).setText("周敏");
        loading.countDown();
        RecyclerView found = more.findViewById(R.id.recycler_group);
        // Only 周敏 matches.
        TestWait.until("found by name", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        Rows.click(found, "周敏");
        more.findViewById(R.id.btn_submit).performClick();
        TestWait.until("picker closed", more::isFinishing);
        assertEquals(200, shadowOf(more).getResultCode());
        // The database count is awaited before the settings list is checked.
        TestWait.until("4 members stored", () -> Groups.members(group.getId()) == 4);
        TestWait.until("4 members shown", () -> shown.getAdapter().getItemCount() == 4);
    }
}
