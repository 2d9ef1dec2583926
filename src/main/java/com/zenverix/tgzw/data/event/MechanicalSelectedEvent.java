/*
 * Holds a list of equipment entries from EquipmentListResponse under the name mechanicalList. The
 * constructor and setter keep the caller's list reference, so later changes to that list show
 * through the getter.
 */
package com.zenverix.tgzw.data.event;

import com.zenverix.tgzw.data.response.EquipmentListResponse;

import java.util.List;

public class MechanicalSelectedEvent {

    List<EquipmentListResponse.DataBean> mechanicalList;

    public MechanicalSelectedEvent(List<EquipmentListResponse.DataBean> mechanicalList) {
        this.mechanicalList = mechanicalList;
    }

    public List<EquipmentListResponse.DataBean> getMechanicalList() {
        return mechanicalList;
    }

    public void setMechanicalList(List<EquipmentListResponse.DataBean> mechanicalList) {
        this.mechanicalList = mechanicalList;
    }
}
