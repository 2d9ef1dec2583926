package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.zenverix.tgzw.data.db.AppDatabase_Database;

/**
 * The app's database holder, loaded by FlowManager.init: the type converters and AppDatabase.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(java.util.Date.class, new DateConverter());
    new AppDatabase_Database(this);
  }
}
