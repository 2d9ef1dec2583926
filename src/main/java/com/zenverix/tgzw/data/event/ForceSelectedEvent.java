/*
 * Wraps a list of force entries from ForceInfoListResponse in one object. The constructor and
 * setter store the caller's list reference itself, not a copy.
 */
package com.zenverix.tgzw.data.event;

import com.zenverix.tgzw.data.response.ForceInfoListResponse;

import java.util.List;

public class ForceSelectedEvent {
    private List<ForceInfoListResponse.DataBean> forceList;

    public ForceSelectedEvent(List<ForceInfoListResponse.DataBean> forceList) {
        this.forceList = forceList;
    }

    public List<ForceInfoListResponse.DataBean> getForceList() {
        return forceList;
    }

    public void setForceList(List<ForceInfoListResponse.DataBean> forceList) {
        this.forceList = forceList;
    }
}
