/*
 * Converts SystemDB objects to and from `SystemDB` rows for DBFlow. The Property fields name the
 * five columns. The bind methods fill statements in the column order of the SQL strings, and
 * loadFromCursor reads a row back. exists and the key clause match on id alone. No column needs a
 * type converter, so the constructor takes only the database definition.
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
 * Adapter for SystemDB rows (system accounts), keyed by the TEXT id. isNotify is stored as 1 or 0.
 */
public final class SystemDB_Table extends ModelAdapter<SystemDB> {
  public static final Property<String> id = new Property<String>(SystemDB.class, "id");

  public static final Property<String> CGuid = new Property<String>(SystemDB.class, "CGuid");

  public static final Property<String> name = new Property<String>(SystemDB.class, "name");

  public static final Property<String> avatar = new Property<String>(SystemDB.class, "avatar");

  public static final Property<Boolean> isNotify = new Property<Boolean>(SystemDB.class, "isNotify");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,CGuid,name,avatar,isNotify};

  public SystemDB_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SystemDB> getModelClass() {
    return SystemDB.class;
  }

  @Override
  public final SystemDB newInstance() {
    return new SystemDB();
  }

  @Override
  public final Property getProperty(String columnName) {
    // A bare or a backtick-quoted name is brought to the quoted form the cases use, so "name" and
    // "`name`" both return the name property.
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
      case "`isNotify`": {
        return isNotify;
      }
      // Matching is exact, so an unknown or differently cased name throws.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Five placeholders, in the order bindToInsertStatement fills them.
    return "INSERT INTO `SystemDB`(`id`,`CGuid`,`name`,`avatar`,`isNotify`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only primary key, and an existing table is left unchanged.
    return "CREATE TABLE IF NOT EXISTS `SystemDB`(`id` TEXT, `CGuid` TEXT, `name` TEXT, `avatar` TEXT, `isNotify` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SystemDB` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`SystemDB`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders: five SET values, then the WHERE id.
    return "UPDATE `SystemDB` SET `id`=?,`CGuid`=?,`name`=?,`avatar`=?,`isNotify`=? WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SystemDB model) {
    // Keys are quoted column names, as in the SQL strings.
    values.put("`id`", model.getId());
    values.put("`CGuid`", model.getCGuid());
    values.put("`name`", model.getName());
    values.put("`avatar`", model.getAvatar());
    // The flag is stored as 1 for true and 0 for false.
    values.put("`isNotify`", model.isNotify() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SystemDB model,
      int start) {
    // start offsets every slot; with start 0, id goes to slot 1 and isNotify to slot 5.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getCGuid());
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindStringOrNull(4 + start, model.getAvatar());
    statement.bindLong(5 + start, model.isNotify() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SystemDB model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getCGuid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getAvatar());
    statement.bindLong(5, model.isNotify() ? 1L : 0L);
    // Slot 6 repeats the current id for the WHERE, so an update rewrites the row with that id and
    // never changes the key.
    statement.bindStringOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SystemDB model) {
    // Fills the single placeholder of the delete query.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SystemDB model) {
    // String columns are read by name, in the same order as the table's columns.
    model.setId(cursor.getStringOrDefault("id"));
    model.setCGuid(cursor.getStringOrDefault("CGuid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    // A missing or NULL isNotify column loads as false.
    int index_isNotify = cursor.getColumnIndex("isNotify");
    if (index_isNotify != -1 && !cursor.isNull(index_isNotify)) {
      model.setNotify(cursor.getBoolean(index_isNotify));
    } else {
      model.setNotify(false);
    }
  }

  @Override
  public final boolean exists(SystemDB model, DatabaseWrapper wrapper) {
    // Counts the rows matching the id clause and reports whether any exist.
    return SQLite.selectCountOf()
    .from(SystemDB.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SystemDB model) {
    // The clause holds only id, matching equals in SystemDB.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
