/*
 * Backs the attendance clock-in screen by turning view requests into calls on a single
 * ClockInRepository and routing each reply back to the view. Every method follows one pattern: an
 * anonymous BaseObserver checks the response code, hands the data to a view callback when it is 0,
 * and otherwise reports a message. Each request is passed the lifecycleOwner from the base
 * presenter together with its observer. sendClockIn also writes a local ClockLog row for every
 * attempt, whether the server accepts it, rejects it or the call fails.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ClockInContract;
import com.zenverix.tgzw.data.db.ClockLog;
import com.zenverix.tgzw.data.repository.ClockInRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.data.response.GetClockInSettingResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.data.response.SameDayResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RomUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.Date;

/**
 * 考勤记录
 */
public class ClockInPresenter extends BasePresenter<ClockInContract.ClockInView> implements ClockInContract.Presenter {

    private final ClockInRepository clockInRepository;

    public ClockInPresenter(ClockInContract.ClockInView view) {
        super(view);
        clockInRepository = new ClockInRepository();
    }

    @Override
    public void sendClockIn(String lon, String lat, String clockInType, String address) {
        // Built before the request goes out and captured by both callbacks, so whichever one runs
        // persists a row with the same user, position and address.
        ClockLog clockLog = new ClockLog();
        clockLog.setCGuid(AccountUtil.getCGuid());
        clockLog.setName(AccountUtil.getUserName());
        clockLog.setLat(lat);
        clockLog.setLng(lon);
        clockLog.setType("1");
        clockLog.setAddress(address);
        // The timestamp is taken when the request is sent, not when the reply arrives.
        clockLog.setDate(new Date());
        clockInRepository.sendClockIn(lon, lat, clockInType, address, RomUtil.getAndroidId(), new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // The server code is stored as the success flag, where 0 means success (the branch
                // below uses the same test), and the reply data is stored as the normal/abnormal
                // value.
                clockLog.setIsSuccess(baseResponse.getCode());
                clockLog.setNormal(baseResponse.getData());
                // The log row is inserted before the view is told, so it is saved even if the view
                // callback throws.
                clockInRepository.insertClockLog(clockLog);
                if (baseResponse.getCode() == 0) {
                    // The view receives a status string ("success" or "fail") plus the reply data
                    // and message; on failure the data argument is an empty string.
                    view.sendClockInSuc("success", baseResponse.getData(), baseResponse.getMsg());
                } else {
                    view.sendClockInSuc("fail", "", baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // In this path the view is notified first and the log row is written afterwards.
                view.sendClockInSuc("fail", "", e.getMessage());
                // A failed call is logged with flag 1, a non-zero value, so it reads as
                // unsuccessful in the same way as a rejected reply.
                clockLog.setIsSuccess(1);
                clockLog.setNormal("");
                clockInRepository.insertClockLog(clockLog);
            }
        }, lifecycleOwner);
    }

    @Override
    public void getSameDay() {
        clockInRepository.getOneTodayAttendance(new BaseObserver<SameDayResponse>() {
            @Override
            public void onNext(SameDayResponse baseResponse) {
                // A non-zero code only shows a toast and never calls view.getFail, so the view is
                // not told; only onError reports failure to the view.
                if (baseResponse.getCode() == 0) {
                    view.getSameDaySuc(baseResponse.getData());
                } else {
                    ToastUtil.showShortToast("考勤详情获取失败："+baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.getFail("考勤详情获取失败");
            }
        }, lifecycleOwner);
    }

    @Override
    public void getAttendanceRange(String date) {
        clockInRepository.getAttendanceDayRange(date, new BaseObserver<GetClockInDayRangeResponse>() {
            @Override
            public void onNext(GetClockInDayRangeResponse getClockInDayRangeResponse) {
                if (getClockInDayRangeResponse.getCode() == 0) {
                    view.getAttendanceRangeSuc(getClockInDayRangeResponse.getData());
                } else {
                    view.getFail("考勤时间获取失败：" + getClockInDayRangeResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.getFail("考勤时间获取失败");
            }
        }, lifecycleOwner);
    }

    @Override
    public void getClockInSetting(String lon, String lat) {
        // The configured attendance point is requested for the logged-in user's id together with
        // the device's current position.
        clockInRepository.getClockInSetting(AccountUtil.getUserId(), lon, lat, new BaseObserver<GetClockInSettingResponse>() {
            @Override
            public void onNext(GetClockInSettingResponse getClockInSettingResponse) {
                if (getClockInSettingResponse.getCode() == 0) {
                    // The reply is usable only when latitude, longitude and range are all present;
                    // if any of the three is null it is reported as a failure, even though the
                    // code was 0.
                    if (null == getClockInSettingResponse.getData().getLat() || null == getClockInSettingResponse.getData().getLng() || null == getClockInSettingResponse.getData().getAttendanceRange()) {
                        view.getFail("考勤配置获取失败：" + getClockInSettingResponse.getMsg());
                    } else {
                        // The range arrives as a string and is parsed to an int, so it must hold a
                        // decimal integer: "200" becomes 200, while a non-numeric value makes
                        // Integer.parseInt throw.
                        view.getClockInSettingSuc(getClockInSettingResponse.getData().getLat(), getClockInSettingResponse.getData().getLng(), Integer.parseInt(getClockInSettingResponse.getData().getAttendanceRange()));
                    }
                } else {
                    // Unlike getSameDay, a non-zero code here both shows a toast and reports
                    // through view.getFail.
                    ToastUtil.showShortToast(getClockInSettingResponse.getMsg());
                    view.getFail("考勤配置获取失败" + getClockInSettingResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.getFail("考勤点位获取失败");
            }
        }, lifecycleOwner);
    }

    @Override
    public void getClockInWiFiList() {
        clockInRepository.getWiFiConfigList(new BaseObserver<GetWiFiConfigListResponse>() {
            @Override
            public void onNext(GetWiFiConfigListResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    view.getClockInWiFiListSuc(baseResponse.getData());
                } else {
                    ToastUtil.showShortToast(baseResponse.getMsg());
                    view.getFail("考勤配置获取失败" + baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.getFail("考勤配置获取失败");
            }
        }, lifecycleOwner);
    }

}
