// Stand-in for vivo push (com.vivo.push.sdk.OpenClientPushMessageReceiver): the receiver the app
// declares for vivo push broadcasts. No vivo push service sends any here; a broadcast that arrives
// anyway is ignored.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
