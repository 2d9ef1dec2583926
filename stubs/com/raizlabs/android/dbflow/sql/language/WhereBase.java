// Part of the DBFlow 4.x stand-in (com.raizlabs.android.dbflow): the statement head a Where
// continues (SELECT ... FROM ... or UPDATE ... SET ...).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

interface WhereBase<TModel> {

    Class<TModel> getTable();

    void appendQuery(StringBuilder query, List<Object> args);

    boolean isSelect();

    boolean isCount();
}
