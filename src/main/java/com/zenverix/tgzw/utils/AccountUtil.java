/*
 * Keeps the signed-in account's profile in static fields backed by a private SharedPreferences
 * file, and also stores app flags, search history and clock-in markers directly in that file. load
 * copies stored values into the fields, login fills them from a login response and writes them
 * back through save, and the getters read the fields. Some keys, such as the last message id and
 * push token, are read from preferences on every call instead. logout and switchCompany notify the
 * server, turn push off, reset the account keys and stop the IM hub; logout also drops cookies and
 * returns to the login screen.
 */
package com.zenverix.tgzw.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.baselibrary.net.PersistentCookieStore;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.User_Table;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.repository.ApplicationRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.im.push.PushManager;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountUtil {
    private static String pushId;

    private static String userId;
    private static String oldUserId;
    private static String account;
    private static String userName;
    private static String avatar;
    private static String userSign;//个性签名
    private static String userPost;
    private static String companyName;
    private static boolean isBind;//是否已绑定
    private static String hubToken;
    private static String token;
    /**
     * Set by login and cleared by setIsFirstLogin; it lives only in memory, so it reads false
     * again after a process restart.
     */
    private static boolean isFirstLogin;

    /**
     * Opened during class initialization, so the Application instance must already exist the first
     * time any member of this class is touched; the file is named after this class's full name.
     */
    private static final SharedPreferences sp = Application.getInstance().getSharedPreferences(AccountUtil.class.getName(), Context.MODE_PRIVATE);

    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_OLD_USER_ID = "KEY_OLD_USER_ID";
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_COOKIE = "KEY_COOKIE";
    private static final String KEY_C_GUID = "KEY_C_GUID";
    private static final String KEY_IS_AM = "KEY_IS_AM";
    private static final String KEY_IS_PM = "KEY_IS_PM";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_COMPANY = "KEY_COMPANY";
    private static final String KEY_USER_AVATAR = "KEY_USER_AVATAR";
    private static final String KEY_USER_SIGN = "KEY_USER_SIGN";
    private static final String KEY_USER_POST = "KEY_USER_POST";
    private static final String KEY_PUSH_ID = "KEY_PUSH_ID";
    private static final String KEY_IS_BIND = "KEY_IS_BIND";
    private static final String KEY_HUB_TOKEN = "KEY_HUB_TOKEN";
    private static final String KEY_ANDROID_ID = "KEY_ANDROID_ID";
    private static final String KEY_LAST_MESSAGE_ID = "KEY_LAST_MESSAGE_ID";
    private static final String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";
    private static final String KEY_LAST_APP_VERSION = "KEY_LAST_APP_VERSION";
    private static final String KEY_PRIVACY = "KEY_PRIVACY";
    private static final String KEY_HISTORY_SEARCH = "KEY_HISTORY_SEARCH";

    public static String getLastVersion() {
        return sp.getString(KEY_LAST_APP_VERSION, "");
    }

    public static void saveLastVersion(String version) {
        sp.edit().putString(KEY_LAST_APP_VERSION, version).apply();
    }

    public static Boolean getKeyPrivacy() {
        return sp.getBoolean(KEY_PRIVACY, false);
    }

    public static void savePrivacy(boolean isAgree) {
        sp.edit().putBoolean(KEY_PRIVACY, isAgree).apply();
    }

    public static void saveAndroidID() {
        // Without a signed-in user id the stored value is blanked rather than left from a previous
        // account; otherwise the device ANDROID_ID is read and stored.
        if (TextUtils.isEmpty(getUserId())) {
            sp.edit().putString(KEY_ANDROID_ID, "").apply();
        } else {
            String androidID = Settings.System.getString(Application.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            sp.edit().putString(KEY_ANDROID_ID, androidID).apply();
        }
    }

    public static String getAndroidID() {
        return sp.getString(KEY_ANDROID_ID, "");
    }

    public static void saveHubToken(String hubToken) {
        sp.edit().putString(KEY_HUB_TOKEN, hubToken).apply();
    }

    public static void savePushToken(String pushToken) {
        sp.edit().putString(KEY_PUSH_TOKEN, pushToken).apply();
    }

    public static void saveLastMessageId() {
        Message message = ChatHelper.findLastMessage();
        // When the chat database has no messages the previously stored id is kept unchanged.
        if (message != null) {
            sp.edit().putString(KEY_LAST_MESSAGE_ID, message.getId()).apply();
        }
    }

    public static void cleanLastMessageId() {
        sp.edit().putString(KEY_LAST_MESSAGE_ID, "").apply();
    }

    public static void saveHistory(List<String> list) {
        String history = GsonUtil.getGson().toJson(list);
        sp.edit().putString(KEY_HISTORY_SEARCH, history).apply();
    }

    public static List<String> getHistory() {
        // The history is stored as a JSON array of strings; with nothing saved the default empty
        // string makes Gson return null, and malformed JSON is caught and also yields null, so
        // callers must handle null.
        String history = sp.getString(KEY_HISTORY_SEARCH, "");
        try {
            return GsonUtil.getGson().fromJson(history, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static void clearHistory() {
        // Both branches end with an empty JSON array stored, so later getHistory calls return an
        // empty list instead of null.
        List<String> list = getHistory();
        if(list != null) {
            list.clear();
            saveHistory(list);
        }else{
            saveHistory(new ArrayList<String>());
        }
    }

    /**
     * Writes the in-memory profile in one batch; hubToken and isFirstLogin are not written here,
     * hubToken being persisted only through saveHubToken.
     */
    private static void save() {
        sp.edit()
                .putString(KEY_PUSH_ID, pushId)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_USER_AVATAR, avatar)
                .putBoolean(KEY_IS_BIND, isBind)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_OLD_USER_ID, oldUserId)
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_USER_SIGN, userSign)
                .putString(KEY_USER_POST, userPost)
                .putString(KEY_COMPANY, companyName)
                .apply();
    }


    /**
     * Must run before the getters are relied on, since until then the static fields are null;
     * every missing key becomes an empty string or false. This is also the only place hubToken is
     * read back, so a value passed to saveHubToken reaches getHubToken only after the next load.
     */
    public static void load(Context context) {
        pushId = sp.getString(KEY_PUSH_ID, "");
        isBind = sp.getBoolean(KEY_IS_BIND, false);
        userId = sp.getString(KEY_USER_ID, "");
        oldUserId = sp.getString(KEY_OLD_USER_ID, "");
        userName = sp.getString(KEY_USER_NAME, "");
        userSign = sp.getString(KEY_USER_SIGN, "");
        avatar = sp.getString(KEY_USER_AVATAR, "");
        account = sp.getString(KEY_ACCOUNT, "");
        hubToken = sp.getString(KEY_HUB_TOKEN, "");
        userPost = sp.getString(KEY_USER_POST, "");
        companyName = sp.getString(KEY_COMPANY, "");
    }

    /**
     * Needs at least one persisted HTTP cookie; hubToken is non-null once load has run, because
     * load's default is an empty string.
     */
    public static boolean isLogin() {
        return new PersistentCookieStore(Application.getInstance()).getCookies().size() > 0
                && hubToken != null;
    }

    /**
     * Push is initialised and switched on before the profile is replaced; the bean's id must be
     * non-null because equals is called on it below.
     */
    public static void login(LoginResponse.DataBean bean) {
        PushManager.initPush(Application.getInstance());
        com.igexin.sdk.PushManager.getInstance().turnOnPush(Application.getInstance());
        userId = bean.getId();
        userName = bean.getUsername();

        companyName = bean.getCompany();
        if (bean.getAvatar() != null && bean.getAvatar().length() > 4) {
            if (bean.getAvatar().substring(0, 4).equals("http")) {
                avatar = bean.getAvatar();
            } else {
                avatar = "https:" + bean.getAvatar();
            }
        }
        userSign = bean.getSign();
        isFirstLogin = true;
        // Comparing with oldUserId before overwriting it wipes the local database and last message
        // id only when a different user signs in. If load never ran, oldUserId is null and the
        // wipe always happens.
        if (!userId.equals(oldUserId)) {
            DbHelper.cleanDB(Application.getInstance());
            cleanLastMessageId();
        }
        oldUserId = userId;
        save();
    }


    /**
     * An empty user id yields a blank User, while a known id is looked up in the database, where
     * querySingle returns null if no row matches.
     */
    public static User getUser() {
        User user;
        if (TextUtils.isEmpty(userId)) {
            user = new User();
        } else {
            user = SQLite.select()
                    .from(User.class)
                    .where(User_Table.id.eq(userId))
                    .querySingle();
        }
        return user;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getCompanyName() {
        return companyName;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserAvatar() {
        return avatar;
    }

    public static String getUserSign() {
        return userSign;
    }


    public static String getUserPost() {
        return userPost;
    }

    public static String getLastMessageId() {
        return sp.getString(KEY_LAST_MESSAGE_ID, "");
    }

    public static String getPushToken() {
        return sp.getString(KEY_PUSH_TOKEN, "");
    }

    public static String getHubToken() {
        return hubToken;
    }


    public static boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public static void setIsFirstLogin() {
        isFirstLogin = false;
    }

    /**
     * Persists the whole profile through save, not just the post.
     */
    public static void setUserPost(String userPost) {
        AccountUtil.userPost = userPost;
        save();
    }

    /**
     * The key is the position written as a string, so position 3 reads key "3"; unset positions
     * return "start".
     */
    public static String getClockQuick(int position) {
        return sp.getString(position + "", "start");
    }

    public static void setClockQuick(int position, String date) {
        sp.edit().putString(position + "", date).apply();
    }

    /**
     * Like the clock-quick markers, an unset morning value reads as "start" rather than empty.
     */
    public static String getIsAm() {
        return sp.getString(KEY_IS_AM, "start");
    }

    public static void setIsAm(String date) {
        sp.edit().putString(KEY_IS_AM, date).apply();
    }

    public static String getIsPm() {
        return sp.getString(KEY_IS_PM, "start");
    }

    public static void setIsPm(String date) {
        sp.edit().putString(KEY_IS_PM, date).apply();
    }

    public static String getCGuid() {
        return sp.getString(KEY_C_GUID, "");
    }

    public static void setCGuid(String cGuid) {
        sp.edit().putString(KEY_C_GUID, cGuid).apply();
    }

    public static String getCookie() {
        return sp.getString(KEY_COOKIE, "");
    }

    public static void setCookie(String cookie) {
        sp.edit().putString(KEY_COOKIE, cookie).apply();
    }

    private final static String IS_LOAD_SPLASH_IMAGE = "IS_LOAD_SPLASH_IMAGE";

    public static boolean isLoadSplashImage() {
        return sp.getBoolean(IS_LOAD_SPLASH_IMAGE, false);
    }

    public static void setIsLoadSplashImage(boolean loaded) {
        sp.edit().putBoolean(IS_LOAD_SPLASH_IMAGE, loaded).apply();
    }


    /**
     * 退出登录
     */
    public static void logout() {
        // Reports this device's id, platform, app version and a brand/model/ROM/Android
        // description to the server; the observer adds no handling, so the local sign-out below
        // continues whatever the server reply.
        new ApplicationRepository().equipmentInfoLogout(
                RomUtil.getAndroidId(),
                "android",
                VersionUtil.getVerName(Application.getInstance()),
                SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel() + " " + RomUtil.getName() + RomUtil.getVersion() + " Android" + SystemUtil.getSystemVersion(),
                new BaseObserver<BaseResponse>() {

                }
        );


        android.app.Application instance = Application.getInstance();
        com.igexin.sdk.PushManager.getInstance().turnOffPush(instance);
        new PersistentCookieStore(instance).removeAll();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // Only these account keys are reset; name, avatar, company and the old user id stay
        // stored, so login can still tell whether the next user differs. The static fields are not
        // cleared here.
        sp.edit()
                .putString(KEY_PUSH_ID, "")
                .putBoolean(KEY_IS_BIND, false)
                .putString(KEY_USER_ID, "")
                .putString(KEY_ACCOUNT, "")
                .putString(KEY_LAST_MESSAGE_ID, "")
                .apply();
        // NEW_TASK is required because the start comes from the application context, and
        // CLEAR_TASK removes the existing activity stack so back does not return into the
        // signed-out app.
        Intent intent = new Intent(instance, LoginActivity.class).putExtra("BUNDLE_KEY_COMPANY_ID", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
        IMHub.getInstance().stop();

    }

    /**
     * 切换公司
     */
    public static void switchCompany() {
        // Sends the same device sign-out as logout, but keeps both cookie stores and opens no
        // screen, leaving navigation to the caller.
        new ApplicationRepository().equipmentInfoLogout(
                RomUtil.getAndroidId(),
                "android",
                VersionUtil.getVerName(Application.getInstance()),
                SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel() + " " + RomUtil.getName() + RomUtil.getVersion() + " Android" + SystemUtil.getSystemVersion(),
                new BaseObserver<BaseResponse>() {

                }
        );

        android.app.Application instance = Application.getInstance();
        com.igexin.sdk.PushManager.getInstance().turnOffPush(instance);
        // Resets the same account keys as logout, so login's old-user-id comparison still applies
        // to the next account.
        sp.edit()
                .putString(KEY_PUSH_ID, "")
                .putBoolean(KEY_IS_BIND, false)
                .putString(KEY_USER_ID, "")
                .putString(KEY_ACCOUNT, "")
                .putString(KEY_LAST_MESSAGE_ID, "")
                .apply();
        IMHub.getInstance().stop();

    }

}
