/*
 * Holds the work menu tree as the server's lists give it, each level nested in the one above
 * through its list field. ParentMenu and ChildMenu extend the adapter library's node classes so
 * the expandable list can show and fold them. WorkMenuItem and WorkMenuChildItem are plain beans
 * drawn inside a ChildMenu row. WorkMenuItem.build copies an entry into the bean of the
 * useful-work list, and WorkMenuModel itself has no members and only groups the nested classes.
 */
package com.zenverix.tgzw.data.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.zenverix.tgzw.data.response.UsefulWorkResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The work menu as a tree: ParentMenu > ChildMenu > WorkMenuItem > WorkMenuChildItem. The two top
 * levels are the nodes of the expandable list. Every level is Serializable because the tree
 * travels in a Bundle.
 */
public class WorkMenuModel {

    /**
     * Extends BaseExpandNode so the list can expand and fold it to show its ChildMenu rows.
     */
    public static class ParentMenu extends BaseExpandNode implements Serializable {
        private String title;
        /**
         * Is an Integer, so it can be null when the server leaves it out; unboxing a null into an
         * int throws.
         */
        private Integer sort;
        private List<ChildMenu> list;

        @Override
        public List<BaseNode> getChildNode() {
            // The library wants a List<BaseNode>, and a List<ChildMenu> cannot be returned as one,
            // so the entries are copied into a new ArrayList. Later changes to list are not seen
            // by a copy already returned, and a null list is passed through as null.
            return list == null ? null : new ArrayList<BaseNode>(list);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public List<ChildMenu> getList() {
            return list;
        }

        public void setList(List<ChildMenu> list) {
            this.list = list;
        }
    }

    /**
     * Extends plain BaseNode rather than BaseExpandNode, so it has no fold state of its own.
     */
    public static class ChildMenu extends BaseNode implements Serializable {
        private Integer id;
        private Integer parentId;
        private String title;
        private Integer sort;
        private List<WorkMenuItem> list;

        /**
         * The items are shown as a grid inside the row, not as nodes of their own.
         */
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getParentId() {
            return parentId;
        }

        public void setParentId(Integer parentId) {
            this.parentId = parentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public List<WorkMenuItem> getList() {
            return list;
        }

        public void setList(List<WorkMenuItem> list) {
            this.list = list;
        }
    }

    /**
     * An entry with an url opens it; one without an url holds the child items of list instead.
     */
    public static class WorkMenuItem implements Serializable {
        private Integer id;
        private Integer parentId;
        private String title;
        private String url;
        private String icon;
        private Integer sort;
        /**
         * Travels with the entry but is not copied by build.
         */
        private boolean useful;
        private List<WorkMenuChildItem> list;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getParentId() {
            return parentId;
        }

        public void setParentId(Integer parentId) {
            this.parentId = parentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public boolean isUseful() {
            return useful;
        }

        public void setUseful(boolean useful) {
            this.useful = useful;
        }

        public List<WorkMenuChildItem> getList() {
            return list;
        }

        public void setList(List<WorkMenuChildItem> list) {
            this.list = list;
        }

        /**
         * Copies id, title (as the name), url and icon into a new bean on each call. parentId,
         * sort, useful and list are dropped, so an entry without an url gives a bean whose url is
         * null.
         */
        public UsefulWorkResponse.DataBean build() {
            UsefulWorkResponse.DataBean bean = new UsefulWorkResponse.DataBean();
            bean.setId(id);
            bean.setName(title);
            bean.setUrl(url);
            bean.setIcon(icon);
            return bean;
        }

        /**
         * Is static, so it needs no WorkMenuItem instance. It is Serializable because it travels
         * inside its parent's list. Its fields mirror WorkMenuItem's without useful and list, so
         * the tree ends at this level.
         */
        public static class WorkMenuChildItem implements Serializable {
            private Integer id;
            private Integer parentId;
            private String title;
            private String url;
            private String icon;
            private Integer sort;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getParentId() {
                return parentId;
            }

            public void setParentId(Integer parentId) {
                this.parentId = parentId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }
        }
    }
}
