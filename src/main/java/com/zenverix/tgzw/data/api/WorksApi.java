/*
 * Declares the Retrofit endpoints for the work area: road work logs and their content, project
 * lists, equipment, materials, personnel and the user's work menus. Every call is an RxJava
 * Observable that does nothing until it is subscribed. The write calls post a request object as
 * the body and return a BaseResponse. The read calls pass their filters as query parameters and
 * return typed list responses.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.request.AddRoadWorkLogRequest;
import com.zenverix.tgzw.data.request.AddWorkContentRequest;
import com.zenverix.tgzw.data.request.DeleteRoadWorkRequest;
import com.zenverix.tgzw.data.request.SetUsefulWorkMenusRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.EquipmentListResponse;
import com.zenverix.tgzw.data.response.ForceInfoListResponse;
import com.zenverix.tgzw.data.response.MaterialListResponse;
import com.zenverix.tgzw.data.response.MaterialUsageListResponse;
import com.zenverix.tgzw.data.response.RoadWorkLogListResponse;
import com.zenverix.tgzw.data.response.RoadWorkLogTreeResponse;
import com.zenverix.tgzw.data.response.RoadWorkProjectListResponse;
import com.zenverix.tgzw.data.response.UsefulWorkResponse;
import com.zenverix.tgzw.data.response.WorkMenuResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WorksApi {

    /**
     * These three write calls send their request objects through the converter as the body, not as
     * query parameters.
     */
    @POST("api/Builder/ArchivesManager/AddRoadWork")
    Observable<BaseResponse> addRoadWorkLog(@Body AddRoadWorkLogRequest request);

    @POST("api/Builder/ArchivesManager/AddWorkContent")
    Observable<BaseResponse> addWorkContent(@Body AddWorkContentRequest request);

    @POST("api/Builder/ArchivesManager/DeleteRoadWork")
    Observable<BaseResponse> deleteRoadWorkLog(@Body DeleteRoadWorkRequest request);

    /**
     * Unlike the personnel and usage lists, the equipment and material lists take no paging
     * parameters. Their start and end time filters are passed through as plain strings.
     */
    @GET("api/Builder/ArchivesManager/GetEquipmentList")
    Observable<EquipmentListResponse> getEquipmentList(@Query("ProjectGuId") String ProjectGuId,
            @Query("EquipmentTypeName") String EquipmentTypeName,
            @Query("EquipmentName") String EquipmentName, @Query("StartCreateTime") String StartCreateTime,
            @Query("EndCreateTime") String EndCreateTime);

    /**
     * PersonnelState, page and limit are primitive ints, so they are always sent. The userName
     * filter is dropped from the query when it is null.
     */
    @GET("api/builder/ArchivesManager/GetUserInfoList")
    Observable<ForceInfoListResponse> getForceInfoList(@Query("projectGuid") String projectGuid,
            @Query("page") int page, @Query("limit") int limit, @Query("userName") String userName,
            @Query("PersonnelState") int PersonnelState);

    /**
     * getLYProjectList and getZYProjectList call different paths but share
     * RoadWorkProjectListResponse, so one parser handles both lists.
     */
    @GET("api/builder/Consortium/GetLYProjectList")
    Observable<RoadWorkProjectListResponse> getLYProjectList(@Query("page") int page, @Query("limit") int limit);

    @GET("api/Builder/ArchivesManager/GetRentMaterList")
    Observable<MaterialListResponse> getMaterialList(@Query("ProjectGuId") String ProjectGuId,
            @Query("Content") String content, @Query("StartEntryTime") String StartEntryTime,
            @Query("EndEntryTime") String EndEntryTime);

    @GET("api/builder/purchase/QsRentList")
    Observable<MaterialUsageListResponse> getMaterialUsageList(@Query("projectGuid") String projectGuid,
            @Query("page") int page, @Query("limit") int limit, @Query("MaterialName") String materialName);

    /**
     * Paged log list for one project. page and limit are always sent, and YearMonthId is dropped
     * from the query when it is null.
     */
    @GET("api/Builder/ArchivesManager/GetRoadWorkLogList")
    Observable<RoadWorkLogListResponse> getRoadWorkLogList(@Query("ProjectGuId") String ProjectGUID,
            @Query("YearMonthId") String YearMonthId, @Query("page") int page, @Query("limit") int limit);

    /**
     * getUsefulWorkMenus and getWorkMenus take no parameters at all.
     */
    @GET("api/menus/GetMyUseful")
    Observable<UsefulWorkResponse> getUsefulWorkMenus();

    @GET("api/Builder/ArchivesManager/GetWorkLogTree")
    Observable<RoadWorkLogTreeResponse> getWorkLogTree(@Query("ProjectGuId") String ProjectGuId);

    @GET("api/menus/my")
    Observable<WorkMenuResponse> getWorkMenus();

    @GET("api/builder/purchase/ZYProjectList")
    Observable<RoadWorkProjectListResponse> getZYProjectList(@Query("page") int page,
            @Query("limit") int limit);

    /**
     * Saves the favourite menu selection. The saved list can be read back with getUsefulWorkMenus.
     */
    @POST("api/menus/SetBaseMenusUseful")
    Observable<BaseResponse> setUsefulWorkMenus(@Body SetUsefulWorkMenusRequest request);
}
