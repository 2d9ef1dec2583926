/*
 * Registers the DBFlow database, giving its name and schema version through these two constants.
 */
package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(version = AppDatabase.VERSION,name = AppDatabase.NAME)
public class AppDatabase {

    public static final String NAME = "AppDatabase";

    public static final int VERSION = 11;
}
