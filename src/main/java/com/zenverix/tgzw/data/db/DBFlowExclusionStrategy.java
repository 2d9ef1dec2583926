/*
 * Tells Gson to skip fields declared as ModelAdapter and never to skip a whole class, so
 * serialising database models leaves that field out.
 */
package com.zenverix.tgzw.data.db;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * @Desc Gson序列化时排除DBFlow的ModelAdapter字段.
 */
public class DBFlowExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // Matching uses equals, so a field declared as a ModelAdapter subclass is still
        // serialised.
        return fieldAttributes.getDeclaredClass().equals(ModelAdapter.class);
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
