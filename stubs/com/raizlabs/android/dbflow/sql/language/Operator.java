// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): one comparison of a column with a bound
// value, a list of bound values (IN) or another column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final Object value;
    private final List<Object> values;
    private final IProperty otherColumn;

    private Operator(String column, String operation, Object value, List<Object> values, IProperty otherColumn) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.values = values;
        this.otherColumn = otherColumn;
    }

    public Operator(String column, String operation, Object value) {
        this(column, operation, value, null, null);
    }

    public static <T> Operator<T> column(String column, String operation, IProperty otherColumn) {
        return new Operator<>(column, operation, null, null, otherColumn);
    }

    public static <T> Operator<T> in(String column, List<Object> values) {
        return new Operator<>(column, " IN ", null, values, null);
    }

    /**
     * Each value is bound as a parameter behind a ? placeholder and added to args, unlike DBFlow,
     * which writes each value into the SQL text as an escaped literal.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column).append(operation);
        if (otherColumn != null) {
            query.append(otherColumn.getQuery());
        } else if (values != null) {
            query.append('(');
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
                args.add(values.get(i));
            }
            query.append(')');
        } else {
            query.append('?');
            args.add(value);
        }
    }
}
