package com.zenverix.tgzw.data.event;

import com.zenverix.tgzw.data.response.MaterialListResponse;

import java.util.List;

/**
 * Carries the chosen materials; the list is stored and returned as given, never copied.
 */
public class MaterialSelectedEvent {

    List<MaterialListResponse.DataBean> materialLList;

    public MaterialSelectedEvent(List<MaterialListResponse.DataBean> materialLList) {
        this.materialLList = materialLList;
    }

    public List<MaterialListResponse.DataBean> getMaterialList() {
        return materialLList;
    }

    public void setMaterialLList(List<MaterialListResponse.DataBean> materialLList) {
        this.materialLList = materialLList;
    }
}
