// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): entry point. init loads the app's
// generated GeneratedDatabaseHolder by name; each database file is opened on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FlowManager {

    private static final String TAG = "FlowManager";
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile FlowConfig config;
    private static volatile DatabaseHolder holder;

    /**
     * A second init (with no reset between) closes the databases opened so far and starts over with
     * the new context.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        closeAll(false);
        config = flowConfig;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Could not load " + HOLDER_CLASS + "; no database is registered", e);
        }
    }

    /**
     * Closes and deletes every database file; init must run again before the next use.
     */
    public static synchronized void reset() {
        closeAll(true);
    }

    private static void closeAll(boolean delete) {
        DatabaseHolder old = holder;
        holder = null;
        if (old != null) {
            for (DatabaseDefinition definition : old.getDatabaseDefinitions()) {
                definition.close(delete);
            }
        }
    }

    public static Context getContext() {
        FlowConfig flowConfig = config;
        if (flowConfig == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return flowConfig.getContext();
    }

    private static DatabaseHolder getHolder() {
        DatabaseHolder databaseHolder = holder;
        if (databaseHolder == null) {
            throw new IllegalStateException("No database holder is loaded: call FlowManager.init first");
        }
        return databaseHolder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = getHolder().getDatabase(databaseClass);
        if (definition == null) {
            // Throws IllegalArgumentException where the library throws its InvalidDBConfiguration
            // runtime exception.
            throw new IllegalArgumentException(databaseClass + " is not a registered database");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getHolder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException(table + " is not a registered table");
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static <TModel> InstanceAdapter<TModel> getInstanceAdapter(Class<TModel> modelClass) {
        // Only model adapters are looked up here; the library also returns adapters for model
        // views and query models.
        return getModelAdapter(modelClass);
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        DatabaseHolder databaseHolder = holder;
        // Gives null when no holder is loaded; the library's lookup throws IllegalStateException
        // before init.
        return databaseHolder == null ? null : databaseHolder.getTypeConverterForClass(clazz);
    }
}
