// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): a column usable in queries.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /**
     * The quoted column name, e.g. "`id`".
     */
    String getQuery();
}
