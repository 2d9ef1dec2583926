/*
 * Declares the Retrofit endpoints for the message area: home feed entries, message notifications,
 * news and notice items, and the comment threads on each. Every call returns an RxJava Observable
 * that sends nothing until it is subscribed. Detail lookups and read-flag updates share
 * MessageDetailsResponse, and comment listings share DiscussResponse. Each call that adds a
 * comment returns only a BaseResponse, so a caller that needs the updated thread has to query the
 * matching Revert endpoint again.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.CommentResponse;
import com.zenverix.tgzw.data.response.DiscussResponse;
import com.zenverix.tgzw.data.response.HomePhotoResponse;
import com.zenverix.tgzw.data.response.MessageDetailsResponse;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageApi {
    /**
     * getHomePhotoList and getHomePhotoDetails use the same path and differ only in the query
     * parameter they send: a page index for the list, or a SnsGuid for a single entry.
     */
    @GET("api/work/message/HomeGetFalls ")
    Observable<HomePhotoResponse> getHomePhotoList(@Query("Index") int Index);
    @GET("api/work/message/HomeGetFalls ")
    Observable<HomePhotoResponse> getHomePhotoDetails(@Query("SnsGuid") String SnsGuid);

    /**
     * There are two getHomeRevert overloads, and Java picks one by the type of the second
     * argument. An int page number selects this POST, which returns CommentResponse; a String type
     * selects the GET further down, which returns DiscussResponse.
     */
    @POST("api/work/message/HomeRevert ")
    Observable<CommentResponse> getHomeRevert(@Query("id") String id, @Query("pageNo") int pageNo);


    /**
     * Paged notification list. title and readType are optional filters, because Retrofit leaves
     * out any query parameter whose value is null.
     */
    @GET("api/work/message/MessageNotifications")
    Observable<MessageNotificationResponse> getMessageNotificationList(@Query("page") int page, @Query("limit") int limit,
            @Query("Title") String title, @Query("ReadType") String readType);

    /**
     * Each read-flag call takes the id of one item and answers with MessageDetailsResponse, the
     * same type as the lookup calls.
     */
    @GET("api/work/message/UpdateReadTypetrue")
    Observable<MessageDetailsResponse> UpdateReadTypetrue(@Query("id") String id);

    @GET("api/work/message/SelectNews")
    Observable<MessageDetailsResponse> getSelectNews(@Query("id") String id);

    @GET("api/work/message/NewsUpdateReadTypetrue")
    Observable<MessageDetailsResponse> NewsUpdateReadTypetrue(@Query("id") String id);

    @GET("api/work/message/SelectNotice")
    Observable<MessageDetailsResponse> getSelectNotice(@Query("id") String id);

    @GET("api/work/message/NoticeUpdateReadTypetrue")
    Observable<MessageDetailsResponse> NoticeUpdateReadTypetrue(@Query("id") String id);

    @GET("api/work/message/GetMsginfoModel")
    Observable<MessageDetailsResponse> getMsginfo(@Query("id") String id);

    /**
     * The four Revert lookups take the same id and type pair and differ only in path, one for each
     * kind of thread.
     */
    @GET("api/work/message/HomeRevert")
    Observable<DiscussResponse> getHomeRevert(@Query("id") String id, @Query("type") String type);

    @GET("api/work/message/NewsRevert")
    Observable<DiscussResponse> getNewsRevert(@Query("id") String id, @Query("type") String type);

    @GET("api/work/message/NoticeRevert")
    Observable<DiscussResponse> getNoticeRevert(@Query("id") String id, @Query("type") String type);

    @GET("api/work/message/MyRevert")
    Observable<DiscussResponse> getMyRevert(@Query("id") String id, @Query("type") String type);

    /**
     * The four AddRevert calls send the same five query parameters and differ only in path.
     * Because the comment text goes in the URL query rather than a request body, Retrofit
     * URL-encodes it. isAnnex is a primitive int, so it is always sent.
     */
    @GET("api/work/message/HomeAddRevert")
    Observable<BaseResponse> getHomeAddRevert(@Query("rGUID") String rGUID,
                                              @Query("id") String id,
                                              @Query("commentContent") String content,
                                              @Query("replyRGUIDs") String replyRGUIDs,
                                              @Query("isAnnex") int isAnnex);

    @GET("api/work/message/NewsAddRevert")
    Observable<BaseResponse> getNewsAddRevert(@Query("rGUID") String rGUID,
                                              @Query("id") String id,
                                              @Query("commentContent") String content,
                                              @Query("replyRGUIDs") String replyRGUIDs,
                                              @Query("isAnnex") int isAnnex);

    @GET("api/work/message/NoticeAddRevert")
    Observable<BaseResponse> getNoticeAddRevert(@Query("rGUID") String rGUID,
                                                @Query("id") String id,
                                                @Query("commentContent") String content,
                                                @Query("replyRGUIDs") String replyRGUIDs,
                                                @Query("isAnnex") int isAnnex);

    @GET("api/work/message/AddMessageRevert")
    Observable<BaseResponse> getAddMessageRevert(@Query("rGUID") String rGUID,
                                                @Query("id") String id,
                                                @Query("commentContent") String content,
                                                @Query("replyRGUIDs") String replyRGUIDs,
                                                @Query("isAnnex") int isAnnex);

}
