/*
 * Robolectric test of editing the work tab's favourite menus. The test opens the edit screen from
 * the tab's add item, removes one favourite and adds two, then saves. Both the tab already on
 * screen and a newly built tab must list the saved order. The device is then logged out through
 * the API, and a fresh edit screen must show a failure dialog on save and stay open. favourites
 * reads the flattened visible texts, so it depends on their depth-first order.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.api.ApplicationApi;
import com.zenverix.tgzw.data.request.EquipmentInfoRequest;
import com.zenverix.tgzw.utils.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.click;
import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.find;
import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.signIn;
import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.texts;
import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.workTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the favourite menus from the work tab: saved to the server and shown on the tab; a refusal shows. */
@RunWith(RobolectricTestRunner.class)
public class WorkUsefulEditActivityTest extends BackendTestCase {

    /** The favourites header's titles: after its heading, up to the "添加" item or the menu tree. */
    private static List<String> favourites(View root) {
        List<String> shown = texts(root);
        // The list ends at the add item when it is shown, else at the first tree heading; texts
        // [常用功能, A, B, 添加, …] give [A, B].
        int end = shown.indexOf("添加") >= 0 ? shown.indexOf("添加") : shown.indexOf("办公");
        return shown.subList(shown.indexOf("常用功能") + 1, end);
    }

    /** Taps the add or remove button of the first item showing this title. */
    private static void operate(View root, String title) {
        View item = find(root, title);
        while (item.findViewById(R.id.iv_operation) == null) item = (View) item.getParent();
        item.findViewById(R.id.iv_operation).performClick();
    }

    private static void dialogShows(String text) {
        // The save's answer arrives asynchronously, so this waits until the latest dialog shows
        // the text.
        TestWait.until(text, () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }

    @Test
    public void addRemoveSaveAndARefusal() {
        signIn("zhangwei", "zw123456");
        FragmentActivity host = workTab(2);
        View tab = host.getWindow().getDecorView();
        assertEquals(Arrays.asList("我的考勤", "直营施工日志"), favourites(tab));
        click(tab, "添加");
        Intent intent = shadowOf(host).getNextStartedActivity();
        WorkUsefulEditActivity edit = Robolectric.buildActivity(WorkUsefulEditActivity.class, intent).setup().get();
        View root = edit.getWindow().getDecorView();
        assertEquals(Arrays.asList("我的考勤", "直营施工日志"), favourites(root));

        // One favourite is removed and two are added; the added ones come after the kept one in
        // the order asserted below.
        operate(root, "我的考勤");
        operate(root, "请假申请");
        operate(root, "财务报销");
        List<String> saved = Arrays.asList("直营施工日志", "请假申请", "财务报销");
        assertEquals(saved, favourites(root));
        edit.findViewById(R.id.tv_save).performClick();
        dialogShows("常用功能保存成功");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(edit.isFinishing());
        // The tab built before editing shows the new order without being rebuilt, and so does a
        // tab newly loaded from the server; workTab(3) waits for the three favourites.
        assertEquals(saved, favourites(tab));
        assertEquals(saved, favourites(workTab(3).getWindow().getDecorView()));

        // Logs the device out on the server, after which a save from a fresh edit screen is
        // expected to fail.
        RetrofitFactory.getInstance().create(ApplicationApi.class).equipmentInfoLogout(new EquipmentInfoRequest(
                "test-device", "test", "zhangwei", null, null, null, null, null, null, "0", null)).blockingFirst();
        WorkUsefulEditActivity refused = Robolectric.buildActivity(WorkUsefulEditActivity.class, intent).setup().get();
        refused.findViewById(R.id.tv_save).performClick();
        dialogShows("保存失败");
        assertFalse(refused.isFinishing());
    }
}
