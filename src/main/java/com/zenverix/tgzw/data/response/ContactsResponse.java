/*
 * Receives the company address book in one piece and turns its parts into local records. DataBean
 * groups three lists: departments, people and system accounts. Each element type has a build
 * method that copies its fields into a fresh Department, User or SystemDB object. The user and
 * system-account builds switch notifications on by default, while the department build sets no
 * such flag. Nothing here links users to departments or checks ids; build copies the references
 * exactly as received.
 */
package com.zenverix.tgzw.data.response;

import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import java.util.List;

public class ContactsResponse {
    private int code;
    private String msg;
    /**
     * data is null until set, so the three lists inside it are reached only after a null check.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The whole address book of the company: departments, people and system accounts.
     */
    public static class DataBean {
        /**
         * Any of the three lists may be null or empty. Building local records means looping over
         * the elements and calling build on each one.
         */
        private List<DepartmentsBean> departments;
        private List<UsersBean> users;
        private List<SystemUsersBean> systemUsers;

        public List<DepartmentsBean> getDepartments() {
            return departments;
        }

        public void setDepartments(List<DepartmentsBean> departments) {
            this.departments = departments;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public List<SystemUsersBean> getSystemUsers() {
            return systemUsers;
        }

        public void setSystemUsers(List<SystemUsersBean> systemUsers) {
            this.systemUsers = systemUsers;
        }

        /**
         * parentId is empty for the top department.
         */
        public static class DepartmentsBean {
            private String id;
            private String deptName;
            /**
             * A department points to its parent by id, so callers can rebuild the tree from these
             * links.
             */
            private String parentId;
            private String avatar;
            /**
             * desc is copied to the Department as is.
             */
            private String desc;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * Copies all five fields into a new Department, and the result shares the same String
             * references. Calling build twice gives two separate objects with equal values.
             */
            public Department build() {
                Department department = new Department();
                department.setId(id);
                department.setDeptName(deptName);
                department.setParentId(parentId);
                department.setAvatar(avatar);
                department.setDesc(desc);
                return department;
            }
        }

        /**
         * desc is the personal signature, postName the job title.
         */
        public static class UsersBean {
            private String id;
            private String name;
            private String avatar;
            private String desc;
            private String deptId;
            /**
             * postName is reachable only through its getter. build does not copy it, so the User
             * made from this bean holds no job title.
             */
            private String postName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDeptId() {
                return deptId;
            }

            public void setDeptId(String deptId) {
                this.deptId = deptId;
            }

            public String getPostName() {
                return postName;
            }

            public void setPostName(String postName) {
                this.postName = postName;
            }

            /**
             * New users get notifications until the mute list says otherwise.
             */
            public User build() {
                // Copies id, name, avatar, desc and deptId. Because the notify flag is forced to
                // true here, a value the local User held before is not kept by this object.
                // Replacing an existing record with it would reset that setting.
                User user = new User();
                user.setId(id);
                user.setName(name);
                user.setAvatar(avatar);
                user.setDesc(desc);
                user.setDeptId(deptId);
                user.setNotify(true);
                return user;
            }
        }

        /**
         * A system account carries only an id, a name and an avatar, with no department or
         * description.
         */
        public static class SystemUsersBean {
            private String id;
            private String name;
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Builds a SystemDB from the three fields and switches notifications on, mirroring the
             * user build. Each call returns a new object.
             */
            public SystemDB build() {
                SystemDB systemDB = new SystemDB();
                systemDB.setId(id);
                systemDB.setName(name);
                systemDB.setAvatar(avatar);
                systemDB.setNotify(true);
                return systemDB;
            }
        }
    }
}
