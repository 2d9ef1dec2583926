// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): conditions joined by AND / OR in the order
// added (SQL precedence applies); a clause() is written in parentheses.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> operators = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private final boolean useParenthesis;

    private OperatorGroup(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup(false);
    }

    /**
     * Only single conditions are added here; the library's group also has andAll and orAll.
     */
    public OperatorGroup and(SQLOperator sqlOperator) {
        return add(" AND ", sqlOperator);
    }

    public OperatorGroup or(SQLOperator sqlOperator) {
        return add(" OR ", sqlOperator);
    }

    private OperatorGroup add(String separator, SQLOperator sqlOperator) {
        if (sqlOperator != null) {
            separators.add(separator);
            operators.add(sqlOperator);
        }
        return this;
    }

    public boolean isEmpty() {
        return operators.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (useParenthesis) {
            query.append('(');
        }
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) {
                query.append(separators.get(i));
            }
            operators.get(i).appendConditionToQuery(query, args);
        }
        if (useParenthesis) {
            query.append(')');
        }
    }
}
