/*
 * Version-9 migration for the Group table that queues two TEXT columns, type and CGuid, to be
 * added when an older AppDatabase is upgraded to version 9 or later.
 */
package com.zenverix.tgzw.data.db.migrations;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.Group;

@Migration(version = 9,database = AppDatabase.class)
public class Migration_9_Group extends AlterTableMigration<Group> {
    public Migration_9_Group(Class<Group> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default value is given, so both columns read NULL on existing groups.
        addColumn(SQLiteType.TEXT,"type");
        addColumn(SQLiteType.TEXT,"CGuid");
    }
}
