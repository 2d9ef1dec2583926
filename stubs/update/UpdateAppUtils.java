// Stand-in for UpdateAppUtils 2.x (package update): asks with a dialog (title and notes) whether to
// update; on yes downloads the apk from apkUrl, reporting progress to the UpdateDownloadListener (and
// in a notification), optionally checks the apk's signing certificate MD5 against the installed app's,
// then starts the system installer.
// The installer gets the file through androidx FileProvider, authority "<package>.updateFileProvider",
// paths res/xml/libs_update_file_paths.xml (manifest: provider + REQUEST_INSTALL_PACKAGES).
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

/**
 * One shared instance holds the builder settings, and update() copies them when it is called, so
 * the dialog, download and install use the values set at that moment. Unlike the library, which
 * after init with the Application context opens its own update screen, this stub shows a plain
 * AlertDialog. It therefore needs init to have received an Activity that is still open.
 */
public class UpdateAppUtils {
    private static final String TAG = "UpdateAppUtils";
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 0x0A9D;
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static WeakReference<Context> contextRef = new WeakReference<>(null);

    private String apkUrl;
    private String updateTitle = "";
    private String updateContent = "";
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener updateDownloadListener;

    private UpdateAppUtils() {
    }

    /**
     * Sets the context the dialog is shown on (an Activity) and the files are kept for.
     */
    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }

    /**
     * Shows the update dialog on the context given to init; without one (init not called, or the
     * activity gone) nothing is shown.
     */
    public void update() {
        final Context context = contextRef.get();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Log.w(TAG, "update(): no activity, call UpdateAppUtils.init(activity) first");
            return;
        }
        final String url = apkUrl;
        final UpdateConfig config = updateConfig;
        final Md5CheckResultListener md5Listener = md5CheckResultListener;
        final UpdateDownloadListener downloadListener = updateDownloadListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setCancelable(!config.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context.getApplicationContext(), url, config, md5Listener, downloadListener);
                    }
                });
        if (!config.isForce()) {
            builder.setNegativeButton("暂不更新", null);
        }
        builder.show();
    }

    private void download(final Context context, final String url, final UpdateConfig config,
                          final Md5CheckResultListener md5Listener, final UpdateDownloadListener listener) {
        String name = config.getApkSaveName() == null ? context.getPackageName() : config.getApkSaveName();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        final File apk = new File(dir, name + ".apk");
        final NotificationCompat.Builder notification = config.isShowNotification() ? newNotification(context) : null;
        new Thread("update-download") {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
                try {
                    fetch(url, apk, context, notification, listener);
                } catch (final IOException e) {
                    cancelNotification(context, notification);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                    return;
                }
                cancelNotification(context, notification);
                final boolean signedAlike = !config.isNeedCheckMd5() || sameSignature(context, apk);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        if (config.isNeedCheckMd5() && md5Listener != null) {
                            md5Listener.onResult(signedAlike);
                        }
                        if (signedAlike) {
                            try {
                                install(context, apk);
                            } catch (RuntimeException e) {
                                // no FileProvider for the authority, or no installer
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        } else {
                            Log.w(TAG, "apk not signed like this app, not installed: " + apk);
                        }
                    }
                });
            }
        }.start();
    }

    private void fetch(String url, File apk, Context context, NotificationCompat.Builder notification,
                       final UpdateDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long length = connection.getContentLength();
            File parent = apk.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (progress != last) {
                        last = progress;
                        if (notification != null) {
                            notification.setProgress(100, progress, length <= 0);
                            notificationManager(context).notify(NOTIFICATION_ID, notification.build());
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDownload(progress);
                                }
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private NotificationCompat.Builder newNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager(context).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(updateTitle)
                .setContentText("正在下载")
                .setOnlyAlertOnce(true)
                .setOngoing(true);
    }

    private static void cancelNotification(Context context, NotificationCompat.Builder notification) {
        if (notification != null) {
            notificationManager(context).cancel(NOTIFICATION_ID);
        }
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Whether apk is signed with the certificate of the installed app (MD5 of the certificates).
     */
    @SuppressWarnings("deprecation")
    private static boolean sameSignature(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(md5(archive.signatures), md5(installed.signatures));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static byte[] md5(Signature[] signatures) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (Signature signature : signatures) {
                digest.update(signature.toByteArray());
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
