/*
 * Sends work-module requests through WorksApi: menu lists and settings, project lists, work log
 * trees and entries, and material, equipment and progress queries. Each call builds a fresh
 * WorksApi proxy, runs the request on RxJava's io scheduler and delivers the result on the Android
 * main thread. Every method except addWorkContent also takes a LifecycleOwner, and AutoDispose
 * disposes that subscription when the owner reaches the lifecycle event that matches the one at
 * subscription. setUsefulWorkMenus and addRoadWorkLog hold their response back for one second, and
 * several list calls send fixed numeric arguments that callers cannot change.
 */
package com.zenverix.tgzw.data.repository;

import androidx.lifecycle.LifecycleOwner;

import com.zenverix.tgzw.data.api.WorksApi;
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
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.RetrofitFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorksRepository {

    /**
     * 工作模块首页获取可选的所有菜单列表
     */
    public void getWorkMenus(BaseObserver<WorkMenuResponse> observer, LifecycleOwner owner) {
        // AndroidLifecycleScopeProvider.from(owner) picks the end event from the owner's state at
        // subscription. For example, a call made while the owner is resumed is disposed at
        // ON_PAUSE. After disposal the observer receives nothing, even if the response still
        // arrives.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getWorkMenus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 获取在使用工作模块首页菜单列表
     */
    public void getUsefulWorkMenus(BaseObserver<UsefulWorkResponse> observer, LifecycleOwner owner) {
        // Uses the same lifecycle binding as getWorkMenus and returns UsefulWorkResponse instead
        // of WorkMenuResponse.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getUsefulWorkMenus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 设置工作模块首页菜单列表
     */
    public void setUsefulWorkMenus(List<Integer> menuIds, BaseObserver<BaseResponse> observer, LifecycleOwner owner) {
        // delay holds the response for 1000 ms on RxJava's computation scheduler before observeOn
        // moves it to the main thread. A reply that arrives at 200 ms reaches the observer at
        // about 1200 ms. The request goes out at once; only delivery waits.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .setUsefulWorkMenus(new SetUsefulWorkMenusRequest(menuIds))
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 路域项目列表
     */
    public void getLYProjectList(BaseObserver<RoadWorkProjectListResponse> observer, LifecycleOwner owner) {
        // Always sends the constants 1 and 100 with the request. getZYProjectList below is
        // identical except for the endpoint.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getLYProjectList(1, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * ZY项目列表
     */
    public void getZYProjectList(BaseObserver<RoadWorkProjectListResponse> observer, LifecycleOwner owner) {
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getZYProjectList(1, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 获取工作项目日志Tree
     */
    public void getWorkLogTree(String id, BaseObserver<RoadWorkLogTreeResponse> observer, LifecycleOwner owner) {
        // id is forwarded unchanged, with none of the fixed numeric arguments used by the list
        // calls nearby.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getWorkLogTree(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 获取工作任务日志
     */
    public void getRoadWorkLogList(String projectId, String yearMonthId, BaseObserver<RoadWorkLogListResponse> observer, LifecycleOwner owner) {
        // projectId and yearMonthId are followed by the constants 1 and 1000, which callers cannot
        // change.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getRoadWorkLogList(projectId, yearMonthId, 1, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 添加路工地工作日志
     */
    public void addRoadWorkLog(AddRoadWorkLogRequest request, BaseObserver<BaseResponse> observer, LifecycleOwner owner) {
        // Applies the same one-second delay as setUsefulWorkMenus, placed before observeOn, so
        // onNext fires at least 1000 ms after the reply arrives.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .addRoadWorkLog(request)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 删除工作任务日志
     */
    public void deleteRoadWorkLog(String id, BaseObserver<BaseResponse> observer, LifecycleOwner owner) {
        // Wraps id in a DeleteRoadWorkRequest. Unlike addRoadWorkLog, this method delivers its
        // result without any delay.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .deleteRoadWorkLog(new DeleteRoadWorkRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 材料查询
     */
    public void getMaterialList(String projectId,String content,String startEntryTime,String endEntryTime, BaseObserver<MaterialListResponse> observer, LifecycleOwner owner) {
        // The four filters go to the API as given, in the order projectId, content,
        // startEntryTime, endEntryTime. All four are Strings, so swapping the two times still
        // compiles.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getMaterialList(projectId,content,startEntryTime,endEntryTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }
    /**
     * 设备查询
     */
    public void getEquipmentList(String projectId,String equipmentTypeName, String equipmentName,String startCreateTime, String endCreateTime, BaseObserver<EquipmentListResponse> observer, LifecycleOwner owner) {
        // Five String filters are passed positionally; the names and the times are easy to swap.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getEquipmentList(projectId,equipmentTypeName,equipmentName,startCreateTime,endCreateTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 获取工作任务进度动态
     */
    public void getForceInfoList(String projectId, String userName, BaseObserver<ForceInfoListResponse> observer, LifecycleOwner owner) {
        // Uses the same fixed 1 and 1000 as getRoadWorkLogList. userName goes between them and a
        // fixed trailing 2.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getForceInfoList(projectId, 1, 1000, userName, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 获取工作任务材料使用详情
     */
    public void getMaterialUsageList(String projectId, String materialName, BaseObserver<MaterialUsageListResponse> observer, LifecycleOwner owner) {
        // Like getForceInfoList, this puts the constants 1 and 1000 between projectId and the name
        // filter.
        RetrofitFactory.getInstance().create(WorksApi.class)
                .getMaterialUsageList(projectId, 1, 1000, materialName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * This is the only method here without a LifecycleOwner, so its subscription is not bound to
     * any screen and onNext or onError can still arrive after the caller's lifecycle has ended.
     * Its id is an int, unlike the String ids elsewhere in this class.
     */
    public void addWorkContent(int id, String content, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance().create(WorksApi.class)
                .addWorkContent(new AddWorkContentRequest(id, content))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
