/*
 * Saves one User and one child Department under department id d-t straight into the database, then
 * opens DepartmentActivity with that id and a display name in its extras. It checks that the
 * heading comes from the name extra and that the list ends up with three rows. Unlike the other
 * tests here it does not extend BackendTestCase, so it works only from the rows it saves.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A first-commit screen opened through the base classes: initArgs, layout, binding, initWidget, initData. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentActivityTest {

    @Test
    public void showsTheDepartmentItsPeopleAndSubDepartments() {
        User user = new User();
        user.setId("u-t1");
        user.setName("测试");
        user.setAvatar("//avatar");
        // The user's deptId ties them to d-t, the department opened below.
        user.setDeptId("d-t");
        user.save();
        Department child = new Department();
        child.setId("d-t-1");
        child.setDeptName("一组");
        // A parentId of d-t makes this a sub-department of the one opened.
        child.setParentId("d-t");
        child.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentActivity.class)
                .putExtra("BUNDLE_KEY_DEPARTMENT_ID", "d-t")
                .putExtra("BUNDLE_KEY_DEPARTMENT_NAME", "工程部");
        DepartmentActivity activity = Robolectric.buildActivity(DepartmentActivity.class, intent).setup().get();

        // No Department d-t is saved, so the heading can only come from the name extra.
        assertEquals("工程部", ((TextView) activity.findViewById(R.id.department_name)).getText().toString());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // one person, one sub-department and the head count row
        TestWait.until("rows", () -> recycler.getAdapter().getItemCount() == 3);
    }
}
