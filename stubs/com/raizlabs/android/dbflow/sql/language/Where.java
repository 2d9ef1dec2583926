// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): the WHERE, ORDER BY and LIMIT of a
// statement, and the calls that run it. Without a DatabaseWrapper, the table's database is used.
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> {

    private final WhereBase<TModel> whereBase;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();
    private final List<String> orderBys = new ArrayList<>();
    private int limit = -1;

    Where(WhereBase<TModel> whereBase, SQLOperator... conditions) {
        this.whereBase = whereBase;
        for (SQLOperator condition : conditions) {
            operatorGroup.and(condition);
        }
    }

    public Class<TModel> getTable() {
        return whereBase.getTable();
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBys.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<TModel> limit(int count) {
        limit = count;
        return this;
    }

    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }

    private String getQuery(List<Object> args) {
        StringBuilder query = new StringBuilder();
        whereBase.appendQuery(query, args);
        if (!operatorGroup.isEmpty()) {
            query.append(" WHERE ");
            operatorGroup.appendConditionToQuery(query, args);
        }
        if (!orderBys.isEmpty()) {
            query.append(" ORDER BY ").append(TextUtils.join(",", orderBys));
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    /**
     * The returned text keeps the ? placeholders and drops the bound values, unlike DBFlow, whose
     * query text has the values written in.
     */
    @Override
    public String toString() {
        return getQuery(new ArrayList<>());
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getWritableDatabaseForTable(getTable());
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String query = getQuery(args);
        return wrapper.rawQuery(query, args);
    }

    public List<TModel> queryList() {
        return queryList(getDatabase());
    }

    public List<TModel> queryList(DatabaseWrapper wrapper) {
        InstanceAdapter<TModel> adapter = FlowManager.getInstanceAdapter(getTable());
        List<TModel> list = new ArrayList<>();
        FlowCursor cursor = query(wrapper);
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row, or null when there is none.
     */
    public TModel querySingle() {
        return querySingle(getDatabase());
    }

    public TModel querySingle(DatabaseWrapper wrapper) {
        InstanceAdapter<TModel> adapter = FlowManager.getInstanceAdapter(getTable());
        FlowCursor cursor = query(wrapper);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(getDatabase());
    }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String query = getQuery(args);
        if (!whereBase.isCount()) {
            query = "SELECT COUNT(*) FROM (" + query + ")";
        }
        DatabaseStatement statement = wrapper.compileStatement(query, args);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        execute(getDatabase());
    }

    public void execute(DatabaseWrapper wrapper) {
        if (whereBase.isSelect()) {
            query(wrapper).close();
            return;
        }
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(getQuery(args), args);
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
