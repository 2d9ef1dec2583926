// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): a table column and its comparison
// operators. Values become bound arguments; a value type with a registered TypeConverter (Boolean,
// Date) is stored through it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    @SuppressWarnings("unchecked")
    protected Object toDatabaseValue(Object value) {
        if (value == null) {
            return null;
        }
        TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
        return converter != null ? converter.getDBValue(value) : value;
    }

    private Operator<T> operator(String operation, Object value) {
        return new Operator<>(getQuery(), operation, toDatabaseValue(value));
    }

    /**
     * This stub has only these comparisons; the library's Property also has greaterThanOrEq,
     * between, notIn and isNull.
     */
    public Operator<T> eq(T value) {
        return operator("=", value);
    }

    /**
     * Compares with another column, e.g. in a join condition.
     */
    public Operator<T> eq(IProperty property) {
        return Operator.column(getQuery(), "=", property);
    }

    public Operator<T> notEq(T value) {
        return operator("!=", value);
    }

    public Operator<T> like(String value) {
        return new Operator<>(getQuery(), " LIKE ", value);
    }

    public Operator<T> greaterThan(T value) {
        return operator(">", value);
    }

    public Operator<T> lessThan(T value) {
        return operator("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return operator("<=", value);
    }

    /**
     * Only a collection is taken here; the library also offers an in(first, rest...) form.
     */
    public Operator<T> in(Collection<T> values) {
        List<Object> converted = new ArrayList<>();
        for (T value : values) {
            converted.add(toDatabaseValue(value));
        }
        return Operator.in(getQuery(), converted);
    }
}
