/*
 * Retrofit endpoints for instant messaging: sending and withdrawing messages, a hello call, a
 * multipart upload, the read status of one message, and a message list selected by a currId query.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.model.MessageSendResponse;
import com.zenverix.tgzw.data.model.MessageSyncModelNew;
import com.zenverix.tgzw.data.request.NewSendRequest;
import com.zenverix.tgzw.data.request.WithdrawMessageRequest;
import com.zenverix.tgzw.data.response.ReadMembersResponse;
import com.zenverix.tgzw.data.response.SendHelloResponse;
import com.zenverix.tgzw.data.response.UploadResponse;
import com.zenverix.tgzw.data.response.WithdrawMessageResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ChatApi {

    @POST("api/im/message/Send")
    Observable<MessageSendResponse> sendMessage(@Body NewSendRequest sendRequest);

    @POST("api/console/AppHello")
    Observable<SendHelloResponse> sendHelloMsg();

    @Multipart
    @POST("api/im/friend/Upload")
    Observable<UploadResponse> upload(@Part MultipartBody.Part image);

    @GET("api/im/message/ReadStatus")
    Observable<ReadMembersResponse> readStatus(@Query("id") String id);

    /**
     * currId goes in the query string, and Retrofit leaves a null query value out of the URL
     * entirely.
     */
    @GET("api/im/message/List")
    Observable<MessageSyncModelNew> getNewMessageList(@Query("currId") String currId);

    @POST("api/im/message/Withdraw")
    Observable<WithdrawMessageResponse> withdrawMessage(@Body WithdrawMessageRequest withdrawMessageRequest);

}
