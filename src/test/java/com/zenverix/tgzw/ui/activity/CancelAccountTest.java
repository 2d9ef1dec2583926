package com.zenverix.tgzw.ui.activity;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling the account from the settings: permanent for the stand-in, so alone in its class. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest extends BackendTestCase {

    @Test
    public void aCancelledAccountCannotSignInAgain() {
        startedMain(signIn("zhaolei", "zl123456"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_cancel_account).performClick();
        // The latest dialog is the confirmation opened by the button; its positive button starts
        // the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        TestWait.until("cancelled", () -> ShadowToast.showedToast("账号已注销"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(Application.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountUtil.isLogin());

        LoginActivity again = signIn("zhaolei", "zl123456");
        TestWait.until("refused", () -> ShadowToast.showedToast("该账号已注销"));
        // When sign-in is refused, the login screen does not finish.
        assertFalse(again.isFinishing());
        assertFalse(AccountUtil.isLogin());
    }
}
