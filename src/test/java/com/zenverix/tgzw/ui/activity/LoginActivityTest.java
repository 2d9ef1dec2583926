/*
 * Signs in through the real login screen and provides helpers that other tests in this package
 * reuse. signIn types the credentials and taps the button, startedMain waits for the main screen's
 * intent and then calls IMHubTest.pushServiceRuns, and companyList finds the company picker dialog
 * and lays it out. The two tests check that a wrong password leaves the screen open with a toast,
 * and that a two-company account picks its second company.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Signing in against the backend stand-in: refused, and with an account of two companies. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTestCase {

    static LoginActivity signIn(String account, String password) {
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), account, password);
    }

    /** Types the account and password into this login screen and taps 登录. */
    public static LoginActivity signIn(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Only the tap is made here; the response is awaited by the caller through startedMain,
        // companyList or a toast.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    static Intent startedMain(LoginActivity activity) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, since
        // getNextStartedActivity removes it from the queue and a second call would not return it.
        TestWait.until("main screen started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Fails if the first activity started is anything but MainActivity.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        IMHubTest.pushServiceRuns();
        return next[0];
    }

    /** The company choice a person of two companies is shown, laid out for taps. */
    static RecyclerView companyList() {
        RecyclerView[] found = new RecyclerView[1];
        // Both the dialog and the list inside it are waited for, since the dialog may exist before
        // its list is found.
        TestWait.until("company list", () -> ShadowDialog.getLatestDialog() != null
                && (found[0] = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_login_select)) != null);
        // Measuring and laying out on 400 by 800 creates the view holders that callers tap through
        // findViewHolderForAdapterPosition.
        found[0].measure(0, 0);
        found[0].layout(0, 0, 400, 800);
        return found[0];
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheScreenStays() {
        LoginActivity activity = signIn("lina", "wrong");
        TestWait.until("message", () -> ShadowToast.getTextOfLatestToast() != null);
        // After a refused sign-in the screen neither finishes nor starts any activity.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAccountOfTwoCompaniesChoosesOne() {
        LoginActivity activity = signIn("zhangwei", "zw123456");
        RecyclerView list = companyList();
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        startedMain(activity);
        assertEquals("示例路桥公司", AccountUtil.getCompanyName());
    }
}
