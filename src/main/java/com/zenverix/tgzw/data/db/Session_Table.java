/*
 * Converts Session objects to and from rows of the `Session` table for DBFlow's ModelAdapter. The
 * static Property fields name the columns for building queries. The bind methods fill insert,
 * update and delete statements in the column order of the SQL strings below, and loadFromCursor
 * reads a row back. The Date converter is taken from the DatabaseHolder in the constructor, and
 * the static modifyAt property reaches it through the adapter instance registered with
 * FlowManager. Rows are found by id alone, in exists, updates and deletes.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Maps Session to the `Session` table, keyed by the text column `id`. modifyAt is stored as an
 * INTEGER through the DateConverter; the three flags and unReadCount as INTEGER.
 */
public final class Session_Table extends ModelAdapter<Session> {
  public static final Property<String> id = new Property<String>(Session.class, "id");

  public static final Property<String> CGuid = new Property<String>(Session.class, "CGuid");

  public static final Property<String> receiverType = new Property<String>(Session.class, "receiverType");

  public static final Property<String> title = new Property<String>(Session.class, "title");

  public static final Property<String> avatar = new Property<String>(Session.class, "avatar");

  public static final Property<String> content = new Property<String>(Session.class, "content");

  /**
   * modifyAt has no converter of its own. Its getter looks up the registered adapter for the model
   * class and borrows that adapter's DateConverter, so the property relies on this adapter being
   * registered first.
   */
  public static final TypeConvertedProperty<Long, Date> modifyAt = new TypeConvertedProperty<Long, Date>(Session.class, "modifyAt", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast assumes the adapter FlowManager returns for modelClass is a Session_Table.
      return ((Session_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final Property<Integer> unReadCount = new Property<Integer>(Session.class, "unReadCount");

  public static final Property<Boolean> isAtRead = new Property<Boolean>(Session.class, "isAtRead");

  public static final Property<Boolean> isNotify = new Property<Boolean>(Session.class, "isNotify");

  /**
   * The order matches the INSERT column list and the creation query: id first and isNotify last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,CGuid,receiverType,title,avatar,content,modifyAt,unReadCount,isAtRead,isNotify};

  /**
   * Shared by every bind and load of modifyAt; the value is stored as the Date's millisecond
   * count.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Session_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Whatever the holder registered for Date is cast to DateConverter; it must already be
    // registered when the database builds this adapter.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Session> getModelClass() {
    return Session.class;
  }

  @Override
  public final Session newInstance() {
    return new Session();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Callers may pass a bare or a backtick-quoted name. Both are brought to the quoted form used
    // by the cases, so "id" and "`id`" both return the id property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`CGuid`": {
        return CGuid;
      }
      case "`receiverType`": {
        return receiverType;
      }
      case "`title`": {
        return title;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`content`": {
        return content;
      }
      case "`modifyAt`": {
        return modifyAt;
      }
      case "`unReadCount`": {
        return unReadCount;
      }
      case "`isAtRead`": {
        return isAtRead;
      }
      case "`isNotify`": {
        return isNotify;
      }
      // Names are matched exactly, so an unknown name, or a known one in another case, throws.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Session model) {
    // Keys are quoted column names. Booleans are stored as 1 or 0, and unReadCount as its int
    // value.
    values.put("`id`", model.getId());
    values.put("`CGuid`", model.getCGuid());
    values.put("`receiverType`", model.getReceiverType());
    values.put("`title`", model.getTitle());
    values.put("`avatar`", model.getAvatar());
    values.put("`content`", model.getContent());
    // A null modifyAt is stored as SQL NULL and never handed to the converter.
    values.put("`modifyAt`", model.getModifyAt() != null ? global_typeConverterDateConverter.getDBValue(model.getModifyAt()) : null);
    values.put("`unReadCount`", model.getUnReadCount());
    values.put("`isAtRead`", model.isAtRead() ? 1 : 0);
    values.put("`isNotify`", model.isNotify() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Session model, int start) {
    // Slots 1 to 10 follow the INSERT column order. start shifts them when the statement has
    // leading parameters; with start 0, id lands in slot 1.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getCGuid());
    statement.bindStringOrNull(3 + start, model.getReceiverType());
    statement.bindStringOrNull(4 + start, model.getTitle());
    statement.bindStringOrNull(5 + start, model.getAvatar());
    statement.bindStringOrNull(6 + start, model.getContent());
    statement.bindNumberOrNull(7 + start, model.getModifyAt() != null ? global_typeConverterDateConverter.getDBValue(model.getModifyAt()) : null);
    // Primitive fields are bound as longs and are never NULL; isAtRead true becomes 1.
    statement.bindLong(8 + start, model.getUnReadCount());
    statement.bindLong(9 + start, model.isAtRead() ? 1L : 0L);
    statement.bindLong(10 + start, model.isNotify() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Session model) {
    // Slots 1 to 10 set every column, id included, from the model's current values.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getCGuid());
    statement.bindStringOrNull(3, model.getReceiverType());
    statement.bindStringOrNull(4, model.getTitle());
    statement.bindStringOrNull(5, model.getAvatar());
    statement.bindStringOrNull(6, model.getContent());
    statement.bindNumberOrNull(7, model.getModifyAt() != null ? global_typeConverterDateConverter.getDBValue(model.getModifyAt()) : null);
    statement.bindLong(8, model.getUnReadCount());
    statement.bindLong(9, model.isAtRead() ? 1L : 0L);
    statement.bindLong(10, model.isNotify() ? 1L : 0L);
    // Slot 11 fills the WHERE `id`=? and holds the same id as slot 1, so an update rewrites the
    // row with that id and cannot move it to another key.
    statement.bindStringOrNull(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Session model) {
    // Only the key is bound, for the single placeholder of the delete query.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Session model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setCGuid(cursor.getStringOrDefault("CGuid"));
    model.setReceiverType(cursor.getStringOrDefault("receiverType"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setContent(cursor.getStringOrDefault("content"));
    // A missing or NULL modifyAt column is still passed through the converter as null, so the
    // model's earlier date is replaced, not kept.
    int index_modifyAt = cursor.getColumnIndex("modifyAt");
    if(index_modifyAt != -1 && !cursor.isNull(index_modifyAt)) {
      model.setModifyAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_modifyAt)));
    } else  {
      model.setModifyAt(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setUnReadCount(cursor.getIntOrDefault("unReadCount"));
    // A missing or NULL flag column loads as false. A NULL isNotify therefore reads as false,
    // although the Session(Message) constructor starts new sessions with true.
    int index_isAtRead = cursor.getColumnIndex("isAtRead");
    if (index_isAtRead != -1 && !cursor.isNull(index_isAtRead)) {
      model.setAtRead(cursor.getBoolean(index_isAtRead));
    } else {
      model.setAtRead(false);
    }
    int index_isNotify = cursor.getColumnIndex("isNotify");
    if (index_isNotify != -1 && !cursor.isNull(index_isNotify)) {
      model.setNotify(cursor.getBoolean(index_isNotify));
    } else {
      model.setNotify(false);
    }
  }

  @Override
  public final boolean exists(Session model, DatabaseWrapper wrapper) {
    // Counts the rows matching the key clause and reports whether any exist.
    return SQLite.selectCountOf()
    .from(Session.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Session model) {
    // The clause holds only id, so Session objects with equal ids address the same row, in line
    // with Session.isSame.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders in the order used by bindToInsertStatement.
    return "INSERT INTO `Session`(`id`,`CGuid`,`receiverType`,`title`,`avatar`,`content`,`modifyAt`,`unReadCount`,`isAtRead`,`isNotify`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only primary key column. IF NOT EXISTS leaves an existing table as it is, whatever
    // its columns.
    return "CREATE TABLE IF NOT EXISTS `Session`(`id` TEXT, `CGuid` TEXT, `receiverType` TEXT, `title` TEXT, `avatar` TEXT, `content` TEXT, `modifyAt` INTEGER, `unReadCount` INTEGER, `isAtRead` INTEGER, `isNotify` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Bound by bindToDeleteStatement with the model's id.
    return "DELETE FROM `Session` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, like the column names used elsewhere.
    return "`Session`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: the ten SET values, then the WHERE id, which is the order
    // bindToUpdateStatement follows.
    return "UPDATE `Session` SET `id`=?,`CGuid`=?,`receiverType`=?,`title`=?,`avatar`=?,`content`=?,`modifyAt`=?,`unReadCount`=?,`isAtRead`=?,`isNotify`=? WHERE `id`=?";
  }
}
