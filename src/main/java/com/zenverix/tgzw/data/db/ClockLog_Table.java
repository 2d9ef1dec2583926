/*
 * Maps ClockLog objects to the ClockLog SQLite table for DBFlow: the static Property fields name
 * columns for queries, the query-string methods hold the SQL, and the bind and load methods copy
 * fields between a model and statements, ContentValues or a cursor. The id column is an
 * autoincrement integer key, so inserts leave it out and the auto-increment hooks read and write
 * it on the model. The date field is stored as a number through the DateConverter taken from the
 * holder in the constructor, which the insert, update and load methods share.
 */
package com.zenverix.tgzw.data.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ClockLog_Table extends ModelAdapter<ClockLog> {
  public static final Property<Integer> id = new Property<Integer>(ClockLog.class, "id");

  public static final Property<String> name = new Property<String>(ClockLog.class, "name");

  public static final Property<String> CGuid = new Property<String>(ClockLog.class, "CGuid");

  public static final Property<String> lat = new Property<String>(ClockLog.class, "lat");

  public static final Property<String> lng = new Property<String>(ClockLog.class, "lng");

  public static final Property<String> address = new Property<String>(ClockLog.class, "address");

  public static final Property<Integer> isSuccess = new Property<Integer>(ClockLog.class, "isSuccess");

  public static final Property<String> type = new Property<String>(ClockLog.class, "type");

  /**
   * The getter looks up the registered adapter for the table and returns its DateConverter, so
   * queries on date convert Date values with the same converter instance the binding methods use.
   */
  public static final TypeConvertedProperty<Long, Date> date = new TypeConvertedProperty<Long, Date>(ClockLog.class, "date", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((ClockLog_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
    }
  });

  public static final Property<String> normal = new Property<String>(ClockLog.class, "normal");

  /**
   * Order matches the column order of the creation query and the full-row insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,CGuid,lat,lng,address,isSuccess,type,date,normal};

  private final DateConverter global_typeConverterDateConverter;

  public ClockLog_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the converter registered for Date to be a DateConverter; otherwise
    // construction fails with a ClassCastException.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ClockLog> getModelClass() {
    return ClockLog.class;
  }

  @Override
  public final ClockLog newInstance() {
    return new ClockLog();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added when absent, so both lat and `lat` reach the same case; any name not
    // listed throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`CGuid`": {
        return CGuid;
      }
      case "`lat`": {
        return lat;
      }
      case "`lng`": {
        return lng;
      }
      case "`address`": {
        return address;
      }
      case "`isSuccess`": {
        return isSuccess;
      }
      case "`type`": {
        return type;
      }
      case "`date`": {
        return date;
      }
      case "`normal`": {
        return normal;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
  }

  @Override
  public final void updateAutoIncrement(ClockLog model, Number id) {
    // Stores the key SQLite assigned on insert; intValue narrows the Number to the model's int id.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(ClockLog model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert with id first; bindToStatement fills its ten placeholders, id at 1 and the
    // other columns at 2 to 10.
    return "INSERT INTO `ClockLog`(`id`,`name`,`CGuid`,`lat`,`lng`,`address`,`isSuccess`,`type`,`date`,`normal`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // date is an INTEGER column because the converter turns each Date into a number; id values
    // come from SQLite AUTOINCREMENT and start at 1.
    return "CREATE TABLE IF NOT EXISTS `ClockLog`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `CGuid` TEXT, `lat` TEXT, `lng` TEXT, `address` TEXT, `isSuccess` INTEGER, `type` TEXT, `date` INTEGER, `normal` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ClockLog` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns it; bindToInsertStatement with start 0 fills these nine
    // placeholders.
    return "INSERT INTO `ClockLog`(`name`,`CGuid`,`lat`,`lng`,`address`,`isSuccess`,`type`,`date`,`normal`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`ClockLog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: ten SET values, then the id again for the WHERE clause, matching
    // bindToUpdateStatement.
    return "UPDATE `ClockLog` SET `id`=?,`name`=?,`CGuid`=?,`lat`=?,`lng`=?,`address`=?,`isSuccess`=?,`type`=?,`date`=?,`normal`=? WHERE `id`=?";
  }

  @Override
  public final ModelSaver<ClockLog> createSingleModelSaver() {
    // Saver for a table with an autoincrement key; it works with the auto-increment methods above
    // to read and store the id.
    return new AutoIncrementModelSaver<ClockLog>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ClockLog model) {
    values.put("`name`", model.getName());
    values.put("`CGuid`", model.getCGuid());
    values.put("`lat`", model.getLat());
    values.put("`lng`", model.getLng());
    values.put("`address`", model.getAddress());
    values.put("`isSuccess`", model.getIsSuccess());
    values.put("`type`", model.getType());
    // A null date is written as NULL instead of being passed to the converter.
    values.put("`date`", model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    values.put("`normal`", model.getNormal());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ClockLog model) {
    // Same values as an insert plus the id, for writes that must name the row.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ClockLog model, int start) {
    // start shifts every index: with 0 the name lands at 1, with 1 (from bindToStatement) it lands
    // at 2, after the id.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getCGuid());
    statement.bindStringOrNull(3 + start, model.getLat());
    statement.bindStringOrNull(4 + start, model.getLng());
    statement.bindStringOrNull(5 + start, model.getAddress());
    // Bound with bindLong, so isSuccess is always written as a number, never NULL.
    statement.bindLong(6 + start, model.getIsSuccess());
    statement.bindStringOrNull(7 + start, model.getType());
    statement.bindNumberOrNull(8 + start, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    statement.bindStringOrNull(9 + start, model.getNormal());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ClockLog model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ClockLog model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getCGuid());
    statement.bindStringOrNull(4, model.getLat());
    statement.bindStringOrNull(5, model.getLng());
    statement.bindStringOrNull(6, model.getAddress());
    statement.bindLong(7, model.getIsSuccess());
    statement.bindStringOrNull(8, model.getType());
    statement.bindNumberOrNull(9, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    statement.bindStringOrNull(10, model.getNormal());
    // The same id fills the WHERE clause, so the update targets the row whose id equals the
    // model's current id.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ClockLog model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ClockLog model) {
    // Each OrDefault read falls back to a default when its column is absent from the cursor or
    // holds NULL.
    model.setId(cursor.getIntOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCGuid(cursor.getStringOrDefault("CGuid"));
    model.setLat(cursor.getStringOrDefault("lat"));
    model.setLng(cursor.getStringOrDefault("lng"));
    model.setAddress(cursor.getStringOrDefault("address"));
    model.setIsSuccess(cursor.getIntOrDefault("isSuccess"));
    model.setType(cursor.getStringOrDefault("type"));
    int index_date = cursor.getColumnIndex("date");
    // getColumnIndex gives -1 when the cursor's projection lacks date; that case and a NULL value
    // both reach the converter as null.
    if(index_date != -1 && !cursor.isNull(index_date)) {
      model.setDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_date)));
    } else  {
      model.setDate(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setNormal(cursor.getStringOrDefault("normal"));
  }

  @Override
  public final boolean exists(ClockLog model, DatabaseWrapper wrapper) {
    // An id of 0 or less cannot belong to a saved row, so the result is false with no query; with
    // id 5 it counts rows where id = 5 and reports whether any exist.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ClockLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ClockLog model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key condition that exists relies on; for id 5 it yields id = 5.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
