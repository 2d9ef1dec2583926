/*
 * A single Robolectric test of the first start. The login screen shows its account field, and
 * signing in opens the main screen with a "login" intent type. Sign-in also stores the contacts, a
 * group with 4 members and the account's user id. A later login screen passes straight on to the
 * main screen because the session stays stored.
 */
package com.zenverix.tgzw.ui.activity;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.GroupMemberHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: the login screen shows; signing in syncs the contacts and opens the main screen; the session is kept. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestCase {

    @Test
    public void signingInSyncsTheContactsAndOpensTheMainScreenThenTheSessionIsKept() {
        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.et_account));
        LoginActivity activity = signIn("lina", "ln123456");
        assertEquals("login", startedMain(activity).getStringExtra("BUNDLE_INTENT_TYPE"));
        // Syncing runs in the background, so the test waits until the user, the group and all 4 of
        // the group's members are in the local database.
        TestWait.until("contacts, groups and members stored", () -> UserHelper.findFromLocalById("u-1001") != null
                && GroupHelper.findFromLocalById("g-102") != null
                && GroupMemberHelper.findFromLocalByGroupId("g-102").size() == 4);
        assertEquals("u-1002", AccountUtil.getUserId());

        // the next start goes straight to the main screen
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen starts the main screen at once, using the session kept from the
        // sign-in above.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

}
