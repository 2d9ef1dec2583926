// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): the writing side of a model adapter.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public interface InternalAdapter<TModel> {

    String getTableName();

    boolean save(TModel model);

    boolean save(TModel model, DatabaseWrapper wrapper);

    void saveAll(Collection<TModel> models);

    long insert(TModel model);

    long insert(TModel model, DatabaseWrapper wrapper);

    boolean update(TModel model);

    boolean update(TModel model, DatabaseWrapper wrapper);

    boolean delete(TModel model);

    boolean delete(TModel model, DatabaseWrapper wrapper);

    void deleteAll(Collection<TModel> models);

    void bindToInsertValues(ContentValues values, TModel model);

    void bindToContentValues(ContentValues values, TModel model);

    void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    void bindToInsertStatement(DatabaseStatement statement, TModel model);

    void bindToStatement(DatabaseStatement statement, TModel model);

    void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    void updateAutoIncrement(TModel model, Number id);

    Number getAutoIncrementingId(TModel model);
}
