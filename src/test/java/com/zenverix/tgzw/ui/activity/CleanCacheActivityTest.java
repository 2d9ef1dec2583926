package com.zenverix.tgzw.ui.activity;

import android.widget.TextView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.utils.CleanCacheUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Cleaning the file cache from the "me" tab's cache screen. */
@RunWith(RobolectricTestRunner.class)
public class CleanCacheActivityTest {

    @BeforeClass
    public static void server() {
        TestBackend.url();
    }

    @Test
    public void cleaningTheFileCacheDropsItsSize() throws Exception {
        File dir = new File(FileDownloadUtilNew.FILE_CACHE_PATH);
        dir.mkdirs();
        Files.write(new File(dir, "report.pdf").toPath(), new byte[50000]);
        CleanCacheActivity clean = Robolectric.buildActivity(CleanCacheActivity.class).setup().get();
        TextView files = clean.findViewById(R.id.tv_file_cache_size);
        String empty = CleanCacheUtil.getFormatSize(0);
        assertNotEquals(empty, files.getText().toString());

        clean.findViewById(R.id.btn_clean_file_cache).performClick();
        assertEquals(empty, files.getText().toString());
    }
}
