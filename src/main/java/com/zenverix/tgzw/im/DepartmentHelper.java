/*
 * Looks up one Department row in the local DBFlow SQLite store by its id; querySingle returns the
 * first match, or null when no row has that id.
 */
package com.zenverix.tgzw.im;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.Department_Table;

public class DepartmentHelper {
    public static Department findFromLocalById(String departmentId) {
        return SQLite.select().
                from(Department.class)
                .where(Department_Table.id.eq(departmentId))
                .querySingle();
    }

}
