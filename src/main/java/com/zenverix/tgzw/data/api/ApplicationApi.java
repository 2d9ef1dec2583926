/*
 * Retrofit endpoints for app-level data: splash, version check, feedback and log posts, company
 * list, and three device-info recordings. Each returns an RxJava Observable sent on subscription.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.request.ContentRequest;
import com.zenverix.tgzw.data.request.EquipmentInfoRequest;
import com.zenverix.tgzw.data.request.FeedbackRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.CompanySelectResponse;
import com.zenverix.tgzw.data.response.SplashResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApplicationApi {
    @GET("api/app/splash")
    Observable<SplashResponse> getSplash();

    /**
     * The version is sent as the query parameter v.
     */
    @GET("api/app/version")
    Observable<CheckUpdateResponse> checkUpdate(@Query("v") String version);

    @POST("api/system/AppAddSysLog")
    Observable<BaseResponse> sendFeedback(@Body FeedbackRequest feedbackRequest);

    /**
     * Unlike the other paths in this interface, this one does not begin with api/.
     */
    @POST("test/log")
    Observable<BaseResponse> sendContent(@Body ContentRequest contentRequest);

    @GET("api/account/company/list")
    Observable<CompanySelectResponse> companySelect();

    /**
     * These three methods post the same EquipmentInfoRequest type. Only the path decides whether
     * the info is recorded as plain, login or logout.
     */
    @POST("api/EquipmentInfoRecording")
    Observable<BaseResponse> equipmentInfo(@Body EquipmentInfoRequest equipmentInfoRequest);

    @POST("api/EquipmentInfoLoginRecording")
    Observable<BaseResponse> equipmentInfoLogin(@Body EquipmentInfoRequest equipmentInfoRequest);

    @POST("api/EquipmentInfoLogoutRecording")
    Observable<BaseResponse> equipmentInfoLogout(@Body EquipmentInfoRequest equipmentInfoRequest);
}
