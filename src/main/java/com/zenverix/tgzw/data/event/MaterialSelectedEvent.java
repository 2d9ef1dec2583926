/*
 * Carries a list of material entries from MaterialListResponse as one object. The field is
 * package-private, so classes in this package can read or replace it without the accessors.
 */
package com.zenverix.tgzw.data.event;

import com.zenverix.tgzw.data.response.MaterialListResponse;

import java.util.List;

public class MaterialSelectedEvent {

    List<MaterialListResponse.DataBean> materialList;

    public MaterialSelectedEvent(List<MaterialListResponse.DataBean> materialList) {
        this.materialList = materialList;
    }

    public List<MaterialListResponse.DataBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListResponse.DataBean> materialList) {
        this.materialList = materialList;
    }
}
