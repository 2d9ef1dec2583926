package com.zenverix.tgzw.utils;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.im.DepartmentHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Departments from the local store.
 */
public class DepartmentUtil {

    /**
     * The stored department with this id, or null.
     */
    public static Department findFromLocal(String deptId) {
        return DepartmentHelper.findFromLocalById(deptId);
    }

    /**
     * The root of the stored tree: the first department without a parent among the stored ones.
     * Null when none is stored.
     */
    public static Department findTopLocal() {
        List<Department> departments = SQLite.select()
                .from(Department.class)
                .queryList();
        Set<String> ids = new HashSet<>();
        for (Department department : departments) {
            ids.add(department.getId());
        }
        for (Department department : departments) {
            if (TextUtils.isEmpty(department.getParentId()) || !ids.contains(department.getParentId())) {
                return department;
            }
        }
        return null;
    }
}
