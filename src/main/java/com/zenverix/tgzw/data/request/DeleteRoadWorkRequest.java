/*
 * Holds the id of the road work entry that a delete request removes.
 */
package com.zenverix.tgzw.data.request;

public class DeleteRoadWorkRequest {
    private String Id;

    public DeleteRoadWorkRequest(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
