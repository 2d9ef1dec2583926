/*
 * Version-9 migration that queues a TEXT column named CGuid onto the Department table; it is one
 * of several version-9 migrations in AppDatabase, each altering a different table.
 */
package com.zenverix.tgzw.data.db.migrations;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.Department;

@Migration(version = 9,database = AppDatabase.class)
public class Migration_9_Department extends AlterTableMigration<Department> {
    public Migration_9_Department(Class<Department> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT,"CGuid");
    }
}
