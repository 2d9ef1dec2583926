/*
 * Retrofit endpoints for contacts and groups: friend data, the group list, per-message quiet and
 * remind settings, group member lookup, and group changes such as dissolving, quitting, adding or
 * removing members, creating, transferring ownership and renaming.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.request.AddGroupMemberRequest;
import com.zenverix.tgzw.data.request.DissolveRequest;
import com.zenverix.tgzw.data.request.EditGroupNameRequest;
import com.zenverix.tgzw.data.request.MessageIdRequest;
import com.zenverix.tgzw.data.request.PullGroupRequest;
import com.zenverix.tgzw.data.request.TransferGroupRequest;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.data.response.GroupMemberResponse;
import com.zenverix.tgzw.data.response.GroupResponse;
import com.zenverix.tgzw.data.response.QuietnessListResponse;
import com.zenverix.tgzw.data.response.SuccessResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContactApi {
    @GET("api/im/friend/Data")
    Observable<ContactsResponse> getContacts();

    /**
     * Returns the same ContactsResponse type as getContacts from a different path, and takes no
     * parameter.
     */
    @GET("api/im/friend")
    Observable<ContactsResponse> getContactById();

    @GET("api/im/group/List")
    Observable<GroupResponse> getGroups();

    @GET("api/im/message/QuietnessList")
    Observable<QuietnessListResponse> getQuietnessList();

    /**
     * quitMessage and remindMessage post the same MessageIdRequest; only the path, Quiet or
     * Remind, decides which setting applies.
     */
    @POST("api/im/message/Quiet")
    Observable<SuccessResponse> quitMessage(@Body MessageIdRequest messageIdRequest);

    @POST("api/im/message/Remind")
    Observable<SuccessResponse> remindMessage(@Body MessageIdRequest messageIdRequest);

    /**
     * The group is chosen by the id query value; the result is a GroupMemberResponse.
     */
    @GET("api/im/group/Single")
    Observable<GroupMemberResponse> getGroupMembers(@Query("id") String id);

    /**
     * Dissolve and Quit share DissolveRequest, so only the path decides whether the group is
     * dissolved or left.
     */
    @POST("api/im/group/Dissolve")
    Observable<SuccessResponse> dissolveGroup(@Body DissolveRequest dissolveRequest);

    @POST("api/im/group/Quit")
    Observable<SuccessResponse> quitGroup(@Body DissolveRequest dissolveRequest);

    /**
     * Adding and removing members share AddGroupMemberRequest; the same body shape serves both
     * paths.
     */
    @POST("api/im/group/AddGroupMember")
    Observable<SuccessResponse> AddGroupMember(@Body AddGroupMemberRequest addGroupMemberRequest);

    @POST("api/im/group/RemoveGroupMembers")
    Observable<SuccessResponse> RemoveGroupMember(@Body AddGroupMemberRequest addGroupMemberRequest);

    @POST("api/im/group/Create")
    Observable<SuccessResponse> createGroup(@Body PullGroupRequest PullGroupRequest);

    @POST("api/im/group/TransferOwner")
    Observable<SuccessResponse> TransferGroup(@Body TransferGroupRequest transferGroupRequest);

    @POST("api/im/group/EditName")
    Observable<SuccessResponse> EditGroupName(@Body EditGroupNameRequest editGroupNameRequest);
}
