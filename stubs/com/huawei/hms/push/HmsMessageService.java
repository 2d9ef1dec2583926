// Stand-in for Huawei HMS push (com.huawei.hms.push.HmsMessageService): the service HMS Core hands new
// tokens to. No HMS Core here, so only a direct call reaches onNewToken; the base methods do nothing.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
