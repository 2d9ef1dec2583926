/*
 * Maps GroupMember rows, each pairing a groupId with a userId, to a SQLite table whose primary key
 * is both columns together. Static Property fields name the columns, the query strings hold the
 * SQL, and the bind and load methods copy the two strings between a model and statements,
 * ContentValues or a cursor. Every lookup, update and delete matches on both values, so each pair
 * has at most one row.
 */
package com.zenverix.tgzw.data.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GroupMember_Table extends ModelAdapter<GroupMember> {
  public static final Property<String> groupId = new Property<String>(GroupMember.class, "groupId");

  public static final Property<String> userId = new Property<String>(GroupMember.class, "userId");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{groupId,userId};

  public GroupMember_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GroupMember> getModelClass() {
    return GroupMember.class;
  }

  @Override
  public final GroupMember newInstance() {
    return new GroupMember();
  }

  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`groupId`": {
        return groupId;
      }
      case "`userId`": {
        return userId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GroupMember`(`groupId`,`userId`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key rejects a second plain insert of the same pair, while one user may appear
    // in many groups and one group may hold many users.
    return "CREATE TABLE IF NOT EXISTS `GroupMember`(`groupId` TEXT, `userId` TEXT, PRIMARY KEY(`groupId`, `userId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GroupMember` WHERE `groupId`=? AND `userId`=?";
  }

  @Override
  public final String getTableName() {
    return "`GroupMember`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Both halves of the key appear in SET and in WHERE.
    return "UPDATE `GroupMember` SET `groupId`=?,`userId`=? WHERE `groupId`=? AND `userId`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GroupMember model) {
    values.put("`groupId`", model.getGroupId());
    values.put("`userId`", model.getUserId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GroupMember model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getGroupId());
    statement.bindStringOrNull(2 + start, model.getUserId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GroupMember model) {
    // SET and WHERE get the same model values, so the update rewrites a row with its own key and
    // cannot move a member to another group.
    statement.bindStringOrNull(1, model.getGroupId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getGroupId());
    statement.bindStringOrNull(4, model.getUserId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GroupMember model) {
    // Both key parts are bound, so this statement removes only the one row for that exact pair.
    statement.bindStringOrNull(1, model.getGroupId());
    statement.bindStringOrNull(2, model.getUserId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GroupMember model) {
    model.setGroupId(cursor.getStringOrDefault("groupId"));
    model.setUserId(cursor.getStringOrDefault("userId"));
  }

  @Override
  public final boolean exists(GroupMember model, DatabaseWrapper wrapper) {
    // No guard on the values: each call counts rows matching both key parts.
    return SQLite.selectCountOf()
    .from(GroupMember.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GroupMember model) {
    OperatorGroup clause = OperatorGroup.clause();
    // For groupId g1 and userId u1 the clause is groupId = 'g1' AND userId = 'u1'; a row with only
    // one matching value does not count.
    clause.and(groupId.eq(model.getGroupId()));
    clause.and(userId.eq(model.getUserId()));
    return clause;
  }
}
