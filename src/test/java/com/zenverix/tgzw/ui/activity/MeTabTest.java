/*
 * Tests the me tab of the main screen. meTab builds the main screen, taps tab 4 and idles the
 * looper, and text reads a view's text from the UserInfoFragment. The tests check the profile
 * fields and the settings entry, an update offered by the server whose apk is downloaded and
 * compared byte for byte, the no-update toast when the installed version name equals the server's,
 * and a company switch that restarts login with the other company id and then shows a message sent
 * before the switch.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.fragment.ActiveFragment;
import com.zenverix.tgzw.ui.fragment.UserInfoFragment;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.companyList;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab of the main screen: who is signed in, the settings, checking for an update, switching company (and its messages). */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends BackendTestCase {

    private static MainActivity meTab(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MainActivityTest.tab(main, 4).performClick();
        // Idling the main looper lets the tab switch finish before callers look up the fragment's
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) Rows.viewOf(main, UserInfoFragment.class).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInPersonsNamePostAndCompanyAndOpensSettings() {
        MainActivity main = meTab(startedMain(signIn("lina", "ln123456")));
        // The profile fills in later, so the name is awaited before the other fields are read.
        TestWait.until("profile", () -> "李娜".equals(text(main, R.id.tv_name)));
        assertEquals("工程师", text(main, R.id.tv_post));
        assertEquals("示例建设集团", text(main, R.id.tv_company));
        TestWait.click(main.findViewById(R.id.rl_user_info));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionShowsTheDialogAndDownloadsIt() throws Exception {
        MainActivity main = meTab(startedMain(signIn("lina", "ln123456")));
        main.findViewById(R.id.ll_update).performClick();
        // The title must match exactly, naming the version and the size, and is read from the
        // shadow since AlertDialog has no title getter.
        TestWait.until("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本2.1.0，大小24.6MB".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download lands in the app's external Downloads directory under a name built from the
        // version.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-release-2.1.0.apk");
        // Waiting on the length, 9 bytes for the expected text, keeps the read below from seeing a
        // file still being written.
        TestWait.until("apk downloaded", () -> apk.length() == "apk 2.1.0".length());
        assertEquals("apk 2.1.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void theServersVersionSaysThereIsNone() {
        MainActivity main = meTab(startedMain(signIn("lina", "ln123456")));
        // Setting the installed versionName to the server's version makes the check report no
        // update.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "2.1.0";
        main.findViewById(R.id.ll_update).performClick();
        TestWait.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本：v2.1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingCompanySignsInAgainWithTheOther() throws Exception {
        LoginActivity login = signIn("zhangwei", "zw123456");
        companyList().findViewHolderForAdapterPosition(0).itemView.performClick();
        MainActivity main = meTab(startedMain(login));
        TestWait.until("profile", () -> "示例建设集团".equals(text(main, R.id.tv_company)));

        // The message is sent before the switch, so it has to show up only after the second
        // sign-in.
        new IMHubTest.OtherDevice("chenjing", "cj123456").send("u-1001", false, "text", "{\"content\":\"桥梁检测报告已上传\"}");
        main.findViewById(R.id.iv_company_select).performClick();
        RecyclerView list = companyList();
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the other company; choosing it starts LoginActivity with company id cmp-2
        // instead of switching in place.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("cmp-2", restart.getStringExtra("BUNDLE_KEY_COMPANY_ID"));

        // Built from the restart intent, the login screen signs in again without typing, since
        // startedMain waits for the main screen straight away.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        MainActivity switched = meTab(startedMain(again));
        TestWait.until("other company", () -> "示例路桥公司".equals(text(switched, R.id.tv_company)));
        assertEquals("项目经理", text(switched, R.id.tv_post));
        // The stored company name changes along with the one shown.
        assertEquals("示例路桥公司", AccountUtil.getCompanyName());
        RecyclerView sessions = Rows.viewOf(switched, ActiveFragment.class).findViewById(R.id.recycler);
        TestWait.until("message waiting in the other company", () -> Rows.of(sessions).toString().contains("桥梁检测报告已上传"));
    }
}
