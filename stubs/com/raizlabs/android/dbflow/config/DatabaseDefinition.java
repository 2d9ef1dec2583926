// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): one database, its tables (model adapters)
// and migrations, opened through Android's SQLiteOpenHelper. A new file gets every table from the
// adapters' creation queries; an older version gets missing tables created and then the
// migrations above its version run in version order. Queued transactions run one at a time on a
// single background thread.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DatabaseDefinition {

    private static final String TAG = "DatabaseDefinition";

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private final Map<Integer, List<Migration>> migrations = new TreeMap<>();

    private OpenHelper helper;
    private ExecutorService transactionQueue;
    private boolean closed;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        ModelAdapter<T> adapter = modelAdapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException(table + " is not a table of " + getDatabaseName());
        }
        return adapter;
    }

    /**
     * After a reset or a new init, work still queued on this definition goes to the database now
     * registered under the same class.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (closed) {
            return FlowManager.getDatabase(getAssociatedDatabaseClassFile()).getWritableDatabase();
        }
        if (helper == null) {
            helper = new OpenHelper(FlowManager.getContext());
        }
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /**
     * Runs on the calling thread inside one SQLite transaction; a throw rolls it back.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void queueTransaction(final Transaction transaction) {
        if (transactionQueue == null) {
            transactionQueue = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
                thread.setDaemon(true);
                return thread;
            });
        }
        transactionQueue.execute(() -> {
            try {
                transaction.executeSync();
            } catch (Throwable throwable) {
                Log.e(TAG, "A queued transaction of " + getDatabaseName() + " failed", throwable);
            }
        });
    }

    /**
     * Closes the file (and deletes it when asked). Transactions already queued still run.
     */
    synchronized void close(boolean delete) {
        closed = true;
        if (transactionQueue != null) {
            transactionQueue.shutdown();
            transactionQueue = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        if (delete) {
            FlowManager.getContext().deleteDatabase(getDatabaseFileName());
        }
    }

    private String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    private final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, getDatabaseFileName(), null, getDatabaseVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        /**
         * Only the Migration objects registered through addMigration run here, unlike DBFlow,
         * which also runs the SQL migration scripts it finds under the app's assets for this
         * database.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            for (Map.Entry<Integer, List<Migration>> entry : migrations.entrySet()) {
                if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                    for (Migration migration : entry.getValue()) {
                        migration.onPreMigrate();
                        migration.migrate(wrapper);
                        migration.onPostMigrate();
                    }
                }
            }
        }

        private void createTables(SQLiteDatabase db) {
            for (ModelAdapter adapter : modelAdapters.values()) {
                db.execSQL(adapter.getCreationQuery());
            }
        }
    }
}
