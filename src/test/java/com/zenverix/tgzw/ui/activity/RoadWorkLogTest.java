/*
 * Signs in as wangqiang and walks the road-work screens, building each next activity from the
 * Intent the previous screen queued in Robolectric. Screens are checked by waiting for texts
 * anywhere in the decor view. pick fills one row of the add form through its picker screen. After
 * saving, the new log is also read straight from the server through WorksApi, then deleted through
 * the confirm dialog.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.api.WorksApi;
import com.zenverix.tgzw.data.response.RoadWorkLogListResponse;
import com.zenverix.tgzw.utils.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.click;
import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.find;
import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.signIn;
import static com.zenverix.tgzw.ui.fragment.WorkFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Road-work logs: the ZY and LY project lists, a project's logs by month, adding a log and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class RoadWorkLogTest extends BackendTestCase {

    /**
     * Runs the screen through setup, that is create, start and resume, with the given Intent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits for each text in turn and returns the decor view for the texts and click helpers.
     */
    private static View shown(Activity activity, String... texts) {
        View root = activity.getWindow().getDecorView();
        for (String text : texts) TestWait.until(text, () -> texts(root).contains(text));
        return root;
    }

    /**
     * Taps a form row, checks that it started the expected picker, picks the item on the picker
     * screen and confirms. Confirming must finish the picker.
     */
    private static void pick(Activity add, int row, Class<? extends Activity> picker, String item) {
        add.findViewById(row).performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity screen = open(picker, intent);
        click(shown(screen, item), item);
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void projectsLogsOfAMonthAddAndDelete() throws Exception {
        signIn("wangqiang", "wq123456");
        Intent projects = new Intent(Application.getInstance(), RoadWorkProjectListActivity.class);
        // Each list gets its own copy of the base Intent, so the type extras do not overwrite each
        // other.
        RoadWorkProjectListActivity ly = open(RoadWorkProjectListActivity.class, new Intent(projects).putExtra("BUNDLE_KEY_ROADWORK_TYPE", "LY"));
        shown(ly, "联营施工日志", "滨江大道联营项目");
        RoadWorkProjectListActivity zy = open(RoadWorkProjectListActivity.class, new Intent(projects).putExtra("BUNDLE_KEY_ROADWORK_TYPE", "ZY"));
        View zyRoot = shown(zy, "直营施工日志", "环城路改造工程", "滨河公园景观工程");
        // The ZY list leaves out the LY project.
        assertFalse(texts(zyRoot).contains("滨江大道联营项目"));

        click(zyRoot, "环城路改造工程");
        RoadWorkLogListActivity list = open(RoadWorkLogListActivity.class, shadowOf(zy).getNextStartedActivity());
        // The month label counts its logs: "(1)" is the single May log.
        View listRoot = shown(list, "2024-06-03", "2024-05-06", "2024年5月(1)");
        click(listRoot, "2024年5月(1)");
        // Tapping the month shows only May, so the June log disappears.
        TestWait.until("May only", () -> !texts(listRoot).contains("2024-06-03"));

        list.findViewById(R.id.tv_add).performClick();
        RoadWorkLogAddActivity add = open(RoadWorkLogAddActivity.class, shadowOf(list).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.tv_log_time)).setText("2024-05-20");
        ((TextView) add.findViewById(R.id.et_progress_work)).setText("K1+500路面摊铺");
        pick(add, R.id.ll_force, RoadWorkLogForceActivity.class, "孙建国");
        pick(add, R.id.ll_material, RoadWorkLogMaterialActivity.class, "C30商品混凝土 C30");
        pick(add, R.id.ll_mechanical, RoadWorkLogMechanicalActivity.class, "压路机 XS223");
        File photo = File.createTempFile("site", ".jpg");
        // Five bytes beginning with the JPEG start marker are enough for the upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        add.uploadPhotos(Collections.singletonList(photo));
        TextView photoCount = add.findViewById(R.id.tv_photo_count);
        // One uploaded photo turns the counter to "1/9".
        TestWait.until("photo uploaded", () -> "1/9".equals(photoCount.getText().toString()));
        add.findViewById(R.id.btn_submit).performClick();
        TestWait.until("saved", add::isFinishing);

        // The new log shows its date and a summary line built from the picked worker, machine and
        // material, and May now counts 2.
        shown(list, "2024-05-20", "孙建国(钢筋工)；压路机2台；C30商品混凝土 120方", "2024年5月(2)");
        RoadWorkLogListResponse.DataBean saved = null;
        // Reads page 1 of up to 100 May logs for p-zy-1 straight from the server, blocking until
        // the response arrives.
        for (RoadWorkLogListResponse.DataBean log : RetrofitFactory.getInstance().create(WorksApi.class)
                .getRoadWorkLogList("p-zy-1", "2024-05", 1, 100).blockingFirst().getData()) {
            if ("2024-05-20".equals(log.getLogTime())) saved = log;
        }
        // The server's copy has a non-empty image path.
        assertFalse(saved.getImgSrc().isEmpty());

        ((View) find(listRoot, "2024-05-20").getParent()).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        TestWait.until("deleted", () -> !texts(listRoot).contains("2024-05-20"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the new log goes; the May 6 log stays.
        assertTrue(texts(listRoot).contains("2024-05-06"));
    }
}
