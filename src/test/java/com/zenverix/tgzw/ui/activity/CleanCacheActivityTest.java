/*
 * Checks the cache screen's two clean buttons. Before the screen opens, the test puts a 50000-byte
 * file in the file cache and a 30000-byte file in Glide's photo cache directory, so both size
 * labels start above zero. Both sizes are compared with the text CleanCacheUtil gives for zero
 * bytes. The file cache is cleared at once, while the image cache is cleared later, so the test
 * waits for that label and then for a "清理完成" toast.
 */
package com.zenverix.tgzw.ui.activity;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.utils.CleanCacheUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Cleaning the file and temporary (image) caches from the "me" tab's cache screen. */
@RunWith(RobolectricTestRunner.class)
public class CleanCacheActivityTest extends BackendTestCase {

    @Test
    public void cleaningTheCachesDropsTheirSizes() throws Exception {
        File dir = new File(FileDownloadUtilNew.FILE_CACHE_PATH);
        // The folder may not exist yet in a fresh test environment.
        dir.mkdirs();
        Files.write(new File(dir, "report.pdf").toPath(), new byte[50000]);
        File images = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        Files.write(new File(images, "photo.0").toPath(), new byte[30000]);
        CleanCacheActivity clean = Robolectric.buildActivity(CleanCacheActivity.class).setup().get();
        TextView files = clean.findViewById(R.id.tv_file_cache_size);
        // Compares against the app's own formatting of zero bytes instead of a fixed string.
        String empty = CleanCacheUtil.getFormatSize(0);
        assertNotEquals(empty, files.getText().toString());

        clean.findViewById(R.id.btn_clean_file_cache).performClick();
        // Checked right after the click with no wait, so the file cache label updates at once.
        assertEquals(empty, files.getText().toString());

        TextView temporary = clean.findViewById(R.id.tv_glide_cache_size);
        assertNotEquals(empty, temporary.getText().toString());
        TestWait.click(clean.findViewById(R.id.btn_clean_temp_cache));
        // The image cache label changes later, so the test waits for it.
        TestWait.until("temporary cache cleaned", () -> empty.equals(temporary.getText().toString()));
        assertTrue(ShadowToast.showedToast("清理完成"));
    }
}
