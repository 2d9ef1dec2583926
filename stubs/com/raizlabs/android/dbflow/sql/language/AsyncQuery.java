// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): runs a query as a queued transaction of
// the table's database; the list callback is called on the main thread.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<TModel> {

    private final Where<TModel> where;
    private QueryTransaction.QueryResultListCallback<TModel> queryResultListCallback;

    AsyncQuery(Where<TModel> where) {
        this.where = where;
    }

    public AsyncQuery<TModel> queryListResultCallback(QueryTransaction.QueryResultListCallback<TModel> callback) {
        queryResultListCallback = callback;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(where.getTable())
                .beginTransactionAsync(new QueryTransaction<>(where, queryResultListCallback))
                .build()
                .execute();
    }
}
