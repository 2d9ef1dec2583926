/*
 * Reads the installed app's version name and code from PackageManager and shows an update prompt
 * from a server update response. showUpdateDialog turns the response into title, content,
 * UpdateConfig and UiConfig, then hands them all to the UpdateAppUtils builder, whose final
 * update() call starts the flow. Download errors are tagged with the current account and sent to
 * CrashReport, then shown as a toast.
 */
package com.zenverix.tgzw.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.tencent.bugly.crashreport.CrashReport;

import javax.inject.Inject;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

/**
 * VersionUtil
 */
public class VersionUtil {

    /**
     * Set once by the injected constructor; only getVerNameTest reads it, while the static lookups
     * take their own Context.
     */
    private Context mContext;

    @Inject
    public VersionUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 获取版本名称
     */
    public String getVerNameTest() {
        // Stays empty if the package lookup throws, so callers get "" rather than null.
        String verName = "";
        try {
            //context上下文（activity）
            verName = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用versionName
     */
    public static String getVerName(Context context) {
        // Same lookup as getVerNameTest, using the caller's Context instead of the injected one.
        String verName = "";
        try {
            // 参数1：包名称  参数2：附加信息
            PackageInfo info = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            verName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    /**
     * 获取版本号
     *
     * @return 当前应用versionCode
     */
    public static int getVersionCode(Context context) {
        // Returned unchanged as 0 when the package cannot be found.
        int verCode = 0;
        try {
            // 参数1：包名称  参数2：附加信息
            PackageInfo info = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            verCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Does nothing unless the response is non-null and reports isUpdatable; for version "2.1" and
     * size "5" the title becomes "发现新版本2.1，大小5MB".
     */
    public static void showUpdateDialog(CheckUpdateResponse.DataBean updateInfo) {
        if (updateInfo == null || updateInfo.equals("")) return;
        if (updateInfo.isUpdatable()) {
            String updateTitle = "发现新版本" + updateInfo.getVersion() + "，大小" + updateInfo.getSize() + "MB";
            // The update time and the change log are joined by a newline into the dialog body.
            String updateContent = "更新时间：" + updateInfo.getUpdateTime() + "\n" + updateInfo.getLog();
            String apkDownloadUrl = updateInfo.getUrl();
            UpdateConfig updateConfig = new UpdateConfig();
            // The downloaded APK is MD5-checked; the result listener below ignores the outcome.
            updateConfig.setNeedCheckMd5(true);
            updateConfig.setForce(updateInfo.isForceUpdate());
            updateConfig.isShowNotification();
            // For version "2.1" the APK is saved as "app-release-2.1".
            updateConfig.setApkSaveName("app-release-" + updateInfo.getVersion());
            UiConfig uiConfig = new UiConfig();
            uiConfig.setUiType("SIMPLE");
            // All configuration is chained onto the shared UpdateAppUtils instance before update()
            // is called, so the settings are in place when the flow starts.
            UpdateAppUtils.getInstance()
                    .apkUrl(apkDownloadUrl)
                    .updateTitle(updateTitle)
                    .updateContent(updateContent)
                    .uiConfig(uiConfig)
                    .updateConfig(updateConfig)
                    .setMd5CheckResultListener(new Md5CheckResultListener() {
                        @Override
                        public void onResult(boolean result) {

                        }
                    })
                    .setUpdateDownloadListener(new UpdateDownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onDownload(int progress) {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Tags the report as "userName:userId" before posting it, so the
                            // exception is recorded against the current account.
                            CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
                            CrashReport.postCatchedException(e);
                            ToastUtil.showShortToast(e.toString());
                        }
                    })
                    .update();
        }
    }

}
