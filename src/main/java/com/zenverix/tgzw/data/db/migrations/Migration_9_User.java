/*
 * Version-9 migration that adds a TEXT CGuid column to the User table through a queued ALTER
 * TABLE; existing user rows hold NULL there after the upgrade.
 */
package com.zenverix.tgzw.data.db.migrations;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.User;

@Migration(version = 9,database = AppDatabase.class)
public class Migration_9_User extends AlterTableMigration<User> {
    public Migration_9_User(Class<User> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT,"CGuid");
    }
}
