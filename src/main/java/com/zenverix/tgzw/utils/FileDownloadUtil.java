package com.zenverix.tgzw.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads of single files into the app's cache folder.
 */
public class FileDownloadUtil {
    private static final String TAG = "FileDownloadUtil";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Downloads the splash image in the background into <cache>/dirName/fileName (for "splash",
     * "splash" that is FileDownloadUtilNew.SPLASH_CACHE_PATH + "/splash"). The file is written
     * under a temporary name first and replaces the old one only when complete; then the splash
     * image counts as loaded.
     */
    public static void downloadSplashImage(Context context, String url, String dirName, String fileName) {
        if (!url.startsWith("http")) {
            url = "https:" + url;
        }
        File dir = new File(FileDownloadUtilNew.getCacheRoot(context), dirName);
        dir.mkdirs();
        final File target = new File(dir, fileName);
        final File temp = new File(dir, fileName + ".tmp");
        Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "splash download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        Log.e(TAG, "splash download failed: HTTP " + response.code());
                        return;
                    }
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        FileOperateUtil.copy(in, out);
                    }
                    if (temp.renameTo(target)) {
                        AccountUtil.setIsLoadSplashImage(true);
                    } else {
                        temp.delete();
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
