// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): SELECT ... FROM a table, with joins.
// The query methods behave as on a Where without conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class From<TModel> implements WhereBase<TModel> {

    private final Class<TModel> table;
    private final boolean count;
    private final List<Join<?, TModel>> joins = new ArrayList<>();

    From(Class<TModel> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    @Override
    public boolean isSelect() {
        return true;
    }

    @Override
    public boolean isCount() {
        return count;
    }

    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        query.append(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        for (Join<?, TModel> join : joins) {
            join.appendJoin(query, args);
        }
    }

    /**
     * Only inner joins here; the library's From also offers left outer, cross and natural joins.
     */
    public <TJoin> Join<TJoin, TModel> innerJoin(Class<TJoin> joinTable) {
        Join<TJoin, TModel> join = new Join<>(this, "INNER", joinTable);
        joins.add(join);
        return join;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public AsyncQuery<TModel> async() {
        return where().async();
    }

    public List<TModel> queryList() {
        return where().queryList();
    }

    public TModel querySingle() {
        return where().querySingle();
    }
}
