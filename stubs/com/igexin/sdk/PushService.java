// Stand-in for the Getui SDK (com.igexin.sdk.PushService): the push connection service the app
// declares (a subclass) in its manifest. There is no push server here, so it keeps no connection:
// started or bound, it does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
