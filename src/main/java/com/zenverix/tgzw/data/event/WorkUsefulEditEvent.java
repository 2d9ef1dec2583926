/*
 * Bundles a replacement list of useful-work menu entries from UsefulWorkResponse. The list
 * reference given to the constructor or setter is stored as is and returned by the getter.
 */
package com.zenverix.tgzw.data.event;

import com.zenverix.tgzw.data.response.UsefulWorkResponse;

import java.util.List;

public class WorkUsefulEditEvent {
    private List<UsefulWorkResponse.DataBean> newUsefulMenus;

    public WorkUsefulEditEvent(List<UsefulWorkResponse.DataBean> newUsefulMenus) {
        this.newUsefulMenus = newUsefulMenus;
    }

    public List<UsefulWorkResponse.DataBean> getNewUsefulMenus() {
        return newUsefulMenus;
    }

    public void setNewUsefulMenus(List<UsefulWorkResponse.DataBean> newUsefulMenus) {
        this.newUsefulMenus = newUsefulMenus;
    }
}
