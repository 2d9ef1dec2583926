/*
 * Robolectric test of the work tab, plus helpers that other tests import. The helpers sign in
 * through the login API and host WorkFragment in a bare activity, waiting for its data. They
 * collect visible texts depth-first after laying the view out at 1080x6000, and find or click
 * views by exact text. The test checks the order of the favourites and tree headings, then where
 * items lead: a web link, a folder dialog, the attendance screen and a project list. It ends with
 * a folder set as a favourite through the API.
 */
package com.zenverix.tgzw.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.api.AccountApi;
import com.zenverix.tgzw.data.api.WorksApi;
import com.zenverix.tgzw.data.request.LoginRequest;
import com.zenverix.tgzw.data.request.SetUsefulWorkMenusRequest;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.ui.activity.AttendanceActivity;
import com.zenverix.tgzw.ui.activity.RoadWorkProjectListActivity;
import com.zenverix.tgzw.ui.activity.WebViewActivity;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The work tab: the menu tree and the favourites from the server (a folder among them), and where its items lead. */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest extends BackendTestCase {

    /** Signs in through the app's own API and keeps the account as the login screen does. */
    public static void signIn(String account, String password) {
        // Fails with the server's message unless the code is 0, then stores the returned data as
        // the logged-in account.
        LoginResponse response = RetrofitFactory.getInstance().create(AccountApi.class)
                .login(new LoginRequest(account, password, null)).blockingFirst();
        assertEquals(response.getMsg(), 0, response.getCode());
        AccountUtil.login(response.getData());
    }

    /** The work tab in a host screen, once its menus and favourites arrived (zhangwei: 2 favourites). */
    public static FragmentActivity workTab(int favourites) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkFragment()).commitNow();
        // Waits until a tree item shows and at least 2 + favourites + 1 texts are visible; for 2
        // favourites that is 5.
        TestWait.until("menus and favourites", () -> texts(host.getWindow().getDecorView()).contains("请假申请")
                && texts(host.getWindow().getDecorView()).size() >= 2 + favourites + 1);
        return host;
    }

    /** The texts of all shown TextViews under root, after laying it out on a tall screen. */
    public static List<String> texts(View root) {
        // Laying the view out on a tall fixed-size screen makes lists bind and place their rows,
        // so texts far down the tab are collected too.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible cuts off its whole subtree, unlike Rows.texts, which checks
        // only each TextView itself.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first shown TextView with this text under root. */
    public static TextView find(View root, String text) {
        // Lays root out first so that list rows exist before the search.
        texts(root);
        return find0(root, text);
    }

    private static TextView find0(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Needs an exact match of the whole text; a text that only contains the string does not
        // count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find0(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row that shows this text (the nearest ancestor that listens for clicks). */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static Intent started(FragmentActivity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void theTreeAndTheFavouritesLeadToTheirScreens() {
        signIn("zhangwei", "zw123456");
        FragmentActivity host = workTab(2);
        View root = host.getWindow().getDecorView();
        List<String> shown = texts(root);
        // The two favourites sit just before the add item, in the order the server gave.
        assertEquals(shown.toString(), "我的考勤", shown.get(shown.indexOf("添加") - 2));
        assertEquals("直营施工日志", shown.get(shown.indexOf("添加") - 1));
        // Each tree heading must be followed directly by its first child.
        assertEquals(shown.indexOf("办公") + 1, shown.indexOf("日常办公"));
        assertEquals(shown.indexOf("工程") + 1, shown.indexOf("施工管理"));

        click(root, "请假申请");
        Intent web = started(host);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.portal.example/work/flow/leave", web.getStringExtra("BUNDLE_KEY_WEB_URL"));

        // A folder opens a dialog of its children; clicking one of them starts the web view with
        // that child's link.
        click(root, "财务报销");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        click(dialog.getWindow().getDecorView(), "费用报销");
        assertEquals("https://www.portal.example/work/flow/expense", started(host).getStringExtra("BUNDLE_KEY_WEB_URL"));

        click(root, "我的考勤");
        assertEquals(AttendanceActivity.class.getName(), started(host).getComponent().getClassName());
        click(root, "联营施工日志"); // in the tree only, and with no link: the app's own screen all the same
        Intent logs = started(host);
        assertEquals(RoadWorkProjectListActivity.class.getName(), logs.getComponent().getClassName());
        assertEquals("LY", logs.getStringExtra("BUNDLE_KEY_ROADWORK_TYPE"));

        // Sets the favourites on the server to menu ids 103 and 101; the new tab then waits until
        // the folder appears before the add item.
        RetrofitFactory.getInstance().create(WorksApi.class).setUsefulWorkMenus(new SetUsefulWorkMenusRequest(Arrays.asList(103, 101))).blockingFirst();
        FragmentActivity favourites = workTab(2);
        View row = favourites.getWindow().getDecorView();
        TestWait.until("the folder among the favourites", () -> texts(row).indexOf("财务报销") < texts(row).indexOf("添加"));
        click(row, "财务报销");
        View folder = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(folder, "差旅报销"));
        click(folder, "费用报销");
        assertEquals("https://www.portal.example/work/flow/expense", started(favourites).getStringExtra("BUNDLE_KEY_WEB_URL"));
    }
}
