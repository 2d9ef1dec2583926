/*
 * Version-9 migration that queues an INTEGER isAtRead column and a TEXT CGuid column onto the
 * Session table of AppDatabase.
 */
package com.zenverix.tgzw.data.db.migrations;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.Session;

@Migration(version = 9,database = AppDatabase.class)
public class Migration_9_Session extends AlterTableMigration<Session> {
    public Migration_9_Session(Class<Session> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing sessions get NULL in both columns because no default is supplied.
        addColumn(SQLiteType.INTEGER,"isAtRead");
        addColumn(SQLiteType.TEXT,"CGuid");
    }
}
