// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): the SET part of an UPDATE; each operator
// (e.g. column.eq(value)) becomes one assignment.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Set<TModel> implements WhereBase<TModel> {

    private final Class<TModel> table;
    private final SQLOperator[] assignments;

    Set(Class<TModel> table, SQLOperator... assignments) {
        this.table = table;
        this.assignments = assignments;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public boolean isCount() {
        return false;
    }

    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        query.append("UPDATE ").append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                query.append(',');
            }
            assignments[i].appendConditionToQuery(query, args);
        }
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public void execute() {
        where().execute();
    }
}
