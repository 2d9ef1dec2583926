/*
 * Saves a picture to the device gallery. On an IO thread, Glide fetches the web image, or reads
 * the local file, into a file. That file is copied into Pictures/tgzw, through MediaStore on
 * Android 10 and above, or straight into the public folder followed by a media scan below that. A
 * toast on the main thread reports success or failure.
 */
package com.zenverix.tgzw.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageUtil {
    private static final String ALBUM = "tgzw";

    /**
     * Saves a picture into the gallery (Pictures/tgzw) in the background and toasts the result.
     * The url is a web address ("//host/..." gets "https:") or a local file path.
     */
    public static void savePhoto(Context context, String url) {
        final Context appContext = context.getApplicationContext();
        final Object source;
        // A single leading slash marks a local path, loaded as a File; "//host/x" is
        // scheme-relative and, like any other text not starting with "http", gets "https:" in
        // front.
        if (url.startsWith("/") && !url.startsWith("//")) {
            source = new File(url);
        } else if (!url.startsWith("http")) {
            source = "https:" + url;
        } else {
            source = url;
        }
        // The blocking Glide get() and the copy run only once subscribed, on the IO scheduler; any
        // exception they throw ends in the failure toast.
        Observable.fromCallable(() -> {
            File file = Glide.with(appContext).asFile().load(source).submit().get();
            return insertImage(appContext, file);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> ToastUtil.showShortToast("图片已保存到相册"),
                        e -> ToastUtil.showShortToast("图片保存失败"));
    }

    private static Uri insertImage(Context context, File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header to fill outMimeType, without decoding pixels;
        // an unreadable type falls back to image/jpeg.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String mime = options.outMimeType != null ? options.outMimeType : "image/jpeg";
        // "image/png" gives "png" and "image/jpeg" gives "jpg", so the name becomes, for example,
        // IMG_<millis>.png.
        String extension = mime.substring(mime.indexOf('/') + 1);
        if ("jpeg".equals(extension)) extension = "jpg";
        String name = "IMG_" + System.currentTimeMillis() + "." + extension;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM);
            // The entry stays pending, hidden from other apps, until the bytes are written; the
            // pending flag is cleared after the copy.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IllegalStateException("MediaStore refused the picture");
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                FileOperateUtil.copy(in, out);
            }
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            return uri;
        }
        // Before Android 10 the copy goes straight into the shared Pictures folder, and the scan
        // makes the gallery list the new file.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
        dir.mkdirs();
        File target = new File(dir, name);
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(target)) {
            FileOperateUtil.copy(in, out);
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mime}, null);
        return Uri.fromFile(target);
    }
}
