/*
 * Maps Department objects to the Department SQLite table for DBFlow, pairing static column
 * Property fields with the SQL strings and the methods that bind a model to statements or
 * ContentValues and read it back from a cursor. The key is a text id supplied by the caller, so
 * every insert includes it and there is no auto-increment handling. All six columns are text and
 * pass through unchanged in both directions.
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

public final class Department_Table extends ModelAdapter<Department> {
  public static final Property<String> id = new Property<String>(Department.class, "id");

  public static final Property<String> CGuid = new Property<String>(Department.class, "CGuid");

  public static final Property<String> deptName = new Property<String>(Department.class, "deptName");

  public static final Property<String> parentId = new Property<String>(Department.class, "parentId");

  public static final Property<String> avatar = new Property<String>(Department.class, "avatar");

  public static final Property<String> desc = new Property<String>(Department.class, "desc");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,CGuid,deptName,parentId,avatar,desc};

  public Department_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Department> getModelClass() {
    return Department.class;
  }

  @Override
  public final Department newInstance() {
    return new Department();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added when absent, so desc and `desc` both resolve; any name not listed
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`CGuid`": {
        return CGuid;
      }
      case "`deptName`": {
        return deptName;
      }
      case "`parentId`": {
        return parentId;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`desc`": {
        return desc;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
  }

  @Override
  public final String getCompiledStatementQuery() {
    // id is part of the insert because SQLite does not generate a text key; bindToInsertStatement
    // fills placeholders 1 to 6 when start is 0.
    return "INSERT INTO `Department`(`id`,`CGuid`,`deptName`,`parentId`,`avatar`,`desc`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The backticks matter for desc, which is an SQL keyword and would not parse as a bare column
    // name.
    return "CREATE TABLE IF NOT EXISTS `Department`(`id` TEXT, `CGuid` TEXT, `deptName` TEXT, `parentId` TEXT, `avatar` TEXT, `desc` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Department` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Department`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders: six SET values, then the id for the WHERE clause.
    return "UPDATE `Department` SET `id`=?,`CGuid`=?,`deptName`=?,`parentId`=?,`avatar`=?,`desc`=? WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Department model) {
    // Unlike an autoincrement table, the key is written along with the other columns.
    values.put("`id`", model.getId());
    values.put("`CGuid`", model.getCGuid());
    values.put("`deptName`", model.getDeptName());
    values.put("`parentId`", model.getParentId());
    values.put("`avatar`", model.getAvatar());
    values.put("`desc`", model.getDesc());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Department model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getCGuid());
    statement.bindStringOrNull(3 + start, model.getDeptName());
    statement.bindStringOrNull(4 + start, model.getParentId());
    statement.bindStringOrNull(5 + start, model.getAvatar());
    statement.bindStringOrNull(6 + start, model.getDesc());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Department model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getCGuid());
    statement.bindStringOrNull(3, model.getDeptName());
    statement.bindStringOrNull(4, model.getParentId());
    statement.bindStringOrNull(5, model.getAvatar());
    statement.bindStringOrNull(6, model.getDesc());
    // The WHERE id comes from the same model value as the SET id, so an update cannot change a
    // row's key; after setId on a loaded model it targets the row with the new id instead.
    statement.bindStringOrNull(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Department model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Department model) {
    // getStringOrDefault leaves a field null when its column is missing from the cursor or holds
    // NULL.
    model.setId(cursor.getStringOrDefault("id"));
    model.setCGuid(cursor.getStringOrDefault("CGuid"));
    model.setDeptName(cursor.getStringOrDefault("deptName"));
    model.setParentId(cursor.getStringOrDefault("parentId"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setDesc(cursor.getStringOrDefault("desc"));
  }

  @Override
  public final boolean exists(Department model, DatabaseWrapper wrapper) {
    // There is no guard on the id, so every call runs a count query on the id condition.
    return SQLite.selectCountOf()
    .from(Department.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Department model) {
    OperatorGroup clause = OperatorGroup.clause();
    // With id d1 this becomes id = 'd1', the condition exists counts on.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
