/*
 * Carries a group id and the id of the member the group is to be transferred to.
 */
package com.zenverix.tgzw.data.request;

public class TransferGroupRequest {

    /**
     * groupId 群ID
     * newOwnerId 转让到人
     * */
    public TransferGroupRequest(String groupid ,String ownerId){
        // Arguments are taken by position, group first and new owner second; both are Strings, so
        // swapping them still compiles.
        groupId = groupid ;
        newOwnerId = ownerId ;
    }
    private String groupId;
    private String newOwnerId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNewOwnerId() {
        return newOwnerId;
    }

    public void setNewOwnerId(String newOwnerId) {
        this.newOwnerId = newOwnerId;
    }
}
