/*
 * Maps Group objects to and from the `Group` SQLite table through DBFlow's ModelAdapter contract,
 * with `id` as the only primary key. The static Property fields let callers build typed queries
 * against each column. The bind methods write model fields into statements whose SQL comes from
 * the query-string methods below, and loadFromCursor reads a row back into a model. Every
 * statement lists the columns in the same order, so the positional bindings only line up while
 * these lists agree. Dates pass through a DateConverter that the constructor fetches and that the
 * modifyAt property reaches through FlowManager.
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
 * One adapter per model class; FlowManager hands out the registered instance, and the modifyAt
 * property below relies on that lookup.
 */
public final class Group_Table extends ModelAdapter<Group> {

  /**
   * The primary key column; getPrimaryConditionClause, the delete query and the update WHERE
   * clause all match rows on it.
   */
  public static final Property<String> id = new Property<String>((Class<?>) Group.class, "id");

  public static final Property<String> CGuid = new Property<String>((Class<?>) Group.class, "CGuid");

  public static final Property<String> name = new Property<String>((Class<?>) Group.class, "name");

  public static final Property<String> desc = new Property<String>((Class<?>) Group.class, "desc");

  public static final Property<String> avatar = new Property<String>((Class<?>) Group.class, "avatar");

  public static final Property<Boolean> isNotify = new Property<Boolean>((Class<?>) Group.class, "isNotify");

  /**
   * The converter is looked up lazily through the adapter registered for Group, so using this
   * property needs this adapter to be constructed and registered first; otherwise the cast or the
   * field read fails.
   */
  public static final TypeConvertedProperty<Long, java.util.Date> modifyAt = new TypeConvertedProperty<Long, java.util.Date>((Class<?>) Group.class, "modifyAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Group_Table adapter = (Group_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<String> ownerId = new Property<String>((Class<?>) Group.class, "ownerId");

  public static final Property<String> type = new Property<String>((Class<?>) Group.class, "type");

  /**
   * Same order as the INSERT, UPDATE and CREATE column lists; index positions in the bind methods
   * follow this order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,CGuid,name,desc,avatar,isNotify,modifyAt,ownerId,type};

  /**
   * Shared by every Date read and write in this adapter and by the modifyAt property's converter
   * getter.
   */
  private final DateConverter dateConverter;

  public Group_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Takes whatever converter the holder registered for java.util.Date and casts it, so a
    // registered converter of another class would fail here at construction.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(java.util.Date.class);
  }

  @Override
  public final Class<Group> getModelClass() {
    return Group.class;
  }

  @Override
  public final Group newInstance() {
    return new Group();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are quoted first, so "desc" and "`desc`" both become "`desc`" and return the desc
    // property; any name not in this table throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`CGuid`":
        return CGuid;
      case "`name`":
        return name;
      case "`desc`":
        return desc;
      case "`avatar`":
        return avatar;
      case "`isNotify`":
        return isNotify;
      case "`modifyAt`":
        return modifyAt;
      case "`ownerId`":
        return ownerId;
      case "`type`":
        return type;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Group model) {
    values.put("`id`", model.getId());
    values.put("`CGuid`", model.getCGuid());
    values.put("`name`", model.getName());
    values.put("`desc`", model.getDesc());
    values.put("`avatar`", model.getAvatar());
    values.put("`isNotify`", model.isNotify() ? 1 : 0);
    values.put("`modifyAt`", model.getModifyAt() != null ? dateConverter.getDBValue(model.getModifyAt()) : null);
    values.put("`ownerId`", model.getOwnerId());
    values.put("`type`", model.getType());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Group model, int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getCGuid());
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindStringOrNull(4 + start, model.getDesc());
    statement.bindStringOrNull(5 + start, model.getAvatar());
    statement.bindLong(6 + start, model.isNotify() ? 1L : 0L);
    statement.bindNumberOrNull(7 + start, model.getModifyAt() != null ? dateConverter.getDBValue(model.getModifyAt()) : null);
    statement.bindStringOrNull(8 + start, model.getOwnerId());
    statement.bindStringOrNull(9 + start, model.getType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Group model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getCGuid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getDesc());
    statement.bindStringOrNull(5, model.getAvatar());
    statement.bindLong(6, model.isNotify() ? 1L : 0L);
    statement.bindNumberOrNull(7, model.getModifyAt() != null ? dateConverter.getDBValue(model.getModifyAt()) : null);
    statement.bindStringOrNull(8, model.getOwnerId());
    statement.bindStringOrNull(9, model.getType());
    statement.bindStringOrNull(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Group model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Group model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setCGuid(cursor.getStringOrDefault("CGuid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDesc(cursor.getStringOrDefault("desc"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    // A missing column (index -1) or a NULL value both leave isNotify false instead of failing.
    int index_isNotify = cursor.getColumnIndex("isNotify");
    if (index_isNotify != -1 && !cursor.isNull(index_isNotify)) {
      model.setNotify(cursor.getBoolean(index_isNotify));
    } else {
      model.setNotify(false);
    }
    // The raw long is only read when the column exists and is non-null; otherwise null is passed
    // to the converter.
    int index_modifyAt = cursor.getColumnIndex("modifyAt");
    if (index_modifyAt != -1 && !cursor.isNull(index_modifyAt)) {
      model.setModifyAt(dateConverter.getModelValue(cursor.getLong(index_modifyAt)));
    } else {
      model.setModifyAt(dateConverter.getModelValue(null));
    }
    model.setOwnerId(cursor.getStringOrDefault("ownerId"));
    model.setType(cursor.getStringOrDefault("type"));
  }

  @Override
  public final boolean exists(Group model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Group.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Group model) {
    OperatorGroup clause = OperatorGroup.clause();
    // With a null id this builds an equality against null.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Group`(`id`,`CGuid`,`name`,`desc`,`avatar`,`isNotify`,`modifyAt`,`ownerId`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` has no NOT NULL constraint; isNotify and modifyAt are INTEGER columns holding 1/0 flags
    // and converted dates.
    return "CREATE TABLE IF NOT EXISTS `Group`(`id` TEXT, `CGuid` TEXT, `name` TEXT, `desc` TEXT, `avatar` TEXT, `isNotify` INTEGER, `modifyAt` INTEGER, `ownerId` TEXT, `type` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Group` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Group`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list rewrites `id` with the same value used in the WHERE, so the key itself never
    // changes through this statement.
    return "UPDATE `Group` SET `id`=?,`CGuid`=?,`name`=?,`desc`=?,`avatar`=?,`isNotify`=?,`modifyAt`=?,`ownerId`=?,`type`=? WHERE `id`=?";
  }
}
