/*
 * Lazily created singleton that runs file downloads through Aria. It registers itself with Aria
 * once, so task events reach taskStart, taskComplete and taskFail. Those methods forward to the
 * single listener stored by the latest download call, so every caller must check the task key to
 * tell its own download apart from others.
 */
package com.zenverix.tgzw.utils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;

public class VoiceDownload {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance;
     * the lock taken is VoiceUtil.class.
     */
    private static volatile VoiceDownload mInstance;

    DownloadListener listener;

    public static VoiceDownload getInstance() {
        if (mInstance == null) {
            synchronized (VoiceUtil.class) {
                if (mInstance == null) {
                    mInstance = new VoiceDownload();
                    // Registered exactly once, at creation, so Aria routes task callbacks to this
                    // instance.
                    Aria.download(mInstance).register();
                }
            }
        }
        return mInstance;
    }

    public void download(String url, String path, DownloadListener listener) {
        // Replaces any earlier listener, so events from downloads still running go to the newest
        // caller.
        this.listener = listener;
        // Keeps everything up to and including the last '/': "/a/b/c.amr" gives "/a/b/", whose
        // missing folders are created before the download.
        String dirPath = path.substring(0, path.lastIndexOf("/") + 1);
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Aria.download(this)
                .load(url)
                .setFilePath(path)
                .ignoreCheckPermissions()
                .create();
    }

    public void taskStart(DownloadTask task) {
        if (listener != null) {
            listener.onStart(task);
        }
    }

    public void taskComplete(DownloadTask task) {
        if (listener != null) {
            listener.onComplete(task);
        }
    }

    public void taskFail(DownloadTask task) {
        if (listener != null) {
            listener.onFail(task);
        }
    }

    public interface DownloadListener {
        void onStart(DownloadTask task);

        void onComplete(DownloadTask task);

        void onFail(DownloadTask task);
    }

}
