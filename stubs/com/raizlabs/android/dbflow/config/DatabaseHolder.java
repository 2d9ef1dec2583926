// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): holds the type converters and the
// database definitions of the app, looked up by table class and by database class.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHolder {

    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    private final Map<Class<?>, DatabaseDefinition> tableDatabases = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        tableDatabases.put(table, databaseDefinition);
        databases.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return tableDatabases.get(table);
    }

    /**
     * Lookup is by class only; the library's holder can also find a database by name.
     */
    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(databases.values());
    }
}
