/*
 * Helps tests make a group through PullGroupActivity and read group members back from the
 * database. create records the ids of the stored groups, opens the picker in main mode, taps each
 * named person and submits, then polls until a group with a new id is stored along with one member
 * more than the names given. members counts the GroupMember rows of a group id.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.GroupMember_Table;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** A new group made through the group picker, and the members the database holds. */
final class Groups {

    private Groups() {
    }

    static long members(String groupId) {
        return SQLite.select().from(GroupMember.class).where(GroupMember_Table.groupId.eq(groupId)).queryList().size();
    }

    /**
     * Waits until the picker's adapter exists and has rows, since taps by name need them.
     */
    static PullGroupActivity picker(Intent intent) {
        PullGroupActivity picker = Robolectric.buildActivity(PullGroupActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_group);
        TestWait.until("contacts to pick", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return picker;
    }

    /** Picks these people in a new picker, submits, and returns the group once it and its members are stored. */
    static Group create(String... names) {
        List<String> before = new ArrayList<>();
        for (Group g : SQLite.select().from(Group.class).queryList()) before.add(g.getId());
        return create(picker(new Intent().putExtra("BUNDLE_INTENT_TYPE", "main")), before, names);
    }

    /**
     * before must hold the group ids present before submit, because a group already in it is never
     * returned.
     */
    static Group create(PullGroupActivity picker, List<String> before, String... names) {
        RecyclerView list = picker.findViewById(R.id.recycler_group);
        for (String name : names) Rows.click(list, name);
        picker.findViewById(R.id.btn_submit).performClick();
        // A one-element array lets the lambda hand out the group it found.
        Group[] made = new Group[1];
        TestWait.until("group stored", () -> {
            for (Group g : SQLite.select().from(Group.class).queryList()) {
                // If more than one new group appears, the last one in query order is kept.
                if (!before.contains(g.getId())) made[0] = g;
            }
            // One member more than the picked names is needed; for example three names wait for
            // four member rows.
            return made[0] != null && members(made[0].getId()) == names.length + 1;
        });
        return made[0];
    }
}
