package com.zenverix.tgzw.utils;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.zenverix.tgzw.common.Application;

import java.io.File;

/**
 * Cache folders of downloaded chat files, voice clips and the splash image, and the state of the
 * downloads Aria runs into them. VOICE_CACHE_PATH and FILE_CACHE_PATH end with "/";
 * SPLASH_CACHE_PATH is the folder itself (callers add "/splash").
 */
public class FileDownloadUtilNew {
    public static final String VOICE_CACHE_PATH = getCacheRoot(Application.getInstance()) + "/voice/";
    public static final String FILE_CACHE_PATH = getCacheRoot(Application.getInstance()) + "/file/";
    public static final String SPLASH_CACHE_PATH = getCacheRoot(Application.getInstance()) + "/splash";

    private static volatile FileDownloadUtilNew mInstance;

    static {
        new File(VOICE_CACHE_PATH).mkdirs();
        new File(FILE_CACHE_PATH).mkdirs();
        new File(SPLASH_CACHE_PATH).mkdirs();
    }

    public static FileDownloadUtilNew getInstance() {
        if (mInstance == null) {
            synchronized (FileDownloadUtilNew.class) {
                if (mInstance == null) {
                    mInstance = new FileDownloadUtilNew();
                }
            }
        }
        return mInstance;
    }

    /**
     * True while Aria has a download of this url waiting, preparing or running.
     */
    public boolean isDownloading(String url) {
        DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(url);
        if (entity == null) return false;
        int state = entity.getState();
        return state == IEntity.STATE_RUNNING || state == IEntity.STATE_WAIT
                || state == IEntity.STATE_PRE || state == IEntity.STATE_POST_PRE;
    }

    /**
     * The app's external cache folder, or its internal one when no external storage is mounted.
     */
    static String getCacheRoot(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }
}
