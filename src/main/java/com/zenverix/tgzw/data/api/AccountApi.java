/*
 * Retrofit endpoints for sign-in and account actions. Each returns an RxJava Observable, so no
 * request is sent until it is subscribed.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.request.ChangePassRequest;
import com.zenverix.tgzw.data.request.CompanySelectRequest;
import com.zenverix.tgzw.data.request.LoginRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.GetOnlineDeviceResponse;
import com.zenverix.tgzw.data.response.HubResponse;
import com.zenverix.tgzw.data.response.LoginResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AccountApi {

    @GET("api/config/hubbaseurl")
    Observable<HubResponse> getHubToken();

    @POST("api/login")
    Observable<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL; the other paths here resolve under it.
     */
    @GET("/api/user/LogoutUserAccount")
    Observable<BaseResponse> cancelAccount();

    @POST("api/account/company/switch")
    Observable<LoginResponse> switchCompany(@Body CompanySelectRequest companySelectRequest);

    @POST("api/login/refresh")
    Observable<LoginResponse> loginRefresh();

    @POST
    Observable<BaseResponse> qrCodeLogin(@Url String qrCode);

    @POST("api/user/Password")
    Observable<BaseResponse> changePass(@Body ChangePassRequest changePassRequest);

    @GET("api/im/common/GetOnlineDeviceList")
    Observable<GetOnlineDeviceResponse> GetOnlineDeviceList();
}
