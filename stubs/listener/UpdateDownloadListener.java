// Stand-in for UpdateAppUtils 2.x (package listener): progress of the apk download, on the main thread.
package listener;

public interface UpdateDownloadListener {
    void onStart();

    /**
     * progress: 0..100.
     */
    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
