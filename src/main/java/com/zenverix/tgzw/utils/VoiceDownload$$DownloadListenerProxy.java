/*
 * Forwards Aria's start, complete and fail events for download tasks to the VoiceDownload object
 * handed over by setListener; the failure exception is dropped and only the task passes on.
 */
package com.zenverix.tgzw.utils;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Aria框架组件自动生成的类，主要用于监听下载状态
 * @用途: 录音文件下载状态回调
 */
public final class VoiceDownload$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

    private VoiceDownload obj;

    @Override
    public void onTaskFail(DownloadTask t, Exception e) {
        obj.taskFail(t);
    }

    @Override
    public void onTaskComplete(DownloadTask t) {
        obj.taskComplete(t);
    }

    @Override
    public void onTaskStart(DownloadTask t) {
        obj.taskStart(t);
    }

    //目标观察者改变，立即回调接口生成类
    @Override
    public void setListener(Object o) {
        // obj stays null until this runs, and the cast requires the registered object to be a
        // VoiceDownload.
        obj = (VoiceDownload) o;
    }
}
