/*
 * Registers the app database with DBFlow: migrations keyed by the version they upgrade to, one
 * model adapter per table, and the class, name and version taken from AppDatabase.
 */
package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.zenverix.tgzw.data.db.migrations.Migration_10_ClockLog;
import com.zenverix.tgzw.data.db.migrations.Migration_11_Message;
import com.zenverix.tgzw.data.db.migrations.Migration_9_Department;
import com.zenverix.tgzw.data.db.migrations.Migration_9_Group;
import com.zenverix.tgzw.data.db.migrations.Migration_9_Message;
import com.zenverix.tgzw.data.db.migrations.Migration_9_Session;
import com.zenverix.tgzw.data.db.migrations.Migration_9_SystemDB;
import com.zenverix.tgzw.data.db.migrations.Migration_9_User;

/**
 * The AppDatabase definition: its eight tables and the migrations of versions 9, 10 and 11.
 */
public final class AppDatabase_Database extends DatabaseDefinition {
  public AppDatabase_Database(DatabaseHolder holder) {
    // Migrations for one version are kept in the order they are added; version 9 gets six, each
    // built for a different model class.
    addMigration(11, new Migration_11_Message(Message.class));
    addMigration(10, new Migration_10_ClockLog(ClockLog.class));
    addMigration(9, new Migration_9_User(User.class));
    addMigration(9, new Migration_9_SystemDB(SystemDB.class));
    addMigration(9, new Migration_9_Session(Session.class));
    addMigration(9, new Migration_9_Message(Message.class));
    addMigration(9, new Migration_9_Group(Group.class));
    addMigration(9, new Migration_9_Department(Department.class));
    // addModelAdapter is given the holder as well, so each table is also registered in the
    // holder's lookup from model class to database.
    addModelAdapter(new ClockLog_Table(holder, this), holder);
    addModelAdapter(new Department_Table(this), holder);
    addModelAdapter(new Group_Table(holder, this), holder);
    addModelAdapter(new GroupMember_Table(this), holder);
    addModelAdapter(new Message_Table(holder, this), holder);
    addModelAdapter(new Session_Table(holder, this), holder);
    addModelAdapter(new SystemDB_Table(this), holder);
    addModelAdapter(new User_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // An AppDatabase.VERSION higher than the installed one makes the registered migrations run the
    // next time the database is opened.
    return AppDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }
}
