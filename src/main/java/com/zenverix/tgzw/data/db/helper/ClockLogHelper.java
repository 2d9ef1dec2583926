/*
 * Loads every stored ClockLog asynchronously, highest id first, and hands the list to the caller's
 * DBFlow callback instead of returning it.
 */
package com.zenverix.tgzw.data.db.helper;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.data.db.ClockLog;
import com.zenverix.tgzw.data.db.ClockLog_Table;

/**
 * Description: 考勤记录本地信息查询
 */
public class ClockLogHelper {
    /**
     * Returns before the query finishes; the callback receives the results.
     */
    public static void findFromLocal(QueryTransaction.QueryResultListCallback<ClockLog> callback) {
        SQLite.select()
                .from(ClockLog.class)
                .orderBy(ClockLog_Table.id, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }
}
