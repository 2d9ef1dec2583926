/*
 * Upgrades AppDatabase to version 11 by adding a searchContent TEXT column to Message and then
 * back-filling it for rows saved before the upgrade. onPreMigrate queues the column so it exists
 * once the ALTER runs. onPostMigrate then loads the text, markdown and file messages, copies each
 * one's parsed body content into the new column and saves them back.
 */
package com.zenverix.tgzw.data.db.migrations;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.Message_Table;

import java.util.List;

@Migration(version = 11,database = AppDatabase.class)
public class Migration_11_Message extends AlterTableMigration<Message> {
    public Migration_11_Message(Class<Message> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows that existed before this migration hold NULL here until the post-migration pass
        // writes them.
        addColumn(SQLiteType.TEXT,"searchContent");
    }

    @Override
    public void onPostMigrate() {
        // The base hook runs first; the back-fill is then queued as an asynchronous transaction,
        // so this method may return before any row is updated.
        super.onPostMigrate();
        // Fill the new searchContent column for existing text, file and markdown messages
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        List<Message> messageList = SQLite.select()
                                .from(Message.class)
                                .where(Message_Table.bodyType.eq("text"))
                                .or(Message_Table.bodyType.eq("file"))
                                .or(Message_Table.bodyType.eq("markdown"))
                                .queryList();
                        // The query returns only these three body types, so every loaded message
                        // falls into one case; a markdown message, for example, takes its content
                        // from formMarkdownMessageBody().
                        for (Message message:messageList) {
                            switch (message.getBodyType()){
                                case "text":{
                                    message.setSearchContent(message.formTextMessageBody().getContent());
                                }break;
                                case "markdown":{
                                    message.setSearchContent(message.formMarkdownMessageBody().getContent());

                                }
                                break;
                                case "file":{
                                    message.setSearchContent(message.formFileMessageBody().getContent());
                                }
                            }
                        }
                        // One batch save after the loop writes every changed message back; an
                        // empty result list saves nothing.
                        FlowManager.getModelAdapter(Message.class).saveAll(messageList);
                    }
                }).build().execute();
    }
}
