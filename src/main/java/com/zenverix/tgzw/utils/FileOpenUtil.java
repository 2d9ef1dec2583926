package com.zenverix.tgzw.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileOpenUtil {

    /**
     * The file behind a picked Uri. A file Uri gives its path; a content Uri is copied into the
     * cache folder "picked" under its display name, so the copy can be read as a File. Null when
     * the content cannot be read.
     */
    public static File getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            FileOperateUtil.copy(in, out);
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * The type of an online file by its name, lower case with the dot (".pdf", ".docx"); "" when
     * the name has none. Query and fragment are left out.
     */
    public static String getOnlineType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) path = path.substring(0, end);
        end = path.indexOf('#');
        if (end >= 0) path = path.substring(0, end);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        return name.substring(dot).toLowerCase();
    }

    /**
     * The MIME type for a file name; the wildcard type when unknown.
     */
    public static String getMimeType(String name) {
        String type = getOnlineType(name);
        String mime = type.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1));
        return mime == null ? "*/*" : mime;
    }

    /**
     * Hands a local file to an app that views its type, through the app's FileProvider.
     */
    public static void openFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast("没有可以打开此文件的应用");
        }
    }
}
