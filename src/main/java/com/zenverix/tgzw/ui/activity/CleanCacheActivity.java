/*
 * Shows and clears two caches: the file cache, summed over the download and voice folders, and
 * Glide's photo cache directory. showCacheSize measures both from disk. It runs on start and again
 * after each clean, so the labels show what is left.
 */
package com.zenverix.tgzw.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.utils.CleanCacheUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;
import com.zenverix.tgzw.utils.ToastUtil;

import java.io.File;

/**
 * 清理缓存: the file cache holds downloaded chat files and voice clips, the temporary cache is
 * Glide's image cache.
 */
public class CleanCacheActivity extends BaseActivity {

    @BindView(R.id.tv_file_cache_size)
    TextView tvFileCacheSize;
    @BindView(R.id.tv_glide_cache_size)
    TextView tvGlideCacheSize;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_clean_cache;
    }

    @Override
    protected void initData() {
        showCacheSize();
    }

    private void showCacheSize() {
        // Both folders count as one figure, e.g. 3 MB of files plus 512 KB of voice clips is
        // formatted as a single size.
        long fileSize = CleanCacheUtil.getFolderSize(new File(FileDownloadUtilNew.FILE_CACHE_PATH))
                + CleanCacheUtil.getFolderSize(new File(FileDownloadUtilNew.VOICE_CACHE_PATH));
        tvFileCacheSize.setText(CleanCacheUtil.getFormatSize(fileSize));
        // Only Glide's disk directory is measured; its memory cache is not counted.
        tvGlideCacheSize.setText(CleanCacheUtil.getFormatSize(CleanCacheUtil.getFolderSize(Glide.getPhotoCacheDir(this))));
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_clean_file_cache)
    public void onBtnCleanFileCacheClicked() {
        // Deletes synchronously on the main thread, then measures again so the label drops to what
        // remains.
        CleanCacheUtil.deleteFolderFile(new File(FileDownloadUtilNew.FILE_CACHE_PATH));
        CleanCacheUtil.deleteFolderFile(new File(FileDownloadUtilNew.VOICE_CACHE_PATH));
        showCacheSize();
        ToastUtil.showShortToast("清理完成");
    }

    @OnClick(R.id.btn_clean_temp_cache)
    public void onBtnCleanTempCacheClicked() {
        // Glide requires clearMemory on the main thread, so it runs here before the worker starts.
        Glide.get(this).clearMemory();
        // Glide clears its disk cache only off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may close while the disk is being cleared; the check keeps it
                        // from touching views of a destroyed activity.
                        if (!isDestroyed()) {
                            showCacheSize();
                            ToastUtil.showShortToast("清理完成");
                        }
                    }
                });
            }
        }).start();
    }
}
