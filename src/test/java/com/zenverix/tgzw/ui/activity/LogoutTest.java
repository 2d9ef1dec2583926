/*
 * Signs in, logs out from SettingsActivity by confirming its dialog, and expects the application
 * to start LoginActivity with the login state cleared. It then signs in on a LoginActivity built
 * from that intent with a different account and waits until that account's conversations list
 * shows a message only it has.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.ui.fragment.ActiveFragment;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the settings and signing in again as someone else (depends on the kept login: alone in its class). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends BackendTestCase {

    @Test
    public void loggingOutReturnsToTheLoginScreenWhereAnotherGetsTheirConversations() {
        startedMain(signIn("lina", "ln123456"));
        assertTrue(AccountUtil.isLogin());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        // The login screen is started from the application, not from the settings activity, so the
        // application's shadow is asked.
        Intent back = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(AccountUtil.isLogin());

        // Building the login screen from the back intent passes on any extras the logout put
        // there.
        LoginActivity login = signIn(Robolectric.buildActivity(LoginActivity.class, back).setup().get(), "wangqiang", "wq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedMain(login)).setup().get();
        RecyclerView sessions = Rows.viewOf(main, ActiveFragment.class).findViewById(R.id.recycler);
        // Rows.of gives the rows' texts, and the wait passes once any of them holds the expected
        // message.
        TestWait.until("wangqiang's conversations", () -> Rows.of(sessions).toString().contains("明天上午九点开项目协调会。"));
    }
}
