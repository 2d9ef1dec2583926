/*
 * Maps User objects to the `User` SQLite table for DBFlow. The static Property constants name the
 * columns for queries, and the SQL strings hold the create, insert, update and delete statements.
 * The bind methods fill those statements' placeholders in the column order the strings list, and
 * loadFromCursor turns a row back into a User. The id clause is used by exists and matches the
 * WHERE of the update and delete strings. The column order in ALL_COLUMN_PROPERTIES, in the SQL
 * strings and in the bind calls must stay the same, or values land in the wrong columns.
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

/**
 * Adapter for User rows, keyed by the TEXT id. isNotify is stored as 1 or 0.
 */
public final class User_Table extends ModelAdapter<User> {
  public static final Property<String> id = new Property<String>(User.class, "id");

  public static final Property<String> CGuid = new Property<String>(User.class, "CGuid");

  public static final Property<String> name = new Property<String>(User.class, "name");

  public static final Property<String> avatar = new Property<String>(User.class, "avatar");

  public static final Property<String> desc = new Property<String>(User.class, "desc");

  public static final Property<String> deptId = new Property<String>(User.class, "deptId");

  public static final Property<Boolean> isNotify = new Property<Boolean>(User.class, "isNotify");

  /**
   * Lists the columns in the same order as the insert and update strings.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,CGuid,name,avatar,desc,deptId,isNotify};

  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Every case label below is backquoted, so the name goes through quoteIfNeeded first and can
    // then match them.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`CGuid`": {
        return CGuid;
      }
      case "`name`": {
        return name;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`desc`": {
        return desc;
      }
      case "`deptId`": {
        return deptId;
      }
      case "`isNotify`": {
        return isNotify;
      }
      default: {
        // An unknown column name throws here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`id`,`CGuid`,`name`,`avatar`,`desc`,`deptId`,`isNotify`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. isNotify gets an INTEGER column because
    // SQLite has no boolean type.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` TEXT, `CGuid` TEXT, `name` TEXT, `avatar` TEXT, `desc` TEXT, `deptId` TEXT, `isNotify` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has eight placeholders: seven for the new values and an eighth for the WHERE id.
    // bindToUpdateStatement fills the eighth from the same getter as the first.
    return "UPDATE `User` SET `id`=?,`CGuid`=?,`name`=?,`avatar`=?,`desc`=?,`deptId`=?,`isNotify`=? WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    values.put("`id`", model.getId());
    values.put("`CGuid`", model.getCGuid());
    values.put("`name`", model.getName());
    values.put("`avatar`", model.getAvatar());
    values.put("`desc`", model.getDesc());
    values.put("`deptId`", model.getDeptId());
    // Stores the int form 1 or 0 to match the INTEGER column.
    values.put("`isNotify`", model.isNotify() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model,
      int start) {
    // start shifts every index. With start 0, id goes to placeholder 1 and isNotify to 7, which
    // matches the seven ? of the insert string.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getCGuid());
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindStringOrNull(4 + start, model.getAvatar());
    statement.bindStringOrNull(5 + start, model.getDesc());
    statement.bindStringOrNull(6 + start, model.getDeptId());
    statement.bindLong(7 + start, model.isNotify() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getCGuid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getAvatar());
    statement.bindStringOrNull(5, model.getDesc());
    statement.bindStringOrNull(6, model.getDeptId());
    statement.bindLong(7, model.isNotify() ? 1L : 0L);
    // Binds the WHERE id. Since placeholder 1 comes from the same getter, an update never changes
    // a row's key.
    statement.bindStringOrNull(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setCGuid(cursor.getStringOrDefault("CGuid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setDesc(cursor.getStringOrDefault("desc"));
    model.setDeptId(cursor.getStringOrDefault("deptId"));
    // Reads isNotify by index so that a missing column (-1) and a SQL NULL can both be caught;
    // either case gives false, the same value as a muted contact.
    int index_isNotify = cursor.getColumnIndex("isNotify");
    if (index_isNotify != -1 && !cursor.isNull(index_isNotify)) {
      model.setNotify(cursor.getBoolean(index_isNotify));
    } else {
      model.setNotify(false);
    }
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // Asks the database for rows matching this model's id, using the same clause as the primary
    // key lookup below.
    return SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id goes into the clause, matching the single-column PRIMARY KEY of the creation string.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
