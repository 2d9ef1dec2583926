/*
 * Robolectric tests of the settings screens against the test backend: changing the password,
 * sending feedback and loading the agreement page. toastAfter clears the toast record, runs an
 * action, then waits for a new toast, so each assertion reads the toast that its own action
 * produced. nextStarted polls the application for the next activity started from anywhere in the
 * app.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.baselibrary.common.Constant;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the "me" tab: password, feedback and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends BackendTestCase {

    private static String toastAfter(Runnable action) {
        // Resetting first matters; without it the wait would return at once with a toast left over
        // from an earlier step.
        ShadowToast.reset();
        action.run();
        TestWait.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Runnable change(SettingsActivity settings, String old, String pass, String repeat) {
        // Returned without running, so toastAfter can reset toasts before the fields are filled
        // and the button is clicked.
        return () -> {
            ((EditText) settings.findViewById(R.id.et_old_password)).setText(old);
            ((EditText) settings.findViewById(R.id.et_new_password)).setText(pass);
            ((EditText) settings.findViewById(R.id.et_repeat_password)).setText(repeat);
            settings.findViewById(R.id.btn_change_password).performClick();
        };
    }

    private static Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it polled, since a lambda may only
        // capture effectively final locals; polling consumes the intent, so it must be kept rather
        // than fetched again.
        Intent[] next = new Intent[1];
        TestWait.until("next screen", () -> (next[0] = shadowOf(Application.getInstance()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void changingThePasswordRefusesBadInputAndTheNewOneSignsIn() {
        startedMain(signIn("liuyang", "ly123456"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The cases run in order: empty new password, mismatched repeat, wrong old password, then
        // success; only the last one changes the server's password, so each earlier case still
        // uses the original.
        assertEquals("账户名密码不能为空！", toastAfter(change(settings, "ly123456", "", "")));
        assertEquals("密码输入不一致！", toastAfter(change(settings, "ly123456", "ly654321", "ly654322")));
        assertEquals("原密码错误", toastAfter(change(settings, "wrong", "ly654321", "ly654321")));
        assertEquals("密码修改成功，请重新登录", toastAfter(change(settings, "ly123456", "ly654321", "ly654321")));
        // After a successful change the app starts the login screen and clears the local login,
        // and then the new password signs in.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AccountUtil.isLogin());
        startedMain(signIn("liuyang", "ly654321"));
    }

    @Test
    public void feedbackIsSent() {
        startedMain(signIn("lina", "ln123456"));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("内容不能为空！", toastAfter(() -> feedback.findViewById(R.id.btn_submit).performClick()));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("打卡页面很好用");
        assertEquals("提交成功！", toastAfter(() -> feedback.findViewById(R.id.btn_submit).performClick()));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theAgreementPageIsLoaded() throws Exception {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // The URL the WebView was last asked to load must be the configured base URL plus the
        // privacy page path; the test then fetches that URL itself and checks the page text.
        String url = shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(Constant.URL + "homepage/privacy.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }
    }
}
