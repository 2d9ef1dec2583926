// Stand-in for UpdateAppUtils 2.x (package model): how the update is downloaded and installed.
package model;

public class UpdateConfig {
    /**
     * Check that the downloaded apk is signed like the installed app before installing it.
     */
    private boolean needCheckMd5;
    /**
     * The dialog cannot be dismissed without updating.
     */
    private boolean force;
    /**
     * Show the download progress in a notification.
     */
    private boolean showNotification = true;
    /**
     * File name of the apk, without ".apk"; null: the app's package name.
     */
    private String apkSaveName;

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }
}
