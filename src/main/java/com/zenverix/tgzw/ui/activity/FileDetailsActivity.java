/*
 * Resolves a stored file or video message to a download address and to a local file in the file
 * cache. It then moves one action button between two states: idle, where it downloads or opens,
 * and downloading, with a percentage. Downloads run through Aria, whose callbacks arrive as
 * taskRunning, taskComplete and taskFail. Each callback is filtered by the task key matching this
 * message's address, so other downloads do not touch this screen. Registration happens in initData
 * and is undone in onDestroy.
 */
package com.zenverix.tgzw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.utils.CleanCacheUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;
import com.zenverix.tgzw.utils.FileOpenUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.io.File;

/**
 * A file or video message (extra BUNDLE_KEY_MESSAGE_ID): its name and size, and one button that
 * downloads it into FileDownloadUtilNew.FILE_CACHE_PATH with a progress bar, or opens it once it
 * is there. The file keeps the name of its address, as the sender's copy does.
 */
public class FileDetailsActivity extends BaseActivity {
    /**
     * message, url and localFile are all set, and non-null, once initArgs has returned true.
     */
    private Message message;
    private String url;
    private File localFile;

    private ProgressBar pbDownload;
    private TextView tvProgress;
    private TextView tvAction;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // A message id that is not stored locally gives null and the screen refuses to open.
        message = MessageHelper.findFromLocal(bundle.getString("BUNDLE_KEY_MESSAGE_ID"));
        if (message == null) {
            return false;
        }
        // Only "video" reads the video body; every other type is read as a file body.
        url = "video".equals(message.getBodyType())
                ? message.formVideoMessageBody().getUrl() : message.formFileMessageBody().getUrl();
        // At least four characters are needed for the substring(0, 4) check that follows.
        if (TextUtils.isEmpty(url) || url.length() < 4) {
            return false;
        }
        if (!url.substring(0, 4).equals("http")) {
            url = "https:" + url;
        }
        // The local name is the last path segment, e.g. ".../a/b.pdf" gives FILE_CACHE_PATH +
        // "b.pdf"; two messages whose addresses end alike map to the same local file.
        localFile = new File(FileDownloadUtilNew.FILE_CACHE_PATH + url.substring(url.lastIndexOf('/') + 1));
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_file_details;
    }

    @Override
    protected void initData() {
        ImageView ivType = findViewById(R.id.iv_file_type);
        TextView tvName = findViewById(R.id.tv_file_name);
        TextView tvSize = findViewById(R.id.tv_file_size);
        pbDownload = findViewById(R.id.pb_download);
        tvProgress = findViewById(R.id.tv_progress);
        tvAction = findViewById(R.id.tv_action);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        if ("video".equals(message.getBodyType())) {
            ivType.setImageResource(R.drawable.media_ic_video);
            // Video bodies supply no size here, so the name comes from the address and the size
            // row is hidden.
            tvName.setText(url.substring(url.lastIndexOf('/') + 1));
            tvSize.setVisibility(View.GONE);
        } else {
            Message.FileMessageBody body = message.formFileMessageBody();
            ivType.setImageResource(R.drawable.media_ic_file);
            tvName.setText(body.getName());
            tvSize.setText(CleanCacheUtil.getFormatSize(body.getSize()));
        }
        tvAction.setOnClickListener(v -> onActionClicked());

        // Registered before checking state, so callbacks for a download already running reach this
        // screen.
        Aria.download(this).register();
        if (FileDownloadUtilNew.getInstance().isDownloading(url)) {
            // A running download shows 0% until its first taskRunning callback brings the real
            // percentage.
            showDownloading(0);
        } else {
            showState();
        }
    }

    private void onActionClicked() {
        // The local file existing is the only test for a finished download; while a download runs,
        // the button is also disabled.
        if (localFile.exists()) {
            FileOpenUtil.openFile(this, localFile);
        } else if (!FileDownloadUtilNew.getInstance().isDownloading(url)) {
            showDownloading(0);
            // Marks the message's attachment state before the task is created.
            message.changeAttachState(1);
            // The task is keyed by url, which the callbacks below compare against.
            Aria.download(this)
                    .load(url)
                    .setFilePath(localFile.getAbsolutePath(), true)
                    .ignoreCheckPermissions()
                    .create();
        }
    }

    private void showState() {
        pbDownload.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        tvAction.setEnabled(true);
        // The label depends only on whether the local file exists.
        tvAction.setText(localFile.exists() ? "用其他应用打开" : "下载");
    }

    private void showDownloading(int percent) {
        pbDownload.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        pbDownload.setProgress(percent);
        tvProgress.setText("下载中 " + percent + "%");
        tvAction.setEnabled(false);
        tvAction.setText("下载中...");
    }

    public void taskRunning(DownloadTask task) {
        if (url.equals(task.getKey())) showDownloading(task.getPercent());
    }

    public void taskComplete(DownloadTask task) {
        if (url.equals(task.getKey())) showState();
    }

    public void taskFail(DownloadTask task) {
        if (task == null || !url.equals(task.getKey())) return;
        // Removes the partial file so that localFile.exists() does not later treat a broken
        // download as done.
        localFile.delete();
        ToastUtil.showShortToast("文件下载失败");
        showState();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no callback reaches a destroyed screen.
        Aria.download(this).unRegister();
        super.onDestroy();
    }
}
