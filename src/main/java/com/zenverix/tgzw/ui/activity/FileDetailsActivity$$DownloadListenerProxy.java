package com.zenverix.tgzw.ui.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Aria's listener class for FileDetailsActivity (found by name, as its annotation processor would
 * generate it): download progress, completion and failure.
 */
public final class FileDetailsActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

    private FileDetailsActivity obj;

    @Override
    public void onTaskRunning(DownloadTask t) {
        obj.taskRunning(t);
    }

    @Override
    public void onTaskFail(DownloadTask t, Exception e) {
        obj.taskFail(t);
    }

    @Override
    public void onTaskComplete(DownloadTask t) {
        obj.taskComplete(t);
    }

    @Override
    public void setListener(Object o) {
        obj = (FileDetailsActivity) o;
    }
}
