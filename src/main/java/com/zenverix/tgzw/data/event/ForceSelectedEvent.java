package com.zenverix.tgzw.data.event;

import com.zenverix.tgzw.data.response.ForceInfoListResponse;

import java.util.List;

/**
 * Carries the chosen force entries; the list is stored and returned as given, never copied.
 */
public class ForceSelectedEvent {
    private List<ForceInfoListResponse.DataBean> materialList;

    public ForceSelectedEvent(List<ForceInfoListResponse.DataBean> materialList) {
        this.materialList = materialList;
    }

    public List<ForceInfoListResponse.DataBean> getForceList() {
        return materialList;
    }

    public void setForceList(List<ForceInfoListResponse.DataBean> materialList) {
        this.materialList = materialList;
    }
}
