// Stand-in for the Getui SDK (com.igexin.sdk.PushManager). There is no push server: initialize makes
// the client id once (kept in SharedPreferences "getui_push") and hands it to the app's GTIntentService,
// then reports the push connection online to it; turnOnPush/turnOffPush keep the on/off state there too
// (messages delivered while off are dropped, see GTIntentService for the Intents it takes). The connection
// lives with the application and goes down while push is off: initialize or turnOnPush brings it back up
// and reports it online again.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";
    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;
    /** The application whose push connection is up; none while push is turned off. */
    private Context online;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the client id if there is none yet and sends it to the GTIntentService, then connects.
     */
    public void initialize(Context context) {
        String clientId;
        synchronized (this) {
            clientId = getClientid(context);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
                prefs(context).edit().putString(KEY_CLIENT_ID, clientId).apply();
            }
        }
        log("initialize, clientid " + clientId);
        Intent intent = new Intent(GTIntentService.ACTION_MESSAGE)
                .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        deliver(context, intent);
        connect(context);
    }

    /**
     * Brings this application's connection up and reports it online, unless it is up already.
     */
    private void connect(Context context) {
        synchronized (this) {
            if (online == context.getApplicationContext()) {
                return;
            }
            online = context.getApplicationContext();
        }
        log("online");
        deliver(context, new Intent(GTIntentService.ACTION_MESSAGE)
                .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_ONLINE_STATE)
                .putExtra(GTIntentService.EXTRA_ONLINE, true));
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
        log("turnOnPush");
        connect(context);
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, false).apply();
        synchronized (this) {
            online = null;
        }
        log("turnOffPush");
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    /**
     * The client id, or null before the first initialize.
     */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    /**
     * Starts every service of this app that takes GTIntentService.ACTION_MESSAGE with intent.
     */
    private void deliver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo info : services) {
            Intent target = new Intent(intent)
                    .setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
            try {
                context.startService(target);
            } catch (IllegalStateException | SecurityException e) {
                log("cannot start " + info.serviceInfo.name + ": " + e);
            }
        }
    }

    private void log(String message) {
        Log.i("PushManager", message);
        if (logger != null) {
            logger.log(message);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
