// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): a column whose model type V is stored as
// T through the TypeConverter its getter returns (looked up when an operator is made).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<T, V> extends Property<V> {

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object toDatabaseValue(Object value) {
        if (!convertToDB || value == null) {
            return super.toDatabaseValue(value);
        }
        TypeConverter converter = getter.getTypeConverter(getTable());
        return converter.getDBValue(value);
    }

    public interface TypeConverterGetter {

        TypeConverter getTypeConverter(Class<?> modelClass);
    }
}
