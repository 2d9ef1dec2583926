/*
 * Maps Message objects to and from the `Message` SQLite table through DBFlow's ModelAdapter
 * contract, keyed by `id`. The static Property fields give typed column handles for queries, and
 * ALL_COLUMN_PROPERTIES fixes the column order that the INSERT, UPDATE and CREATE strings and the
 * positional bind methods share. Writes flatten three booleans to 1/0 integers and the timestamp
 * Date to a number through a DateConverter; loadFromCursor reverses this, falling back to false or
 * a converted null when a column is absent or NULL. The timestamp property reaches the same
 * converter by asking FlowManager for the registered adapter, so this adapter must be registered
 * before that property is used in a query.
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

/**
 * The registered instance of this adapter is what the timestamp property's converter getter casts
 * to and reads from.
 */
public final class Message_Table extends ModelAdapter<Message> {

  /**
   * Primary key; exists, delete and the update WHERE clause all select by this value alone.
   */
  public static final Property<String> id = new Property<String>((Class<?>) Message.class, "id");

  public static final Property<String> CGuid = new Property<String>((Class<?>) Message.class, "CGuid");

  public static final Property<String> type = new Property<String>((Class<?>) Message.class, "type");

  public static final Property<String> bodyType = new Property<String>((Class<?>) Message.class, "bodyType");

  public static final Property<String> messageBody = new Property<String>((Class<?>) Message.class, "messageBody");

  public static final Property<String> searchContent = new Property<String>((Class<?>) Message.class, "searchContent");

  public static final Property<String> ext = new Property<String>((Class<?>) Message.class, "ext");

  /**
   * Converting through the adapter's converter lets query values be Date objects while the column
   * stores a number.
   */
  public static final TypeConvertedProperty<Long, java.util.Date> timestamp = new TypeConvertedProperty<Long, java.util.Date>((Class<?>) Message.class, "timestamp", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Fails with a cast or null error if the adapter registered for Message is not this class.
      Message_Table adapter = (Message_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Stored as INTEGER and read back with getIntOrDefault.
   */
  public static final Property<Integer> attachStatus = new Property<Integer>((Class<?>) Message.class, "attachStatus");

  public static final Property<String> senderId = new Property<String>((Class<?>) Message.class, "senderId");

  public static final Property<String> groupId = new Property<String>((Class<?>) Message.class, "groupId");

  public static final Property<String> receiverId = new Property<String>((Class<?>) Message.class, "receiverId");

  public static final Property<String> systemId = new Property<String>((Class<?>) Message.class, "systemId");

  /**
   * Like withdrew and isRead, this flag is stored as 1 or 0.
   */
  public static final Property<Boolean> hasAt = new Property<Boolean>((Class<?>) Message.class, "hasAt");

  public static final Property<Boolean> withdrew = new Property<Boolean>((Class<?>) Message.class, "withdrew");

  public static final Property<Integer> readCount = new Property<Integer>((Class<?>) Message.class, "readCount");

  public static final Property<Boolean> isRead = new Property<Boolean>((Class<?>) Message.class, "isRead");

  /**
   * Seventeen columns; their order matches the INSERT column list, the UPDATE SET list and bind
   * slots 1 to 17.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,CGuid,type,bodyType,messageBody,searchContent,ext,timestamp,attachStatus,senderId,groupId,receiverId,systemId,hasAt,withdrew,readCount,isRead};

  /**
   * Single Date converter used by every write, by loadFromCursor and by the timestamp property.
   */
  private final DateConverter dateConverter;

  public Message_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Fetched from the holder once at construction, so later changes to the holder's converters do
    // not reach this adapter.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(java.util.Date.class);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final Message newInstance() {
    return new Message();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first makes "timestamp" and "`timestamp`" both resolve to the timestamp property; a
    // column from another table falls to the default branch and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`CGuid`":
        return CGuid;
      case "`type`":
        return type;
      case "`bodyType`":
        return bodyType;
      case "`messageBody`":
        return messageBody;
      case "`searchContent`":
        return searchContent;
      case "`ext`":
        return ext;
      case "`timestamp`":
        return timestamp;
      case "`attachStatus`":
        return attachStatus;
      case "`senderId`":
        return senderId;
      case "`groupId`":
        return groupId;
      case "`receiverId`":
        return receiverId;
      case "`systemId`":
        return systemId;
      case "`hasAt`":
        return hasAt;
      case "`withdrew`":
        return withdrew;
      case "`readCount`":
        return readCount;
      case "`isRead`":
        return isRead;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Message model) {
    values.put("`id`", model.getId());
    values.put("`CGuid`", model.getCGuid());
    values.put("`type`", model.getType());
    values.put("`bodyType`", model.getBodyType());
    values.put("`messageBody`", model.getMessageBody());
    values.put("`searchContent`", model.getSearchContent());
    values.put("`ext`", model.getExt());
    values.put("`timestamp`", model.getTimestamp() != null ? dateConverter.getDBValue(model.getTimestamp()) : null);
    values.put("`attachStatus`", model.getAttachStatus());
    values.put("`senderId`", model.getSenderId());
    values.put("`groupId`", model.getGroupId());
    values.put("`receiverId`", model.getReceiverId());
    values.put("`systemId`", model.getSystemId());
    values.put("`hasAt`", model.isHasAt() ? 1 : 0);
    values.put("`withdrew`", model.isWithdrew() ? 1 : 0);
    values.put("`readCount`", model.getReadCount());
    values.put("`isRead`", model.isRead() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getCGuid());
    statement.bindStringOrNull(3 + start, model.getType());
    statement.bindStringOrNull(4 + start, model.getBodyType());
    statement.bindStringOrNull(5 + start, model.getMessageBody());
    statement.bindStringOrNull(6 + start, model.getSearchContent());
    statement.bindStringOrNull(7 + start, model.getExt());
    statement.bindNumberOrNull(8 + start, model.getTimestamp() != null ? dateConverter.getDBValue(model.getTimestamp()) : null);
    // attachStatus and readCount are always bound as numbers, unlike the strings, which may bind
    // NULL.
    statement.bindLong(9 + start, model.getAttachStatus());
    statement.bindStringOrNull(10 + start, model.getSenderId());
    statement.bindStringOrNull(11 + start, model.getGroupId());
    statement.bindStringOrNull(12 + start, model.getReceiverId());
    statement.bindStringOrNull(13 + start, model.getSystemId());
    statement.bindLong(14 + start, model.isHasAt() ? 1L : 0L);
    statement.bindLong(15 + start, model.isWithdrew() ? 1L : 0L);
    statement.bindLong(16 + start, model.getReadCount());
    statement.bindLong(17 + start, model.isRead() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getCGuid());
    statement.bindStringOrNull(3, model.getType());
    statement.bindStringOrNull(4, model.getBodyType());
    statement.bindStringOrNull(5, model.getMessageBody());
    statement.bindStringOrNull(6, model.getSearchContent());
    statement.bindStringOrNull(7, model.getExt());
    statement.bindNumberOrNull(8, model.getTimestamp() != null ? dateConverter.getDBValue(model.getTimestamp()) : null);
    statement.bindLong(9, model.getAttachStatus());
    statement.bindStringOrNull(10, model.getSenderId());
    statement.bindStringOrNull(11, model.getGroupId());
    statement.bindStringOrNull(12, model.getReceiverId());
    statement.bindStringOrNull(13, model.getSystemId());
    statement.bindLong(14, model.isHasAt() ? 1L : 0L);
    statement.bindLong(15, model.isWithdrew() ? 1L : 0L);
    statement.bindLong(16, model.getReadCount());
    statement.bindLong(17, model.isRead() ? 1L : 0L);
    statement.bindStringOrNull(18, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Message model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setCGuid(cursor.getStringOrDefault("CGuid"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setBodyType(cursor.getStringOrDefault("bodyType"));
    model.setMessageBody(cursor.getStringOrDefault("messageBody"));
    model.setSearchContent(cursor.getStringOrDefault("searchContent"));
    model.setExt(cursor.getStringOrDefault("ext"));
    // Index -1 means the cursor has no timestamp column; both that case and a NULL value send null
    // to the converter instead of reading a long.
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.setTimestamp(dateConverter.getModelValue(cursor.getLong(index_timestamp)));
    } else {
      model.setTimestamp(dateConverter.getModelValue(null));
    }
    model.setAttachStatus(cursor.getIntOrDefault("attachStatus"));
    model.setSenderId(cursor.getStringOrDefault("senderId"));
    model.setGroupId(cursor.getStringOrDefault("groupId"));
    model.setReceiverId(cursor.getStringOrDefault("receiverId"));
    model.setSystemId(cursor.getStringOrDefault("systemId"));
    // Each flag below follows the same rule: missing column or NULL reads as false, otherwise the
    // stored integer is read as a boolean.
    int index_hasAt = cursor.getColumnIndex("hasAt");
    if (index_hasAt != -1 && !cursor.isNull(index_hasAt)) {
      model.setHasAt(cursor.getBoolean(index_hasAt));
    } else {
      model.setHasAt(false);
    }
    int index_withdrew = cursor.getColumnIndex("withdrew");
    if (index_withdrew != -1 && !cursor.isNull(index_withdrew)) {
      model.setWithdrew(cursor.getBoolean(index_withdrew));
    } else {
      model.setWithdrew(false);
    }
    // readCount goes through getIntOrDefault, so a missing or NULL column yields the cursor's
    // default rather than an error.
    model.setReadCount(cursor.getIntOrDefault("readCount"));
    int index_isRead = cursor.getColumnIndex("isRead");
    if (index_isRead != -1 && !cursor.isNull(index_isRead)) {
      model.setRead(cursor.getBoolean(index_isRead));
    } else {
      model.setRead(false);
    }
  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Message.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Message model) {
    // Only `id` goes into the clause, matching the single-column primary key in getCreationQuery.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Seventeen placeholders, one per column, filled by bindToInsertStatement in the same order.
    return "INSERT INTO `Message`(`id`,`CGuid`,`type`,`bodyType`,`messageBody`,`searchContent`,`ext`,`timestamp`,`attachStatus`,`senderId`,`groupId`,`receiverId`,`systemId`,`hasAt`,`withdrew`,`readCount`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as is, so a later column added here is not added to a
    // table already created.
    return "CREATE TABLE IF NOT EXISTS `Message`(`id` TEXT, `CGuid` TEXT, `type` TEXT, `bodyType` TEXT, `messageBody` TEXT, `searchContent` TEXT, `ext` TEXT, `timestamp` INTEGER, `attachStatus` INTEGER, `senderId` TEXT, `groupId` TEXT, `receiverId` TEXT, `systemId` TEXT, `hasAt` INTEGER, `withdrew` INTEGER, `readCount` INTEGER, `isRead` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Removes at most one row, since `id` is the primary key.
    return "DELETE FROM `Message` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted with backticks.
    return "`Message`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eighteen placeholders: seventeen SET values and one WHERE id, all bound by
    // bindToUpdateStatement.
    return "UPDATE `Message` SET `id`=?,`CGuid`=?,`type`=?,`bodyType`=?,`messageBody`=?,`searchContent`=?,`ext`=?,`timestamp`=?,`attachStatus`=?,`senderId`=?,`groupId`=?,`receiverId`=?,`systemId`=?,`hasAt`=?,`withdrew`=?,`readCount`=?,`isRead`=? WHERE `id`=?";
  }
}
