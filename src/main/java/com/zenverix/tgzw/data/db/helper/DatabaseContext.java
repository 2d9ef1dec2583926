/*
 * A Context wrapper that redirects where SQLite databases are opened: each database name is
 * resolved inside the directory held in the static dbPath. getDatabasePath creates that directory
 * and an empty file when they are missing, and both openOrCreateDatabase overloads open through
 * it. getApplicationContext returns the wrapper itself, so code asking for the application context
 * keeps the redirected location.
 */
package com.zenverix.tgzw.data.db.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 将数据库放在自定义目录dbPath下的Context
 */
public class DatabaseContext extends ContextWrapper {

    /**
     * Static, so every instance shares one directory; a constructor given a non-empty path
     * overwrites it for all instances.
     */
    public static String dbPath = "";

    public DatabaseContext(Context context, String path) {
        super(context);
        if (!TextUtils.isEmpty(path)) {
            dbPath = path;
        }
    }

    @Override
    public File getDatabasePath(String name) {
        //在自定义的dbPath目录下获取数据库文件
        File directory = new File(dbPath);
        // mkdir creates only the last directory level, so the parent directory must already exist.
        if (!directory.exists()) {
            //如果不存在，自动创建
            directory.mkdir();
        }
        File databaseFile = new File(dbPath, name);
        if (!databaseFile.exists()) {
            //如果该数据库名称未存在，则创建新的数据库
            try {
                //创建文件
                databaseFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //getDatabasePath函数最终需要返回的是一个file对象
        return databaseFile;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        //实际创建数据库的位置，返回一个数据库对象
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }
}
