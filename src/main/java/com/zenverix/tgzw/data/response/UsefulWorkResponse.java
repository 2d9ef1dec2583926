/*
 * Carries a status code, a message and the pinned menu entries. Each entry turns into a
 * WorkMenuModel.WorkMenuItem through DataBean.build.
 */
package com.zenverix.tgzw.data.response;

import com.zenverix.tgzw.data.model.WorkMenuModel;

import java.io.Serializable;
import java.util.List;

public class UsefulWorkResponse {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A menu entry the user pinned; id is the menu id of WorkMenuResponse. Serializable because
     * the list travels in a Bundle.
     */
    public static class DataBean implements Serializable {
        /**
         * An Integer, so a missing id stays null and build passes it to the item as it is.
         */
        private Integer id;
        private String name;
        private String url;
        private String icon;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public WorkMenuModel.WorkMenuItem build() {
            // name becomes the item's title, the other fields copy across, and every built item is
            // marked useful. For example, an entry with id 7 and name "Logs" yields an item with
            // id 7, title "Logs" and useful true.
            WorkMenuModel.WorkMenuItem item = new WorkMenuModel.WorkMenuItem();
            item.setId(id);
            item.setTitle(name);
            item.setUrl(url);
            item.setIcon(icon);
            item.setUseful(true);
            return item;
        }
    }
}
