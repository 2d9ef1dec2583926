/*
 * Retrofit endpoints for attendance: clock-in settings, the day range, clocking in, trajectory
 * points, today's and monthly records, year leave days, and Wi-Fi configuration save, list, view
 * and delete. Each returns an RxJava Observable that sends its request only on subscription.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.request.DeleteWifiInfoConfigRequest;
import com.zenverix.tgzw.data.request.GetWiFiConfigListRequest;
import com.zenverix.tgzw.data.request.SaveWifiInfoConfigRequest;
import com.zenverix.tgzw.data.request.SendLocationRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.ClockinRecordResponse;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.data.response.GetClockInSettingResponse;
import com.zenverix.tgzw.data.response.GetToViewWifiInfoConfigResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.data.response.SameDayResponse;
import com.zenverix.tgzw.data.response.YearDaysResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClockInApi {
    /**
     * UserGUID, lng and lat all go in the query string. Coordinates are strings, so the caller
     * decides their formatting and precision.
     */
    @GET("api/work/attendance/GetClockInSetting")
    Observable<GetClockInSettingResponse> getClockInSetting(@Query("UserGUID") String UserGUID, @Query("lng") String lng, @Query("lat") String lat);
    @GET ("api/work/attendance/GetAttendanceDayRange")
    Observable<GetClockInDayRangeResponse> getAttendanceDayRange(@Query("day") String day);
    /**
     * Clocking in is a GET: lng, lat, clockInType, Address and SerialNumber all travel in the
     * query string, URL-encoded by Retrofit, and any null value is omitted.
     */
    @GET ("api/work/attendance/AddClockIn")
    Observable<BaseResponse> sendClockIn(@Query("lng")String lng,@Query("lat") String lat,@Query("clockInType") String clockInType, @Query("Address")String Address, @Query("SerialNumber")String SerialNumber);
    /**
     * Unlike clock-in, location points are sent in a request body built from SendLocationRequest.
     */
    @POST ("api/work/attendance/AddUserTrajectory")
    Observable<BaseResponse> sendLocation(@Body SendLocationRequest sendLocationRequest);
    @GET ("api/work/attendance/GetOneTodayAttendance")
    Observable<SameDayResponse> getOneTodayAttendance();
    /**
     * The month window is given by the timeStart and timeEnd query strings; IsPerson is also
     * passed as a string, not a boolean.
     */
    @GET ("api/work/attendance/getmonthlist")
    Observable<ClockinRecordResponse> getMonthList(@Query("timeStart") String timeStart, @Query("timeEnd") String timeEnd, @Query("IsPerson") String IsPerson);
    @GET ("api/work/attendance/GetYearLeaveDays")
    Observable<YearDaysResponse> getYearLeaveDays();
    @POST ("api/work/attendance/SaveWifiInfoConfig")
    Observable<BaseResponse> saveWifiInfoConfig(@Body SaveWifiInfoConfigRequest request);
    /**
     * Listing the Wi-Fi configurations is a POST with a request body, not a GET with query
     * parameters.
     */
    @POST ("api/work/attendance/GetWiFiConfigList")
    Observable<GetWiFiConfigListResponse> getWiFiConfigList(@Body GetWiFiConfigListRequest request);
    @GET ("api/work/attendance/GetToViewQualification")
    Observable<GetToViewWifiInfoConfigResponse> getToViewWifiInfoConfig();
    @POST ("api/work/attendance/EditWiFiDelState ")
    Observable<BaseResponse> deleteWifiInfoConfig(@Body DeleteWifiInfoConfigRequest deleteWifiInfoConfigRequest);
}
