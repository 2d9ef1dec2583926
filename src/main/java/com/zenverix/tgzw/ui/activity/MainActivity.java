/*
 * Hosts the app's main tab screen and runs a background quick clock-in: after the GPS and
 * location-permission checks, it asks the presenter for today's attendance windows, gets a
 * location fix, fetches the clock-in point and the WiFi list, and then clocks in by WiFi BSSID or
 * by distance, with an optional fingerprint check first. The presenter answers through the
 * MainView callbacks, and the attendance-time, settings, WiFi-list and clock-in callbacks form
 * that chain in that order. They share the current and target coordinates, range, config, type and
 * address fields. The activity also reports the user's location at most once every five minutes
 * and routes scanned QR results by host. It relays network changes and floating-window requests
 * over EventBus, registering in initData and unregistering in onDestroy.
 */
package com.zenverix.tgzw.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.huawei.hms.push.HmsMessaging;
import com.lzf.easyfloat.enums.ShowPattern;
import com.next.easynavigation.view.EasyNavigationBar;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.baselibrary.common.Constant;
import com.zenverix.tgzw.component.DaggerVersionComponent;
import com.zenverix.tgzw.contract.MainContract;
import com.zenverix.tgzw.data.event.WebFloatingWindowOperateEvent;
import com.zenverix.tgzw.data.model.TopRightMenuModel;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.im.push.PushManager;
import com.zenverix.tgzw.location.BDLocationUtil;
import com.zenverix.tgzw.module.VersionModule;
import com.zenverix.tgzw.netcheck.NetStateChangeObserver;
import com.zenverix.tgzw.netcheck.NetStateChangeReceiver;
import com.zenverix.tgzw.netcheck.NetworkType;
import com.zenverix.tgzw.presenter.MainPresenter;
import com.zenverix.tgzw.ui.fragment.ActiveFragment;
import com.zenverix.tgzw.ui.fragment.ClockInFragment;
import com.zenverix.tgzw.ui.fragment.ContactFragment;
import com.zenverix.tgzw.ui.fragment.UserInfoFragment;
import com.zenverix.tgzw.ui.fragment.WorkFragment;
import com.zenverix.tgzw.ui.widget.TopRightMenu;
import com.zenverix.tgzw.ui.widget.WebFloatWindow;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.CheckUtils;
import com.zenverix.tgzw.utils.ClockInUtils;
import com.zenverix.tgzw.utils.CornermarkerUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.IntentUtil;
import com.zenverix.tgzw.utils.NetworkUtils;
import com.zenverix.tgzw.utils.NotificationUtil;
import com.zenverix.tgzw.utils.RomUtil;
import com.zenverix.tgzw.utils.SystemUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.utils.VersionUtil;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.DialogNegativeButtonListener;
import com.zenverix.tgzw.widget.dialog.InfoDialog;
import com.zenverix.tgzw.widget.dialog.InfoHorizontalDialog;
import com.zenverix.tgzw.widget.dialog.SuccessDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import sqy.builder.biometricprompt.fingerprint.FingerprintCallback;
import sqy.builder.biometricprompt.fingerprint.FingerprintVerifyManager;

public class MainActivity extends MVPActivity<MainContract.Presenter> implements MainContract.MainView,
        EasyPermissions.PermissionCallbacks, NetStateChangeObserver {

    /**
     * Request code for the camera permission; in onRequestPermissionsResult, only results with
     * this code are handed to EasyPermissions.
     */
    public static final int RC_CAMERA = 1;

    /**
     * Both location permissions must be granted before checkLocationPermissions starts a quick
     * clock-in.
     */
    public static String[] permissionsQ = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Request code for the scanner activity; onActivityResult routes only results that carry this
     * code.
     */
    private final static int CAMERA_SCAN_REQUEST_CODE = 1000;
    @BindView(R.id.navigationBar)
    EasyNavigationBar navigationBar;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Inject
    VersionUtil versionUtil;

    /**
     * Both location listeners write these, and the clock-in code reads them. They stay 0.0 until a
     * fix arrives, so the distance and the sent coordinates depend on a location callback having
     * run first.
     */
    private double currentLat;//当前经纬度
    private double currentLng;
    /**
     * Target point and allowed range, set in getClockInSettingSuc. getClockInWiFiListSuc compares
     * ClockInUtils.getDistance against clockInRange with a strict less-than.
     */
    private double clockInLat;//打卡点经纬度
    private double clockInLng;
    private int clockInRange;//打卡范围
    /**
     * Set by getAttendanceTimeSuc and read by getClockInWiFiListSuc for the WiFi and biometric
     * flags, so it must be filled before the WiFi list arrives.
     */
    private GetClockInDayRangeResponse.DataBean clockInConfig;
    /**
     * clockInType is "1" for a location clock-in and "2" for a WiFi one. address holds the street
     * address from the location SDK, is replaced by the BSSID for WiFi clock-ins, and is sent with
     * both clock-ins and location reports.
     */
    private String clockInType, address;
    /**
     * Time of the last successful location report. Because it starts at 0, the first sendLocation
     * call always passes the five-minute check.
     */
    private long lastSendLocation = 0L;

    /**
     * Labels and the two icon arrays line up by index with each other and with fragments:
     * messages, contacts, workbench, me.
     */
    private String[] tabText = {"消息", "通讯录", "工作台", "我的"};
    private int[] normalIcon = {R.drawable.ic_navigation_active, R.drawable.ic_contact, R.drawable.ic_navigation_work, R.drawable.ic_navigation_user};
    private int[] selectIcon = {R.drawable.ic_navigation_actives, R.drawable.ic_contacts, R.drawable.ic_navigation_works, R.drawable.ic_navigation_users};
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.im_menu)
    ImageView imMenu;
    /**
     * A new menu is built on every menu click.
     */
    private TopRightMenu topRightMenu;

    @BindView(R.id.pc_online)
    ImageView ivPcOnline;

    /**
     * Bare host, with no scheme, that isWorkplaceUrl accepts either exactly or as a parent domain
     * after a dot.
     */
    private final String URL = "workplace.example";

    /**
     * Launch origin read from the bundle; "login" skips the contacts download in initData. It
     * stays "" when there is no bundle and becomes null when the bundle lacks the key; both of
     * those cases still load contacts.
     */
    private String intentType = "";

    @Override
    protected boolean initArgs(Bundle bundle) {
        // No extras means a normal launch; both paths return true so the activity carries on.
        if (bundle == null)
            return true;
        intentType = bundle.getString("BUNDLE_INTENT_TYPE");
        return true;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initWidows() {
        super.initWidows();
        // Asks the window manager to dim whatever lies behind this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before any other work so onWebFloatingWindowEvent can receive posts from here
        // on; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        presenter.getSplashImage();//获取闪屏页图片

        // From here until onDestroy, this activity receives onNetConnected and onNetDisconnected.
        NetStateChangeReceiver.registerReceiver(this);
        // The last argument joins brand, model, ROM name and version, and Android version into one
        // descriptive string.
        presenter.equipmentInfoRecording(RomUtil.getAndroidId(), "android",
                VersionUtil.getVerName(this), SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel() + " " + RomUtil.getName() + RomUtil.getVersion() + " Android" + SystemUtil.getSystemVersion());//记录设备信息
        // Dagger fills the @Inject versionUtil field here; before this line it is null.
        DaggerVersionComponent.builder().versionModule(new VersionModule(this)).build().inject(this);
        PushManager.initPush(this);
        // Starts the throttled location report. Its listener writes the shared current coordinates
        // and address.
        sendLocation();
        // Saves the running version name only when it differs from the stored one.
        if (!AccountUtil.getLastVersion().equals(VersionUtil.getVerName(this)))
            AccountUtil.saveLastVersion(VersionUtil.getVerName(this));
        // On EMUI the launcher badge is cleared on entry; onRestart does the same.
        if (RomUtil.isEmui()) {
            CornermarkerUtil.setBadgeNum(0, this);
        }
        if (!"login".equals(intentType))
            presenter.getContacts();//通过网络加载通讯录
        // The result comes back through checkUpdateSuc.
        presenter.checkUpdate(VersionUtil.getVerName(this));
        getNotification();
        initBugLy();
        //初始化推送后，默认为自动初始化推送，下列接口可以设置关闭自动获取push token的能力
        HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        // Runs last, so the quick clock-in chain starts only after push, crash reporting and the
        // other requests are set up.
        checkLocationPermissions();
    }

    /**
     * buly适配，设置用户名和ID
     * 非必传参数，增加易于查找问题
     */
    private void initBugLy() {
        // The crash-report user id is set only when both name and id are non-empty, joined as
        // name:id; for example, name "u" and id "7" give "u:7".
        if (!AccountUtil.getUserName().equals("") && !AccountUtil.getUserId().equals("")) {
            CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
        }
        //调试时，将第三个参数改为true
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 隐私政策弹窗
     */
    private void showDialog() {
        // The dialog cannot be cancelled, so it closes only through its two buttons. Each button
        // dismisses it and saves the choice: cancel stores false, agree stores true.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_privacy, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
        WebView webView = view.findViewById(R.id.wv);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        webView.loadUrl("https://www.workplace.example/homepage/privacy.html");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountUtil.savePrivacy(false);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountUtil.savePrivacy(true);
            }
        });
    }

    /**
     * 检查APP权限状态 这里主要指用户是否已经打开GPS定位服务的判断。
     */
    private void checkLocationPermissions() {
        // Only the GPS provider is checked; network-based location being on does not count.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE); //此方法是判断用户是否开启了GPS定位系统。
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // GPS off: the dialog offers the system location settings and nothing more happens here.
        // Coming back from settings triggers onRestart, which retries the quick clock-in.
        if (!ok) {
            new MaterialDialog.Builder(this)
                    .content("未开启GPS定位服务,前去开启")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent); // 设置完成后返回到原来的界面
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).theme(Theme.LIGHT)
                    .build().show();
        } else {
            // GPS on but permissions missing: no request is made here, so the clock-in waits until
            // both location permissions are granted.
            if (hasAllPermissions(permissionsQ)) {
                quickClockIn();
            }
        }

    }

    /**
     * 是否已拥有全部权限
     */
    public boolean hasAllPermissions(@NonNull String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;//缺少权限
            }
        }
        return true;//有权限
    }

    /**
     * 获取通知栏状态，添加提示
     */
    private void getNotification() {
        // No dialog appears when notifications are already enabled, and the dialog's cancel button
        // does nothing.
        if (!NotificationUtil.isNotifyEnabled(this)) {
            new InfoDialog(this).setPositiveButtonText("确定")
                    .setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            // The settings screen depends on the SDK level. Oreo and later open
                            // the app details page; Lollipop through Nougat open the app
                            // notification page with package and uid extras; KitKat opens app
                            // details by package URI; older levels open app details or the legacy
                            // installed-app screen.
                            Intent localIntent = new Intent();
                            //直接跳转到应用通知设置的代码：
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                localIntent.putExtra("app_package", MainActivity.this.getPackageName());
                                localIntent.putExtra("app_uid", MainActivity.this.getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                localIntent.setData(Uri.parse("package:" + MainActivity.this.getPackageName()));
                            } else {
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    localIntent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    localIntent.setAction(Intent.ACTION_VIEW);
                                    localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    localIntent.putExtra("com.android.settings.ApplicationPkgName", MainActivity.this.getPackageName());
                                }
                            }
                            startActivity(localIntent);
                        }
                    }).setNegativeButtonText("取消").setNegativeButtonClick(new DialogNegativeButtonListener() {
                @Override
                public void onNegativeButtonClick() {
                }
            }).setTitle("是否去开启通知栏权限").setCancelable(true).show();
        }
    }

    public void quickClockIn() {
        // Without a network only a toast is shown; with a network but without both location
        // permissions, nothing happens.
        if (NetworkUtils.isNetWorkAvailable(this)) {//有网络
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // Passes the current month as formatted by DateTimeUtil.longToMonth; the
                // attendance windows come back through getAttendanceTimeSuc.
                presenter.getAttendanceTime(DateTimeUtil.longToMonth(System.currentTimeMillis()));//极速打卡
            }
        } else {
            ToastUtil.showShortToast("网络不可用");
        }
    }

    @Override
    public void getClockInSettingSuc(String lat, String lng, int range) {
        // A missing or empty coordinate ends the chain here, with no clock-in and no message.
        if (lat == null || "".equals(lat) || lng == null || "".equals(lng)) {
            return;
        } else {
            // trim removes surrounding spaces. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            clockInLat = Double.parseDouble(lat.trim());
            clockInLng = Double.parseDouble(lng.trim());
            clockInRange = range;
            // The next step arrives in getClockInWiFiListSuc.
            presenter.getClockInWiFiList();
        }
    }

    @Override
    public void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> datas) {
        //验证当前打卡点与打卡位置的距离
        double distance = ClockInUtils.getDistance(currentLat, currentLng, clockInLat, clockInLng);
        // WiFi takes priority when it is enabled and the connected BSSID is listed, even if the
        // device is out of range. If neither WiFi nor distance matches, nothing is sent and no
        // message is shown.
        if (clockInConfig.isWiFiClockIn() && isWifiRange(datas)) {
            clockInType = "2";//wifi打卡
            address = NetworkUtils.getWifiBSSID();
            clockIn(clockInConfig.isBioDiscern());
        } else if (distance < clockInRange) {
            clockInType = "1";//定位打卡
            clockIn(clockInConfig.isBioDiscern());
        }
    }

    /**
     * 判断是否在wifi范围内
     */
    private boolean isWifiRange(List<GetWiFiConfigListResponse.DataBean> datas) {
        // Returns false for a null or empty list or when no BSSID is available. Otherwise it
        // returns true on the first exact, case-sensitive match.
        String bssid = NetworkUtils.getWifiBSSID();
        if (datas == null || TextUtils.isEmpty(bssid) || datas.size() == 0)
            return false;
        for (GetWiFiConfigListResponse.DataBean wifi : datas) {
            if (wifi.getBsID().equals(bssid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getAttendanceTimeSuc(GetClockInDayRangeResponse.DataBean clockInConfigTemp) {
        // A null config or item list keeps the previous clockInConfig and stops the chain.
        if (clockInConfigTemp == null || clockInConfigTemp.getItems() == null) {
            return;
        }
        clockInConfig = clockInConfigTemp;
        //判断当前日期是否打开上下班,判断当前日期是否已经打卡了
        if (clockInConfig.getItems().size() > 0) {
            // Items are scanned in order, and items that do not need a clock are skipped.
            for (GetClockInDayRangeResponse.DataBean.ItemsBean item : clockInConfig.getItems()) {
                if (item.isNeedClock()) {
                    // Only the first item that needs a clock and whose start–end window contains
                    // now is considered. The break runs whether or not locating starts, so later
                    // windows are never checked.
                    if (DateTimeUtil.yearMonthBetween(System.currentTimeMillis(), item.getStartTime(), item.getEndTime())) {
                        // Locating starts only if this window is not yet clocked and the saved
                        // quick-clock setting for its status is "start".
                        if (!item.isIsClock() && "start".equals(AccountUtil.getClockQuick(item.getStatus()))) {
                            initLocationForClockIn();//开始定位打卡
                        }
                        break;//只处理当前时间段内的第一项
                    }
                }
            }
        }
    }

    @Override
    public void sendClockInSuc() {
        // Shows the success message; the button handler is empty.
        new SuccessDialog(this).setButtonText("确认").setButtonClick(new DialogButtonListener() {
            @Override
            public void onButtonClick() {

            }
        }).setTitle("极速打卡成功！").setCancelable(true).show();
    }

    /**
     * 打卡，需要生物识别时先验证指纹
     */
    private void clockIn(Boolean isBioDiscern) {
        try {
            // The fingerprint prompt is used only when the device supports it and the config
            // requires it; otherwise the clock-in is sent directly. If isBioDiscern is null while
            // a fingerprint is available, unboxing throws and the catch sends the clock-in
            // directly.
            if (RomUtil.checkIsFinger() && isBioDiscern) {
                // The built manager is not kept; its results reach fingerprintCallback.
                new FingerprintVerifyManager.Builder(this)
                        .callback(fingerprintCallback)
                        .fingerprintColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .cancelTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .enableAndroidP(true)
                        .build();
            } else {
                // Longitude goes first, then latitude, both as decimal strings; the result comes
                // back in sendClockInSuc.
                presenter.sendClockIn("" + currentLng, "" + currentLat, clockInType, address);
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.sendClockIn("" + currentLng, "" + currentLat, clockInType, address);
        }

    }


    /**
     * Sends the clock-in on success, and also when no fingerprint is enrolled or the hardware is
     * unavailable, so those cases do not block it. A failed match only shows a toast, and cancel
     * or the password option sends nothing.
     */
    private FingerprintCallback fingerprintCallback = new FingerprintCallback() {
        @Override
        public void onSucceeded() {//验证成功，自动调用
            presenter.sendClockIn("" + currentLng, "" + currentLat, clockInType, address);
        }

        @Override
        public void onFailed() {
            ToastUtil.showShortToast("验证失败");
        }

        @Override
        public void onUsepwd() {//切换到输入登录密码
        }

        @Override
        public void onCancel() {//取消指纹识别
        }

        @Override
        public void onNoneEnrolled() {//没有对设备的指纹进行录入
            presenter.sendClockIn("" + currentLng, "" + currentLat, clockInType, address);
        }

        @Override
        public void onHwUnavailable() {
            presenter.sendClockIn("" + currentLng, "" + currentLat, clockInType, address);
        }
    };

    @Override
    public void checkUpdateSuc(CheckUpdateResponse.DataBean bean) {
        //检查更新
        VersionUtil.showUpdateDialog(bean);
    }

    /**
     * 初始化定位
     */
    private void initLocationForClockIn() {
        //初始化获取定位
        BDLocationUtil.getInstance().startLocation(this, 0, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each fix overwrites the shared coordinates and address, even if it then fails
                // validation. Fixes keep arriving until a valid one stops the FAST_CLOCK_IN
                // request, which then asks for the clock-in settings once.
                currentLat = bdLocation.getLatitude();
                currentLng = bdLocation.getLongitude();
                address = bdLocation.getAddrStr();
                Log.e("ClockInLocation", "lat = " + currentLat + " lng = " + currentLng + " address = " + address);
                //判断经纬度是否正确
                if (ClockInUtils.verifyLongAndLat("" + currentLat, "" + currentLng)) {
                    BDLocationUtil.getInstance().stopLocation(BDLocationUtil.TAG.FAST_CLOCK_IN);//停止定位
                    // Longitude first, then latitude; the answer arrives in getClockInSettingSuc.
                    presenter.getClockInSetting(String.valueOf(currentLng), String.valueOf(currentLat));//获取打卡设置信息
                }
            }
        }, BDLocationUtil.TAG.FAST_CLOCK_IN);
    }

    /**
     * 每五分钟更新一次用户位置
     */
    private void sendLocation() {
        // 300000 ms is five minutes: after a report at time t, any call before t + 300000 ms
        // starts no location request.
        if (System.currentTimeMillis() - lastSendLocation > 300000) {
            //初始化获取定位
            BDLocationUtil.getInstance().startLocation(this, 0, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Writes the same current coordinates and address as the clock-in listener, so
                    // whichever fix arrives last wins.
                    currentLat = bdLocation.getLatitude();
                    currentLng = bdLocation.getLongitude();
                    address = bdLocation.getAddrStr();
                    Log.e("SendLocation", "lat = " + currentLat + " lng = " + currentLng + " address = " + address);
                    //判断经纬度是否正确
                    if (ClockInUtils.verifyLongAndLat("" + currentLat, "" + currentLng)) {
                        // Stops only the SEND_LOCATION request and leaves any running clock-in
                        // request alone.
                        BDLocationUtil.getInstance().stopLocation(BDLocationUtil.TAG.SEND_LOCATION);//停止定位
                        presenter.sendLocation(AccountUtil.getUserId(), "" + currentLng,
                                "" + currentLat, address);//发送定位
                        // The time is recorded only after a valid fix has been sent, so a failed
                        // or pending request does not delay the next attempt.
                        lastSendLocation = System.currentTimeMillis();
                    }
                }
            }, BDLocationUtil.TAG.SEND_LOCATION);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This order must match tabText and the icon arrays.
        fragments.add(new ActiveFragment());
        fragments.add(new ContactFragment());
        fragments.add(new WorkFragment());
        fragments.add(new UserInfoFragment());

        // Inflated without a parent and given to addCustomView as an extra item in the bar.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pc_view, null);
        LinearLayout layout = view.findViewById(R.id.ly_bg);
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentManager(getSupportFragmentManager())
                .fragmentList(fragments)
                .addAsFragment(false)
                .mode(2)
                .addCustomView(view)
                .lineHeight(2)
                .lineColor(Color.parseColor("#f5f5f5"))
                .selectTextColor(Color.parseColor("#366cb3"))
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // Positions 0, 1, 3 and 4 set the title, and the PC-online icon shows only
                        // on position 0. Position 2 opens the console in WebViewActivity instead
                        // of changing the title.
                        switch (position) {
                            case 0:
                                tvTitle.setText("消息");
                                ivPcOnline.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tvTitle.setText("通讯录");
                                ivPcOnline.setVisibility(View.GONE);
                                break;
                            case 2:
                                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                intent.putExtra("BUNDLE_KEY_WEB_URL", "https://www.workplace.example/console/");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("title", "天工造物");
                                startActivity(intent);
                                break;
                            case 3:
                                tvTitle.setText("工作台");
                                ivPcOnline.setVisibility(View.GONE);
                                break;
                            case 4:
                                tvTitle.setText("我");
                                ivPcOnline.setVisibility(View.GONE);
                                break;
                        }
                        return false;
                    }
                })
                .build();

    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing. With false, this happens
        // only when this activity is the root of its task; otherwise back does nothing.
        moveTaskToBack(false);
    }


    @Override
    protected void onDestroy() {
        // Matches the two registrations made in initData.
        EventBus.getDefault().unregister(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (RomUtil.isEmui()) {
            CornermarkerUtil.setBadgeNum(0, this);
        }
        // Posts plain string events so subscribers can refresh their network state after the user
        // returns.
        if (CheckUtils.isNetwork(this)) {//有网络
            EventBus.getDefault().post("network.on");
        } else {//没有网络
            EventBus.getDefault().post("network.off");
        }
        // Retries the quick clock-in on every return to this activity, for example from the GPS or
        // notification settings; quickClockIn checks network and permissions again on its own.
        if (NetworkUtils.isNetWorkAvailable(this)) {//有网络
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                quickClockIn();
            }
        } else {
            ToastUtil.showShortToast("网络不可用");
        }
        // Limited to one report per five minutes by lastSendLocation.
        sendLocation();
    }

    @OnClick(R.id.ll_search)
    public void onSearchClicked() {
        Intent intent = new Intent(this, ActiveSearchActivity.class);
        intent.putExtra("BUNDLE_SEARCH_TYPE", 0);
        startActivity(intent);
    }

    @OnClick(R.id.im_menu)
    public void onImMenuClicked() {
        // Each click builds a fresh menu with two items: index 0 starts a group chat, and index 1
        // runs the camera check before opening the scanner.
        topRightMenu = new TopRightMenu(this);
        // The drop-down is shifted left by 20 plus twice the icon width and down by 10; for a 48
        // px icon, that is -116 px horizontally.
        topRightMenu.addMenuItem(new TopRightMenuModel(R.drawable.ic_group, "发起群聊"))
                .addMenuItem(new TopRightMenuModel(R.drawable.ic_sweep, "扫一扫"))
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(MainActivity.this, PullGroupActivity.class).putExtra("BUNDLE_INTENT_TYPE", "main"));
                                break;
                            case 1:
                                checkCameraPermissions();
                                break;
                        }
                    }
                }).showAsDropDown(imMenu, -(20 + 2 * imMenu.getWidth()), 10);
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            scanQRCode();
        } else {
            // 未授权时先说明用途再申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // An explanation dialog comes first, and only its confirm button requests the
                // permission with RC_CAMERA. The answer reaches onPermissionsGranted or
                // onPermissionsDenied through EasyPermissions.
                new InfoHorizontalDialog(this).setPositiveButtonText("确定")
                        .setPositiveButtonClick(new DialogButtonListener() {
                            @Override
                            public void onButtonClick() {
                                EasyPermissions.requestPermissions(MainActivity.this, "请求相机使用权限", RC_CAMERA, perms);
                            }
                        }).setNegativeButtonText("取消").setNegativeButtonClick(new DialogNegativeButtonListener() {
                    @Override
                    public void onNegativeButtonClick() {

                    }
                }).setTitle("权限申请").setMessage("扫码功能需要获取相机信息").setCancelable(true).show();
            } else {//已经授权直接开始扫码
                scanQRCode();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 4 reruns checkLocationPermissions. The fragment's location code retries the
        // quick clock-in only when fine location was granted. RC_CAMERA results go to
        // EasyPermissions, and any other code is ignored.
        switch (requestCode) {
            case 4:
                checkLocationPermissions();
                break;
            case ClockInFragment.LOCATION_CODE:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    quickClockIn();
                }
                break;
            case RC_CAMERA: // Forward results to EasyPermissions
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
        }
    }

    /**
     * 开启扫码
     */
    private void scanQRCode() {
        Intent intent = new Intent(this, CustomerCaptureActivity.class);
        // The result is handled in onActivityResult under CAMERA_SCAN_REQUEST_CODE.
        startActivityForResult(intent, CAMERA_SCAN_REQUEST_CODE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // In this activity only RC_CAMERA results are forwarded to EasyPermissions, so a grant
        // here means the camera permission, and the scanner starts.
        scanQRCode();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ArrayList<String> perm = new ArrayList<>();
        perm.add(Manifest.permission.CAMERA);
        // A one-time denial does nothing; only a permanent denial opens the dialog that leads to
        // the app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perm)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @OnClick(R.id.pc_online)
    public void onPcOnlineClick() {
        startActivity(new Intent(this, OnlineDeviceActivity.class));
    }

    /**
     * 启动网络登录二维码
     *
     * @param content 网址
     */
    private void startQRCodeLogin(final String content) {
        Intent intent = new Intent(this, QRCodeLoginActivity.class);
        intent.putExtra("BUNDLE_KEY_QR_CODE_LOGIN_URL", content);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result shapes are accepted: RESULT_OK with the text in the SCAN_RESULT extra, or a
        // result code equal to Constant.INTENT_EXTRA_KEY_QR_SCAN with the text stored under that
        // constant as a string key. Both are routed the same way.
        if (resultCode == Activity.RESULT_OK && data != null) //有数据返回
        {
            switch (requestCode) {
                case CAMERA_SCAN_REQUEST_CODE:
                    String zxingResult = data.getStringExtra("SCAN_RESULT");
                    // A site URL containing the QR login path opens QRCodeLoginActivity, and any
                    // other site URL opens WebViewActivity. Everything else, including null, goes
                    // to IntentUtil.startExternalViewer.
                    if (isWorkplaceUrl(zxingResult) && zxingResult.contains("workplace.example/qrcodelogin/r")) {
                        startQRCodeLogin(zxingResult);
                    } else if (isWorkplaceUrl(zxingResult)) {
                        Intent zxingIntent = new Intent(this, WebViewActivity.class);
                        zxingIntent.putExtra("BUNDLE_KEY_WEB_URL", zxingResult);
                        zxingIntent.putExtra("title", "天工造物");
                        startActivity(zxingIntent);
                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                    } else {
                        IntentUtil.startExternalViewer(this, zxingResult);
                    }
                    break;
            }
        } else if (resultCode == Constant.INTENT_EXTRA_KEY_QR_SCAN && data != null) {
            if (requestCode == CAMERA_SCAN_REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                // The key is the string form of the same constant that served as the result code.
                String res = bundle.getString("" + Constant.INTENT_EXTRA_KEY_QR_SCAN);
                Log.e("res", res);
                if (isWorkplaceUrl(res) && res.contains("workplace.example/qrcodelogin/r")) {
                    startQRCodeLogin(res);
                } else if (isWorkplaceUrl(res)) {
                    Intent zxingIntent = new Intent(this, WebViewActivity.class);
                    zxingIntent.putExtra("BUNDLE_KEY_WEB_URL", res);
                    zxingIntent.putExtra("title", "天工造物");
                    startActivity(zxingIntent);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {
                    IntentUtil.startExternalViewer(this, res);
                }
            }
        }
    }


    /**
     * 判断扫码结果是否为本站地址
     */
    private boolean isWorkplaceUrl(String url) {
        if (url == null) {
            return false;
        }
        // The text is trimmed before parsing, and anything without both a scheme and a host, such
        // as a bare word, is rejected.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        // Only http and https count, in any letter case.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The host is lowercased, then must equal URL or end with a dot followed by URL. So a
        // subdomain such as a.URL matches, while a host that merely ends with the same letters
        // without the dot does not.
        return host.equals(URL) || host.endsWith("." + URL);
    }

    /**
     * 无网络
     */
    @Override
    public void onNetDisconnected() {
        Log.e("net", "网络断开");
        // Subscribers receive the same "network.off" string that onRestart posts.
        EventBus.getDefault().post("network.off");
    }

    /**
     * 网络连接
     *
     * @param networkType 网络类型
     */
    @Override
    public void onNetConnected(NetworkType networkType) {
        Log.e("net", "网络连接");
        EventBus.getDefault().post("network.on");
        // IMHub is started on a new thread so the connect callback does not block its caller; each
        // reconnect starts another thread.
        new Thread() {
            @Override
            public void run() {
                IMHub.getInstance().start();
            }
        }.start();

    }

    /**
     * 监听悬浮窗口事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebFloatingWindowEvent(WebFloatingWindowOperateEvent event) {
        // Delivered on the main thread. State 1 shows the floating web window over this activity
        // only, 2 hides it, and any other state is ignored.
        if (event.getState() == 1) {
            WebFloatWindow.show(this, ShowPattern.CURRENT_ACTIVITY);
        } else if (event.getState() == 2) {
            WebFloatWindow.hide();
        }
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

}
