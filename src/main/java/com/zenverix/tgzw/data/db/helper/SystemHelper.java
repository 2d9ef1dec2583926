/*
 * Reads one SystemDB record by id from the local database; find simply delegates to findFromLocal.
 */
package com.zenverix.tgzw.data.db.helper;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.SystemDB_Table;

public class SystemHelper {
    /**
     * 通过ID获取一个系统记录
     */
    public static SystemDB find(String id) {
        return findFromLocal(id);
    }

    /**
     * 从本地的DB中查询
     */
    public static SystemDB findFromLocal(String id) {
        // Returns null when no record with this id is stored; the id is not checked for empty
        // before querying.
        return SQLite.select()
                .from(SystemDB.class)
                .where(SystemDB_Table.id.eq(id))
                .querySingle();
    }
}
