package com.zenverix.tgzw.ui.activity;

import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.utils.CleanCacheUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cleaning the file and temporary caches (Glide keeps the first Application: alone in its class). */
@RunWith(RobolectricTestRunner.class)
public class CleanCacheActivityTest {

    @BeforeClass
    public static void server() {
        TestBackend.url();
    }

    @Test
    public void cleaningTheCachesDropsTheirSizes() throws Exception {
        File dir = new File(FileDownloadUtilNew.FILE_CACHE_PATH);
        dir.mkdirs();
        Files.write(new File(dir, "report.pdf").toPath(), new byte[50000]);
        Files.write(new File(Glide.getPhotoCacheDir(Application.getInstance()), "photo.0").toPath(), new byte[30000]);
        CleanCacheActivity clean = Robolectric.buildActivity(CleanCacheActivity.class).setup().get();
        TextView files = clean.findViewById(R.id.tv_file_cache_size);
        TextView temp = clean.findViewById(R.id.tv_glide_cache_size);
        String empty = CleanCacheUtil.getFormatSize(0);
        assertNotEquals(empty, files.getText().toString());
        assertNotEquals(empty, temp.getText().toString());

        clean.findViewById(R.id.btn_clean_file_cache).performClick();
        assertEquals(empty, files.getText().toString());
        // Glide clears its disk cache on a thread of its own, then the screen shows the sizes again
        ShadowToast.reset();
        clean.findViewById(R.id.btn_clean_temp_cache).performClick();
        for (long end = System.currentTimeMillis() + 60000; ShadowToast.getTextOfLatestToast() == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals(empty, temp.getText().toString());
    }
}
