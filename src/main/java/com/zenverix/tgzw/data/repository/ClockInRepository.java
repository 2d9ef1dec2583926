/*
 * Sends attendance, location and Wi-Fi configuration requests to the server through a ClockInApi
 * proxy from RetrofitFactory, and writes clock logs to the local DBFlow database. Every network
 * method follows one chain: build the call, subscribe on the io scheduler, deliver on the main
 * thread, and bind the subscription to the given LifecycleOwner with AutoDispose. That binding
 * disposes the subscription at the lifecycle event matching the one current when it subscribed,
 * after which the observer gets nothing. The single local write, insertClockLog, runs
 * synchronously on the caller's thread.
 */
package com.zenverix.tgzw.data.repository;

import androidx.lifecycle.LifecycleOwner;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.zenverix.tgzw.data.api.ClockInApi;
import com.zenverix.tgzw.data.db.ClockLog;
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
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.RetrofitFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Has no fields; a new ClockInApi proxy is created on every call.
 */
public class ClockInRepository {
    /**
     * 发送打卡数据到服务器
     * @param lng     经度
     * @param lat    纬度
     * @param clockInType 打卡类型
     * @param address   定位地址
     * @param serialNumber   设备序列号
     */
    public void sendClockIn(String lng, String lat, String clockInType, String address, String serialNumber, BaseObserver<BaseResponse> observer, LifecycleOwner owner) {
        // The five values are passed positionally to ClockInApi.sendClockIn, so their order must
        // match that method's parameters. AutoDispose pairs lifecycle events; for example, a call
        // made during onResume is disposed at onPause, and a response that arrives later is
        // dropped.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .sendClockIn(lng,lat,clockInType,address,serialNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 获取考勤内容信息
     * @param userId 用户id
     * @param lng 经度
     * @param lat 纬度
     */

    public void getClockInSetting(String userId, String lng, String lat,BaseObserver<GetClockInSettingResponse> observer, LifecycleOwner owner) {
        // The result depends on the position passed in together with the user id.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getClockInSetting(userId, lng, lat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 保存位置轨迹
     * @param userId 用户id
     * @param longitude 经度
     * @param latitude 纬度
     * @param address 地址
     */
    public void sendLocation(String userId, String longitude, String latitude, String address,BaseObserver<BaseResponse> baseResponseBaseObserver, LifecycleOwner owner) {
        // The four values are wrapped in a SendLocationRequest body in constructor order, whereas
        // sendClockIn passes its values as separate arguments.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .sendLocation(new SendLocationRequest(userId,longitude,latitude,address))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseResponseBaseObserver);
    }



    /**
     * 获取某个月份的考勤记录
     */
    public void getMonthList(String timeStart, String timeEnd, BaseObserver<ClockinRecordResponse> baseObserver,LifecycleOwner owner) {
        // timeStart and timeEnd are passed through unchanged, together with the fixed third
        // argument "true".
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getMonthList(timeStart, timeEnd, "true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /**
     * 获取今年的 未使用的 年假  查找use为null 的数据
     */
    public void getYearDays(BaseObserver<YearDaysResponse> baseObserver,LifecycleOwner owner) {
        // No arguments are sent from this side; the call carries only what
        // ClockInApi.getYearLeaveDays defines.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getYearLeaveDays()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /**
     * 获取当天的打卡记录
     */
    public void getOneTodayAttendance(BaseObserver<SameDayResponse> baseObserver,LifecycleOwner owner) {
        // Takes no parameters; the observer receives the response on the main thread unless the
        // owner's lifecycle has ended first.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getOneTodayAttendance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /**
     * 获取 年，周 ，月的考勤次数的记录
     *
     * @param type         dayRange ----[YEAR,MONTH,WEEK]
     */
    public void getAttendanceDayRange(String type, BaseObserver<GetClockInDayRangeResponse> baseObserver, LifecycleOwner owner) {
        // type is passed through unchecked, so a value outside the documented set reaches the
        // server as it is.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getAttendanceDayRange(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /* *******************************************wifi 相关****************************************************************/

    /**
     * 根据条件搜索一个 Wi-Fi 配置
     */
    public void getWiFiConfigList(BaseObserver<GetWiFiConfigListResponse> baseObserver,LifecycleOwner owner) {
        // Sends a request built with its no-argument constructor, so the caller supplies no search
        // condition.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getWiFiConfigList(new GetWiFiConfigListRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /**
     * 保存一个 Wi-Fi 信息的配置
     */
    public void saveWifiInfoConfig(List<SaveWifiInfoConfigRequest.WifiListBean> list,BaseObserver<BaseResponse> baseObserver,LifecycleOwner owner) {
        // delay holds the success result for 1500 ms before it is handed to the main thread.
        // RxJava's delay(long, TimeUnit) does not delay errors, so a failure arrives at once. If
        // the owner's lifecycle ends during the wait, AutoDispose drops the delayed result.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .saveWifiInfoConfig(new SaveWifiInfoConfigRequest(list))
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /**
     * 获取WiFi列表
     */
    public void getToViewWifiInfoConfig(BaseObserver<GetToViewWifiInfoConfigResponse> baseObserver,LifecycleOwner owner) {
        // Same chain as the other reads, with no arguments sent.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getToViewWifiInfoConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /**
     * 删除一个 Wi-Fi 信息的配置
     */
    public void deleteWifiInfoConfig(String id, BaseObserver<BaseResponse> baseObserver,LifecycleOwner owner) {
        // Only the id is wrapped in the delete request.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .deleteWifiInfoConfig(new DeleteWifiInfoConfigRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }


    /**
     * Inserts one ClockLog through its DBFlow model adapter on the calling thread, with no Rx
     * scheduling, so the caller decides which thread does the database write.
     */
    public void insertClockLog(ClockLog clockLog) {
        FlowManager.getModelAdapter(ClockLog.class).insert(clockLog);
    }




}
