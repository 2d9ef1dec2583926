// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): the open Android SQLiteDatabase handed to
// transactions, migrations and queries. Query values are bound as typed arguments.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public int getVersion() {
        return database.getVersion();
    }

    public DatabaseStatement compileStatement(String rawQuery) {
        return new DatabaseStatement(database.compileStatement(rawQuery));
    }

    /**
     * Runs a statement whose ? placeholders take args in order.
     */
    public DatabaseStatement compileStatement(String rawQuery, List<Object> args) {
        SQLiteStatement statement = database.compileStatement(rawQuery);
        bindAll(statement, args);
        return new DatabaseStatement(statement);
    }

    public FlowCursor rawQuery(String query, final List<Object> args) {
        Cursor cursor = database.rawQueryWithFactory((db, driver, editTable, program) -> {
            bindAll(program, args);
            return new SQLiteCursor(driver, editTable, program);
        }, query, null, null);
        return FlowCursor.from(cursor);
    }

    /**
     * Binds each argument by its Java type: null as NULL, Double or Float as a real, any other
     * Number as an integer, anything else through toString. DBFlow's own rawQuery takes a String[]
     * of selection arguments instead.
     */
    private static void bindAll(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(i + 1, ((Number) value).longValue());
            } else {
                program.bindString(i + 1, value.toString());
            }
        }
    }
}
