/*
 * Creates a group owned by the signed-in user with three more members, then drives its settings
 * screen through rename, mute and unmute, removing a member, transferring ownership and leaving.
 * Each result is checked in the local group and conversation records and on screen. A text is sent
 * locally first so the group has a conversation whose title and notify flag can be checked. A
 * second group is made for dissolving, because after the transfer and the leave the first group is
 * no longer the user's.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.data.db.helper.SendHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Group settings: rename, mute, remove, transfer, leave and dissolve, seen in the database and the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupSettingActivityTest extends BackendTestCase {

    /**
     * Opens the settings screen for the given group, passing the id in the extra the screen reads.
     */
    private static ChatGroupSettingActivity settings(String groupId) {
        return Robolectric.buildActivity(ChatGroupSettingActivity.class,
                new Intent().putExtra("BUNDLE_KEY_GROUP_ID", groupId)).setup().get();
    }

    /**
     * Used for both removal and transfer. Clicks the settings button, builds the picker from the
     * intent it started for a result, waits for its members and clicks the named one. Removal then
     * still needs the submit button, and transfer needs a confirmation dialog.
     */
    private static RemoveGroupActivity pickMember(ChatGroupSettingActivity settings, int button, String name) {
        settings.findViewById(button).performClick();
        RemoveGroupActivity pick = Robolectric.buildActivity(RemoveGroupActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = pick.findViewById(R.id.recycler);
        TestWait.until("members to pick", () -> list.getAdapter().getItemCount() > 0);
        Rows.click(list, name);
        return pick;
    }

    /**
     * Presses the positive button of the latest dialog, the confirmation that the previous click
     * opened.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
    }

    @Test
    public void eachSettingReachesTheDatabaseAndTheConversation() {
        Rows.signedInAsLina();
        String id = Groups.create("刘洋", "王强", "周敏").getId();
        // The local send creates the conversation that the rename and mute checks read.
        SendHelper.getInstance().sendTextLocal(new ArrayList<>(), "各位好", id, "group");
        TestWait.until("conversation", () -> SessionHelper.findFromLocal(id) != null);
        ChatGroupSettingActivity settings = settings(id);
        RecyclerView members = settings.findViewById(R.id.rv_members);
        // Four members: the creator and the three named.
        TestWait.until("4 members shown", () -> members.getAdapter().getItemCount() == 4);

        settings.findViewById(R.id.ll_group_name).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_group_name)).setText("试验群");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename must reach the group record, the conversation title and the screen, so all
        // three are checked in one poll.
        TestWait.until("renamed", () -> "试验群".equals(GroupHelper.findFromLocalById(id).getName())
                && "试验群".equals(SessionHelper.findFromLocal(id).getTitle())
                && "试验群".equals(((TextView) settings.findViewById(R.id.tv_group_name)).getText().toString()));

        Switch notify = settings.findViewById(R.id.sw_notify);
        // Two clicks: the first mutes and the second unmutes, each checked in both the group and
        // the conversation.
        notify.performClick();
        TestWait.until("muted", () -> !GroupHelper.findFromLocalById(id).isNotify()
                && !SessionHelper.findFromLocal(id).isNotify());
        notify.performClick();
        TestWait.until("unmuted", () -> GroupHelper.findFromLocalById(id).isNotify()
                && SessionHelper.findFromLocal(id).isNotify());

        RemoveGroupActivity remove = pickMember(settings, R.id.ll_remove_member, "周敏");
        remove.findViewById(R.id.btn_submit).performClick();
        // The picker finishes, and the member count drops to 3 in both the store and the list.
        TestWait.until("removed", () -> remove.isFinishing() && Groups.members(id) == 3
                && members.getAdapter().getItemCount() == 3);

        RemoveGroupActivity transfer = pickMember(settings, R.id.ll_transfer_owner, "王强");
        confirm();
        // After the transfer the user is no longer the owner, so the dissolve button is hidden.
        TestWait.until("transferred", () -> transfer.isFinishing()
                && "u-1003".equals(GroupHelper.findFromLocalById(id).getOwnerId())
                && settings.findViewById(R.id.btn_dissolve).getVisibility() == View.GONE);

        settings.findViewById(R.id.btn_quit).performClick();
        confirm();
        // Leaving removes the local group and closes the settings screen.
        TestWait.until("left", () -> GroupHelper.findFromLocalById(id) == null && settings.isFinishing());

        // A fresh group created and owned by the user, so dissolve is offered.
        String own = Groups.create("刘洋").getId();
        ChatGroupSettingActivity mine = settings(own);
        mine.findViewById(R.id.btn_dissolve).performClick();
        confirm();
        TestWait.until("dissolved", () -> GroupHelper.findFromLocalById(own) == null && mine.isFinishing());
    }
}
