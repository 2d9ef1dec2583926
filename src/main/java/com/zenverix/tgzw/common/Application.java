/*
 * Keeps a static reference to the running application and sets up account data, the DBFlow
 * database, activity lifecycle tracking and the Aria downloader when the process starts. Other
 * code gets the context through getInstance, which only works after onCreate has called
 * setApplication. It can also hold one WebInternalFragment in a static slot for later retrieval.
 */
package com.zenverix.tgzw.common;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zenverix.tgzw.ui.fragment.WebInternalFragment;
import com.zenverix.tgzw.utils.AccountUtil;

public class Application extends android.app.Application {
    private static android.app.Application application = null;

    private final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static WebInternalFragment webInternalFragment;

    @Override public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance already succeeds for anything the following setup steps
        // call.
        setApplication(this);
        AccountUtil.load(this);
        FlowManager.init(new FlowConfig.Builder(this).build()); //flow 初始化
        registerActivityLifecycleCallbacks(new ApplicationListener());
        Aria.init(this);
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void initHotFix() {

    }

    public static synchronized void setApplication(android.app.Application app) {
        application = app;
    }

    public static android.app.Application getInstance() {
        if (application == null) {
            // Fails fast instead of returning null when used before onCreate or setApplication has
            // run.
            throw new NullPointerException("please inherit BaseApplication or call setApplication.");
        }
        return application;
    }

    public static WebInternalFragment getWebInternalFragment(){
        return webInternalFragment;
    }

    public static void saveWebInternalFragment(WebInternalFragment webInternalFragment){
        Application.webInternalFragment = webInternalFragment;
    }
}
