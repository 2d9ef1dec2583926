/*
 * Carries the chosen work menu ids as integers. The list is kept by reference, with its order and
 * any duplicates left as given.
 */
package com.zenverix.tgzw.data.request;

import java.util.List;

public class SetUsefulWorkMenusRequest {
    private List<Integer> menuIds;

    public SetUsefulWorkMenusRequest(List<Integer> menuIds) {
        this.menuIds = menuIds;
    }

    public List<Integer> getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(List<Integer> menuIds) {
        this.menuIds = menuIds;
    }
}
