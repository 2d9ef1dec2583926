/*
 * Switching notifications off and on again from the settings of lina's chat with 张伟 (u-1001). The
 * test waits for the conversation to exist locally, then opens the settings screen for it as a
 * friend. Each tap on the switch must reach both the stored user and the stored conversation, and
 * both flags must end up the same.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.widget.Switch;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Muting and unmuting a one-to-one chat from its settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserSettingActivityTest extends BackendTestCase {

    @Test
    public void mutesAndUnmutesTheChat() {
        Rows.signedInAsLina();
        // The switch works on the conversation, so it must be stored before the screen opens.
        TestWait.until("conversation", () -> SessionHelper.findFromLocal("u-1001") != null);
        ChatUserSettingActivity settings = Robolectric.buildActivity(ChatUserSettingActivity.class, new Intent()
                .putExtra("BUNDLE_KEY_USER_ID", "u-1001").putExtra("BUNDLE_KEY_RECEIVER_TYPE", "friend")).setup().get();
        Switch notify = settings.findViewById(R.id.sw_notify);
        notify.performClick();
        // Both stored records must turn off, not only one of them.
        TestWait.until("muted", () -> !UserHelper.findFromLocalById("u-1001").isNotify()
                && !SessionHelper.findFromLocal("u-1001").isNotify());
        notify.performClick();
        TestWait.until("unmuted", () -> UserHelper.findFromLocalById("u-1001").isNotify()
                && SessionHelper.findFromLocal("u-1001").isNotify());
    }
}
