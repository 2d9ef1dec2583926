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
 * Attendance and Wi-Fi configuration calls to ClockInApi. Every request runs on io, reports to its
 * observer on the main thread, and is bound to the owner's lifecycle through AutoDispose.
 */
public class ClockInRepository {
    /**
     * 发送打卡数据到服务器
     * @param attendanceDay     考勤的日期,yyyy-mm-dd
     * @param attendanceTime    考勤的时间,hh:mm
     * @param month 假期编号
     * @param period    签到还是签退 on 还是 off
     * @param address   定位地址
     */
    public void sendClockIn(String attendanceDay, String attendanceTime, String month, String period, String address, BaseObserver<BaseResponse> observer, LifecycleOwner owner) {
        // AutoDispose ends the subscription at the lifecycle event opposite to the one in which it
        // was made. After that the observer receives no callback, even if the server has already
        // handled the clock-in.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .sendClockIn(attendanceDay,attendanceTime,month,period,address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(observer);
    }

    /**
     * 获取考勤内容信息
     * @param attendanceDay yyyy-mm-dd
     * @param period 签到还是签退 on 还是 off
     * @param wifiMacStr 当前连接的wifi的mac地址
     */

    public void getClockInSetting(String attendanceDay, String period, String wifiMacStr,BaseObserver<GetClockInSettingResponse> observer, LifecycleOwner owner) {
        // The result depends on the Wi-Fi MAC address passed in together with the day and period.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getClockInSetting(attendanceDay, period, wifiMacStr)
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
        // The four values are wrapped into one SendLocationRequest body, in that order.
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
    public void getMonthList(String year, String month, BaseObserver<ClockinRecordResponse> baseObserver,LifecycleOwner owner) {
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .getMonthList(year, month, "true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }

    /**
     * 获取今年的 未使用的 年假  查找use为null 的数据
     */
    public void getYearDays(BaseObserver<YearDaysResponse> baseObserver,LifecycleOwner owner) {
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
        // The request body is built with no arguments.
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
        // delay(1500 ms) holds back only the success result by 1.5 s. An error is passed on at
        // once, because this delay overload does not delay errors. If the owner's lifecycle ends
        // during the wait, the observer never sees the result.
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
        // The id is wrapped into a DeleteWifiInfoConfigRequest body rather than sent as a path or
        // query value.
        RetrofitFactory.getInstance()
                .create(ClockInApi.class)
                .deleteWifiInfoConfig(new DeleteWifiInfoConfigRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(baseObserver);
    }


    /**
     * Inserts the log row right away on the calling thread, with no scheduler or callback
     * involved.
     */
    public void insertClockLog(ClockLog clockLog) {
        FlowManager.getModelAdapter(ClockLog.class).insert(clockLog);
    }




}
