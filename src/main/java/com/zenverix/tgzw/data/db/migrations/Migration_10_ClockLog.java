/*
 * Registers a schema-version-10 migration for AppDatabase that queues two TEXT columns, CGuid and
 * name, onto the ClockLog table; DBFlow calls onPreMigrate before it issues the ALTER TABLE
 * statements.
 */
package com.zenverix.tgzw.data.db.migrations;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.ClockLog;

@Migration(version = 10,database = AppDatabase.class)
public class Migration_10_ClockLog extends AlterTableMigration<ClockLog> {
    public Migration_10_ClockLog(Class<ClockLog> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT,"CGuid");
        addColumn(SQLiteType.TEXT,"name");
    }
}
