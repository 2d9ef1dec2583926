/*
 * Version-9 migration that queues five new Message columns, four INTEGER and one TEXT (CGuid), to
 * be added through ALTER TABLE when AppDatabase is upgraded to version 9.
 */
package com.zenverix.tgzw.data.db.migrations;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.Message;

@Migration(version = 9,database = AppDatabase.class)
public class Migration_9_Message extends AlterTableMigration<Message> {
    public Migration_9_Message(Class<Message> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is supplied, so existing messages read NULL in these columns until rewritten.
        addColumn(SQLiteType.INTEGER,"withdrew");
        addColumn(SQLiteType.INTEGER,"hasAt");
        addColumn(SQLiteType.INTEGER,"readCount");
        addColumn(SQLiteType.INTEGER,"isRead");
        addColumn(SQLiteType.TEXT,"CGuid");
    }
}
