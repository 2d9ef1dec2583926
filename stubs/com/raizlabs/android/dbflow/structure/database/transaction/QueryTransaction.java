// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): runs a query on the transaction thread
// and hands the rows to the callback on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<TResult> implements ITransaction {

    private final Where<TResult> query;
    private final QueryResultListCallback<TResult> queryResultListCallback;

    public QueryTransaction(Where<TResult> query, QueryResultListCallback<TResult> queryResultListCallback) {
        this.query = query;
        this.queryResultListCallback = queryResultListCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final List<TResult> result = query.queryList(databaseWrapper);
        if (queryResultListCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    queryResultListCallback.onListQueryResult(QueryTransaction.this, result);
                }
            });
        }
    }

    public interface QueryResultListCallback<TResult> {

        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }
}
