/*
 * Runs an attendance clock-in screen: it shows the user's profile, a live clock and today's punch
 * record, and decides from location or Wi-Fi whether and how a clock-in is sent. Control passes
 * through a chain of presenter callbacks. Permission and GPS checks lead to loading the month's
 * schedule and today's record. A one-shot location fix then fetches the clock-in point and radius,
 * the Wi-Fi list follows, and only then does continuous location start. Each fix re-evaluates the
 * schedule items against the current time and sets the button style, clockInType and address. A
 * tap sends those stored values, sometimes behind a fingerprint check, and the button stays
 * disabled until the presenter reports the result.
 */
package com.zenverix.tgzw.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPFragment;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.contract.ClockInContract;
import com.zenverix.tgzw.data.enumeration.ClockInEnum;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.data.response.SameDayResponse;
import com.zenverix.tgzw.location.BDLocationUtil;
import com.zenverix.tgzw.presenter.ClockInPresenter;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.ui.adapter.ClockTimeAdapter;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.ClockInUtils;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.NetworkUtils;
import com.zenverix.tgzw.utils.RomUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.DialogNegativeButtonListener;
import com.zenverix.tgzw.widget.dialog.ErrorDialog;
import com.zenverix.tgzw.widget.dialog.InfoHorizontalDialog;
import com.zenverix.tgzw.widget.dialog.SuccessDialog;
import com.zenverix.tgzw.widget.dialog.WarningDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

import sqy.builder.biometricprompt.fingerprint.FingerprintCallback;
import sqy.builder.biometricprompt.fingerprint.FingerprintVerifyManager;

public class ClockInFragment extends MVPFragment<ClockInContract.Presenter> implements ClockInContract.ClockInView {
    @BindView(R.id.ly_item) LinearLayout lyItem;
    @BindView(R.id.tv_date) TextView tvTime;
    @BindView(R.id.iv_portrait_clockin) ImageView ivPortraitClockin;
    @BindView(R.id.tv_name_clockin) TextView tvNameClockIn;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_times) TextView tvTimes;
    @BindView(R.id.tv_lack) TextView tvLack;
    @BindView(R.id.ly_clock) LinearLayout lyClock;
    @BindView(R.id.tv_timetitle) TextView timeTitle;
    @BindView(R.id.tv_tips) TextView tvTips;
    @BindView(R.id.tv_distance) TextView tvDistance;
    @BindView(R.id.clock_recyclerView) RecyclerView clockRecycle;

    /**
     * Set only by getAttendanceRangeSuc. It becomes true once a schedule for the month has
     * arrived, and it gates both tap handling and the re-check when the fragment is shown again.
     */
    private boolean isWorkDay = false;
    private boolean isAlready = false;
    /**
     * Clock-in point from getClockInSettingSuc. Both values are forced to 0 when the server radius
     * is 0; in that case the distance to them is only displayed and never compared.
     */
    private double cLat, cLng;
    /**
     * Allowed distance in metres (shown with "米"), replaced by the server value. A value of 0
     * means there is no location fence, which leads onStateChanged to the Wi-Fi or type "3"
     * branches.
     */
    private int range = 50;
    /**
     * Punch type sent with each clock-in, set per location fix in onStateChanged: "2" when inside
     * a configured Wi-Fi, "3" when no radius is set, and "1" otherwise.
     */
    private String clockInType;
    /**
     * Sent together with clockInType: the Wi-Fi BSSID for type "2", and the located street address
     * for the other types.
     */
    private String address;
    /**
     * Request code that ties the permission request in checkPermissions to the check in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_CODE = 3;

    /**
     * Both arrays list coarse and fine location; the SDK-level check in checkPermissions picks
     * which array is passed.
     */
    public static String[] permissionsQ = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
            .permission.ACCESS_FINE_LOCATION};
    public static String[] permissionsO = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
            .permission.ACCESS_FINE_LOCATION};

    /**
     * Schedule stored by getAttendanceRangeSuc and read by onStateChanged and onClockClicked. Both
     * of those run only after isWorkDay has become true.
     */
    private GetClockInDayRangeResponse.DataBean clockData;

    /**
     * Configured Wi-Fi entries matched by BSSID in isWifiRange; filled by getClockInWiFiListSuc
     * before continuous location starts.
     */
    private List<GetWiFiConfigListResponse.DataBean> wifiList = new ArrayList<>();
    /**
     * Last fix accepted by onStateChanged, written only at its end, so early returns there keep
     * the previous values. Both stay 0 until the first full pass, and onClockClicked rejects that
     * state.
     */
    private double longitude, latitude;
    /**
     * Rows of today's record shown in the horizontal list; created in initRecycle and rebuilt on
     * each getSameDaySuc.
     */
    private List<SameDayResponse.DataBean.ItemsBean> timeModelList;
    private ClockTimeAdapter clockTimeAdapter;
    /**
     * Becomes true once any fix reaches onStateChanged, and false again when the fragment is
     * hidden. A tap while it is false sends nothing.
     */
    private boolean isStartLocation = false;

    /**
     * Success, missing fingerprint hardware and no enrolled finger all send the same clock-in and
     * disable the button. A failed match only shows a toast. Cancel and the password choice do
     * nothing, so the button stays enabled.
     */
    private FingerprintCallback fingerprintCallback = new FingerprintCallback() {
        @Override
        public void onSucceeded() {
            presenter.sendClockIn("" + longitude, "" + latitude, clockInType, address);
            lyClock.setClickable(false);
            lyClock.setEnabled(false);
        }

        @Override
        public void onHwUnavailable() {
            presenter.sendClockIn("" + longitude, "" + latitude, clockInType, address);
            lyClock.setClickable(false);
            lyClock.setEnabled(false);
        }

        @Override
        public void onNoneEnrolled() {
            presenter.sendClockIn("" + longitude, "" + latitude, clockInType, address);
            lyClock.setClickable(false);
            lyClock.setEnabled(false);
        }

        @Override
        public void onFailed() {
            ToastUtil.showShortToast("验证失败");
        }

        @Override
        public void onUsepwd() {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ClockInPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_clockin;
    }

    @Override
    protected void initData() {
        // Attendance data starts loading inside checkPermissions, and only when GPS is on and fine
        // location is granted.
        checkPermissions();
        Glide.with(this).load(AccountUtil.getUserAvatar()).into(ivPortraitClockin);
        tvCompany.setText(AccountUtil.getCompanyName());
        tvNameClockIn.setText(AccountUtil.getUserName());
        startTimer();
        initRecycle();
    }

    /**
     * Horizontal, non-reversed list for today's punch slots; the adapter receives its rows later
     * through replace in getSameDaySuc.
     */
    private void initRecycle() {
        timeModelList = new ArrayList<>();
        clockRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        clockTimeAdapter = new ClockTimeAdapter(getContext());
        clockRecycle.setAdapter(clockTimeAdapter);
    }

    /**
     * Checks the GPS provider first and fine location permission second. initAttendance is called
     * only when both pass; otherwise a dialog is shown and nothing is loaded here.
     */
    private void checkPermissions() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            // With GPS off, the only action offered is the system location settings screen; this
            // path returns without loading attendance.
            new MaterialDialog.Builder(getContext()).content("未开启GPS定位服务,前去开启").positiveText("确定").
                    negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getContext().startActivity(locationIntent);
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).theme(Theme.LIGHT).build().show();

        } else {
            // Only fine location is checked here, although the request asks for both coarse and
            // fine.
            int hasLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest
                    .permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                InfoHorizontalDialog dialog = new InfoHorizontalDialog(getActivity());
                dialog.setPositiveButtonText("确定").setPositiveButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        // Both SDK branches request the same two permissions under LOCATION_CODE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ActivityCompat.requestPermissions(getActivity(), permissionsQ, LOCATION_CODE);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), permissionsO, LOCATION_CODE);
                        }
                    }
                }).setNegativeButtonText("取消").setNegativeButtonClick(new DialogNegativeButtonListener() {
                    @Override
                    public void onNegativeButtonClick() {
                    }
                }).setTitle("权限申请").setMessage("考勤打卡功能需要获取定位权限以及信息").setCancelable(true).show();

            } else {
                initAttendance();
            }
        }
    }

    /**
     * Sends a clock-in only if the network and both location permissions are available and a
     * schedule item that needs a punch is open now. The first such item ends the loop. If it is
     * already punched, a toast shows and the record is refreshed; otherwise the stored fix, type
     * and address are sent, provided a fix has arrived.
     */
    @OnClick(R.id.ly_clock)
    public void onClockClicked() {
        if (!NetworkUtils.isNetWorkAvailable(getContext())) {
            ToastUtil.showShortToast("网络不可用");
            return;
        }
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                .ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(getContext(), permissions)) {
            ToastUtil.showShortToast("没有位置权限");
            return;
        }
        if (isWorkDay) {
            if (clockData.getItems() == null) {
                return;
            }
            boolean has = false;
            for (GetClockInDayRangeResponse.DataBean.ItemsBean it : clockData.getItems()) {
                // When a late window is configured (late start above 0), the window checked for
                // this item runs from its start time to the late end instead of the normal end.
                long endTime = 0;
                if (it.getLateStartTime() > 0) {
                    endTime = it.getLateEndTime();
                } else {
                    endTime = it.getEndTime();
                }
                if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getStartTime(), endTime)) {
                    boolean isClock = it.isIsClock();
                    //考勤，判断是否需要打卡
                    if (isClock) {
                        ToastUtil.showShortToast("今天" + ClockInEnum.getValue(it.getStatus()) + "您已打卡");
                        presenter.getSameDay();
                        return;
                    } else {
                        //需要打卡
                        if (isStartLocation) {
                            // Rejects the zero coordinates left over from before any full
                            // onStateChanged pass, and an empty address.
                            if (latitude == 0 || longitude == 0 || "".equals(address)) {
                                ToastUtil.showShortToast("经纬度不合法，请重试！");
                                return;
                            }

                            //开启打卡
                            boolean biometric = clockData.isBioDiscern();
                            // The schedule's biometric flag decides whether clockIn asks for a
                            // fingerprint first.
                            clockIn(biometric);
                        }
                    }
                    // This is reached even when isStartLocation is false, so such a tap sends
                    // nothing and shows no toast.
                    has = true;
                    break;
                }

            }
            if (!has) {
                ToastUtil.showShortToast("现在不是考勤时间");
            }
        }
    }

    /**
     * Uses the fingerprint prompt only when RomUtil reports fingerprint support and the schedule
     * requires it; the send then happens in fingerprintCallback. Otherwise, or if building the
     * prompt throws, it sends directly. Every direct path disables the button until sendClockInSuc
     * re-enables it.
     */
    private void clockIn(Boolean biometric) {
        try {
            if (RomUtil.checkIsFinger() && biometric) {
                new FingerprintVerifyManager
                        .Builder(getActivity())//tip:传activity
                        .callback(fingerprintCallback)
                        .fingerprintColor(ContextCompat.getColor(getContext(),
                                R.color.colorAccent))
                        .cancelTextColor(ContextCompat.getColor(getContext(),
                                R.color.colorAccent))
                        .enableAndroidP(true)
                        .build();
            } else {
                presenter.sendClockIn("" + longitude, "" + latitude, clockInType, address);
                lyClock.setClickable(false);
                lyClock.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.sendClockIn("" + longitude, "" + latitude, clockInType, address);
            lyClock.setClickable(false);
            lyClock.setEnabled(false);
        }

    }

    /**
     * Requests the current month's schedule, whose callback starts the location chain, and also
     * requests today's punch record.
     */
    private void initAttendance() {
        presenter.getAttendanceRange(DateTimeUtil.longToMonth(System.currentTimeMillis()));
        presenter.getSameDay();
    }

    /**
     * Runs for every continuous fix and takes the first case that matches, in this order. No
     * radius and no Wi-Fi punching disables the button. Wi-Fi punching on with the current BSSID
     * in wifiList gives type "2". Radius 0 gives type "3". Distance beyond the radius gives the
     * outside type "1", and anything else gives the in-range type "1". Example: radius 50 and
     * distance 73.4 picks the outside branch, with a green button.
     */
    private void onStateChanged(double latitude, double longitude, String addr) {
        isStartLocation = true;
        Log.e("Location", "lat = " + this.latitude + " lng = " + this.longitude + " addr = " +
                addr);
        // Computed before any branch. With radius 0 the point is 0,0, but the range==0 cases come
        // first, so this value is only shown in the distance text.
        double distance = ClockInUtils.getDistance(latitude, longitude, cLat, cLng);
        if (clockData.getItems() == null) {
            return;
        }
        boolean hasClock = false;
        // With no radius and no Wi-Fi punching there is no way to qualify. The button is disabled
        // and the fix is not stored.
        if (range == 0 && !clockData.isWiFiClockIn()) {
            //无打卡范围，无wifi
            lyClock.setBackgroundResource(R.drawable.bg_btn_clockin_grey_normal);
            timeTitle.setText("无法打卡");
            tvTips.setText("未配置考勤排班");
            lyClock.setClickable(false);
            lyClock.setEnabled(false);
            tvDistance.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            return;
        } else if (clockData.isWiFiClockIn() && isWifiRange()) {
            WifiInfo wifiInfo = NetworkUtils.getWifiInfo();
            // Without Wi-Fi info the whole update stops, so latitude and longitude are not updated
            // for this fix.
            if (wifiInfo == null) return;

            clockInType = "2";
            // For Wi-Fi punches the BSSID, not a street address, is sent as the address.
            address = wifiInfo.getBSSID();
            tvDistance.setVisibility(View.GONE);
            String name = wifiInfo.getSSID();
            // Every item is checked without breaking, so when several items match, the last match
            // sets the title and colour.
            for (GetClockInDayRangeResponse.DataBean.ItemsBean it : clockData.getItems()) {
                if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getStartTime(), it.getEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_blue);
                    // The title drops the first two characters of the remark. A remark of two
                    // characters or fewer leaves the previous title in place.
                    if (it.getRemark() != null &&it.getRemark().length()>2) {
                        timeTitle.setText(it.getRemark().substring(2));
                    }
                    // WifiInfo returns a UTF-8 SSID wrapped in double quotes; substring(1, length
                    // - 1) strips them, so a quoted Office shows as Office.
                    tvTips.setText("已进入Wi-Fi考勤范围 : " + name.substring(1,
                            name.length() - 1));
                    hasClock = true;
                } else if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getLateStartTime(), it.getLateEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_yellow);
                    timeTitle.setText("迟到打卡");
                    tvTips.setText("已进入Wi-Fi考勤范围 : " + name.substring(1, name.length() -
                            1));
                    hasClock = true;
                }


            }

            // No item is open now, so the button keeps the Wi-Fi styling but is titled as outside
            // punch time.
            if (!hasClock) {
                lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_yellow);
                timeTitle.setText("非打卡时间");
                tvTips.setText("已进入Wi-Fi考勤范围 : " + name);
            }

        } else if (range == 0) {
            //无打卡范围，无wifi
            clockInType = "3";
            // With radius 0 and no matched Wi-Fi, type "3" sends the located address and the
            // distance is hidden; items are matched the same way as in the other branches.
            address = addr;
            tvDistance.setVisibility(View.GONE);
            for (GetClockInDayRangeResponse.DataBean.ItemsBean it : clockData.getItems()) {
                if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getStartTime(), it.getEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_green);
                    timeTitle.setText("外勤打卡");
                    tvTips.setText("当前不在考勤范围,外勤打卡");
                    hasClock = true;
                } else if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getLateStartTime(), it.getLateEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_green);
                    timeTitle.setText("迟到打卡");
                    tvTips.setText("当前不在考勤范围,外勤打卡");
                    hasClock = true;
                }

            }

            if (!hasClock) {
                lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_green);
                timeTitle.setText("非打卡时间");
                tvTips.setText("当前不在考勤范围,外勤打卡");
            }

        } else if (distance > range) {
            // Outside the fence the type is still "1", the same as in range; only the colours and
            // texts differ.
            clockInType = "1";
            address = addr;
            tvDistance.setVisibility(View.VISIBLE);
            for (GetClockInDayRangeResponse.DataBean.ItemsBean it : clockData.getItems()) {
                if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getStartTime(), it.getEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_green);
                    timeTitle.setText("外勤打卡");
                    tvTips.setText("当前不在考勤范围,外勤打卡");
                    hasClock = true;
                } else if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getLateStartTime(), it.getLateEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_green);
                    timeTitle.setText("迟到打卡");
                    tvTips.setText("当前不在考勤范围,外勤打卡");
                    hasClock = true;
                }

            }

            if (!hasClock) {
                lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_green);
                timeTitle.setText("非打卡时间");
                tvTips.setText("当前不在考勤范围,外勤打卡");
            }


            //外勤打卡
        } else {
            //在考勤范围
            clockInType = "1";
            // Inside the fence, a normal-window item shows blue with the remark as its title, and
            // a late-window item shows yellow.
            address = addr;
            tvDistance.setVisibility(View.VISIBLE);
            for (GetClockInDayRangeResponse.DataBean.ItemsBean it : clockData.getItems()) {
                if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getStartTime(), it.getEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_blue);
                    if (it.getRemark() != null &&it.getRemark().length()>2) {
                        timeTitle.setText(it.getRemark().substring(2));
                    }
                    tvTips.setText("您已在考勤范围内");
                    hasClock = true;
                } else if (it.isNeedClock() && DateTimeUtil.yearMonthBetween(System.currentTimeMillis(),
                        it.getLateStartTime(), it.getLateEndTime())) {
                    lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_yellow);
                    timeTitle.setText("迟到打卡");
                    tvTips.setText("您已在考勤范围内");
                    hasClock = true;
                }

            }

            if (!hasClock) {
                lyClock.setBackgroundResource(R.drawable.sel_btn_clockin_yellow);
                timeTitle.setText("非打卡时间");
                tvTips.setText("您已在考勤范围内");

            }
        }
        // Stored only after a full pass, so the coordinates a tap sends match the clockInType and
        // address chosen above for the same fix.
        this.latitude = latitude;
        this.longitude = longitude;
        // "#.00" keeps two decimals, so 73.456 becomes 73.46, and a value below 1 such as 0.5
        // prints as .50.
        DecimalFormat df = new DecimalFormat("#.00");// 格式化小数
        // The address and distance texts update only when the location SDK returned a non-empty
        // address.
        if (!TextUtils.isEmpty(addr)) {
            tvAddress.setText("地址：" + addr);
            tvDistance.setText("距离：" + df.format(distance) + "米");
        }
    }

    /**
     * True only when the current BSSID equals the bsID of a configured entry; a missing BSSID or
     * an empty list gives false.
     */
    private boolean isWifiRange() {
        String name = NetworkUtils.getWifiBSSID();
        if (wifiList == null || TextUtils.isEmpty(name) || wifiList.size() == 0) {
            return false;
        }
        for (GetWiFiConfigListResponse.DataBean it : wifiList) {
            if (it.getBsID().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Emits immediately and then every second on an io scheduler, switching to the main thread to
     * write HH:mm:ss into tvTime. AutoDispose ends the subscription with the fragment lifecycle.
     */
    private void startTimer() {
        //计时器,每秒执行一次任务,到onDestroy为止
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                        tvTime.setText("" + format.format(new Date(System.currentTimeMillis())));


                    }
                });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            BDLocationUtil.getInstance().stopLocation(BDLocationUtil.TAG.CLOCK_IN);
            isStartLocation = false;
        } else {
            if (isWorkDay) {
                checkPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_CODE) {
            int hasLocationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest
                    .permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {

                initAttendance();

            }
        }
    }

    @Override
    public void sendClockInSuc(String status, String codeType, String msg) {
        if (status.equals("success")) {
            presenter.getSameDay();
            if (codeType != null && codeType.equals("1")) {
                SuccessDialog dialog = new SuccessDialog(getContext());
                dialog.setButtonText("确认").setButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                    }
                }).setTitle("打卡成功！").setCancelable(true).show();
            } else if (codeType != null && codeType.equals("2")) {
                WarningDialog dialog = new WarningDialog(getContext());
                dialog.setButtonText("确认").setButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                    }
                }).setTitle("外勤" + "打卡成功！").setCancelable(true).show();
            }
        } else {
            ErrorDialog dialog = new ErrorDialog(getContext());
            dialog.setButtonText("确认").setButtonClick(new DialogButtonListener() {
                @Override
                public void onButtonClick() {
                }
            }).setTitle(msg).setCancelable(true).show();
        }
        lyClock.setClickable(true);
        lyClock.setEnabled(true);
    }


    @Override
    public void getSameDaySuc(SameDayResponse.DataBean dataBean) {
        if (dataBean == null) return;
        int clockCount = 0;
        if (dataBean.getItems() != null && dataBean.getItems().size() > 0) {
            timeModelList.clear();

            for (SameDayResponse.DataBean.ItemsBean it : dataBean.getItems()) {
                if (it.getStartTime() > 0) {
                    timeModelList.add(it);
                    if (it.getCheckTime() > 0) {
                        clockCount++;
                    }
                }
            }
            clockTimeAdapter.replace(timeModelList);
            // Scrolls to index clockCount - 1 of the filtered list.
            clockRecycle.scrollToPosition(clockCount - 1);
            String times = "已打卡 <font color='#1a70ee'>" + clockCount + "</font>/" + timeModelList.size();
            String lackStr = "缺卡 <font color='#FF0000'>" + (timeModelList.size() - clockCount) +
                    "</font>";
            tvTimes.setText(Html.fromHtml(times));
            tvLack.setText(Html.fromHtml(lackStr));
        }

    }

    @Override
    public void getAttendanceRangeSuc(GetClockInDayRangeResponse.DataBean dataBean) {
        Log.e("Location", "dataBean");
        if (dataBean == null) {
            isWorkDay = false;
            lyClock.setBackgroundResource(R.drawable.bg_btn_clockin_grey_normal);
            timeTitle.setText("无法打卡");
            tvTips.setText("今日暂无考勤排班");
            lyClock.setClickable(false);
            lyClock.setEnabled(false);
            tvDistance.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        } else {
            isWorkDay = true;
            clockData = dataBean;
            BDLocationUtil.getInstance().startLocation(getActivity(), 0, new
                    BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    Double lat = bdLocation.getLatitude();
                    Double lng = bdLocation.getLongitude();
                    Log.e("Location", "lat = " + ClockInFragment.this.latitude + " lng = " + ClockInFragment.this.longitude);
                    if (ClockInUtils.verifyLongAndLat(lat + "", lng + "")) {
                        BDLocationUtil.getInstance().stopLocation(BDLocationUtil.TAG.GET_ATTENDANCE);
                        // Argument order is longitude first, then latitude, both as strings.
                        presenter.getClockInSetting(lng + "", lat + "");
                    } else {
                        getFail("无法获取位置信息");
                    }
                }
            }, BDLocationUtil.TAG.GET_ATTENDANCE);
        }
    }

    @Override
    public void getClockInSettingSuc(String latitude, String longitude, int range) {
        //打卡设置信息
        if (NetworkUtils.isNetWorkAvailable(Application.getInstance())) {
            if (range == 0) {
                cLat = 0;
                cLng = 0;
                this.range = 0;

            } else {
                cLat = Double.parseDouble(latitude);
                cLng = Double.parseDouble(longitude);
                this.range = range; //距离
            }
            presenter.getClockInWiFiList();
        } else {
            ToastUtil.showShortToast("网络不可用");
            getFail("网络不可用");
        }
    }

    @Override
    public void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> dataBeans) {
        wifiList.addAll(dataBeans);
        //持续定位并刷新打卡状态
        BDLocationUtil.getInstance().startLocation(getActivity(), 1000, new
                BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Double lat = bdLocation.getLatitude();
                Double lng = bdLocation.getLongitude();
                String addr = bdLocation.getAddrStr();
                if (ClockInUtils.verifyLongAndLat(lat + "", lng + "")) {
                    onStateChanged(lat, lng, addr);
                } else {
                    getFail("无法获取位置信息");
                }
            }
        }, BDLocationUtil.TAG.CLOCK_IN);
    }

    @Override
    public void getFail(String msg) {
        lyClock.setBackgroundResource(R.drawable.bg_btn_clockin_grey_normal);
        timeTitle.setText("无法打卡");
        tvTips.setText(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BDLocationUtil.getInstance().stopLocation(BDLocationUtil.TAG.CLOCK_IN);
    }

}
