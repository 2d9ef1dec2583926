// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): a condition written into a query. Its
// SQL goes into query with ? placeholders and its values into args, in order.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
