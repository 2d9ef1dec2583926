// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): a JOIN of another table with its ON
// conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Join<TModel, TFromModel> {

    private final From<TFromModel> from;
    private final String type;
    private final Class<TModel> table;
    private final OperatorGroup onGroup = OperatorGroup.nonGroupingClause();

    Join(From<TFromModel> from, String type, Class<TModel> table) {
        this.from = from;
        this.type = type;
        this.table = table;
    }

    /**
     * No USING or alias form here, unlike the library's Join.
     */
    public From<TFromModel> on(SQLOperator... onConditions) {
        for (SQLOperator condition : onConditions) {
            onGroup.and(condition);
        }
        return from;
    }

    void appendJoin(StringBuilder query, List<Object> args) {
        query.append(' ').append(type).append(" JOIN ").append(FlowManager.getModelAdapter(table).getTableName());
        if (!onGroup.isEmpty()) {
            query.append(" ON ");
            onGroup.appendConditionToQuery(query, args);
        }
    }
}
