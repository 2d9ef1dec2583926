// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): base of the generated *_Table classes.
// Rows are written with the adapter's own SQL and bind methods through its ModelSaver; the
// collection forms run in one SQLite transaction.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public abstract class ModelAdapter<TModel> extends InstanceAdapter<TModel> implements InternalAdapter<TModel> {

    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getUpdateStatementQuery();

    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    @Override
    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public void updateAutoIncrement(TModel model, Number id) {
    }

    @Override
    public Number getAutoIncrementingId(TModel model) {
        // This stub throws UnsupportedOperationException; DBFlow throws its own
        // InvalidDBConfiguration runtime exception here instead, so only code that catches
        // RuntimeException handles both alike.
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper getWritableDatabase() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    @Override
    public boolean save(TModel model) {
        return save(model, getWritableDatabase());
    }

    @Override
    public boolean save(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    @Override
    public long insert(TModel model) {
        return insert(model, getWritableDatabase());
    }

    @Override
    public long insert(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().insert(model, wrapper);
    }

    @Override
    public boolean update(TModel model) {
        return update(model, getWritableDatabase());
    }

    @Override
    public boolean update(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().update(model, wrapper);
    }

    @Override
    public boolean delete(TModel model) {
        return delete(model, getWritableDatabase());
    }

    @Override
    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().delete(model, wrapper);
    }

    @Override
    public void saveAll(Collection<TModel> models) {
        FlowManager.getDatabaseForTable(getModelClass()).executeTransaction(wrapper -> {
            for (TModel model : models) {
                save(model, wrapper);
            }
        });
    }

    @Override
    public void deleteAll(Collection<TModel> models) {
        FlowManager.getDatabaseForTable(getModelClass()).executeTransaction(wrapper -> {
            for (TModel model : models) {
                delete(model, wrapper);
            }
        });
    }
}
