// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): a compiled statement of Android's
// SQLite, bound by position.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {

    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String s) {
        statement.bindString(index, s);
    }

    public void bindStringOrNull(int index, String s) {
        if (s == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, s);
        }
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long aLong) {
        statement.bindLong(index, aLong);
    }

    public void bindDouble(int index, double aDouble) {
        statement.bindDouble(index, aDouble);
    }

    public void bindNumberOrNull(int index, Number number) {
        if (number == null) {
            statement.bindNull(index);
        } else if (number instanceof Double || number instanceof Float) {
            // A Double or Float is bound as a real here, while DBFlow's own bindNumberOrNull binds
            // every number through longValue(), so 2.5 would be stored as 2 there.
            statement.bindDouble(index, number.doubleValue());
        } else {
            statement.bindLong(index, number.longValue());
        }
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}
