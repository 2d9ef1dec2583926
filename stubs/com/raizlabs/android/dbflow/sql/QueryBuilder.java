// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): only the name quoting the adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a name in backticks unless it already is, so "id" and "`id`" both give "`id`".
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }

    public static String stripQuotes(String name) {
        String q = quoteIfNeeded(name);
        return q == null ? null : q.substring(1, q.length() - 1);
    }
}
