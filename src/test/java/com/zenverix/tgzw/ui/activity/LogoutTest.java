package com.zenverix.tgzw.ui.activity;

import android.app.Dialog;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.common.Application;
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

/** Logging out from the settings (depends on the kept login: alone in its class). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends BackendTestCase {

    @Test
    public void loggingOutReturnsToTheLoginScreen() {
        startedMain(signIn("lina", "ln123456"));
        assertTrue(AccountUtil.isLogin());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(Application.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountUtil.isLogin());
    }
}
