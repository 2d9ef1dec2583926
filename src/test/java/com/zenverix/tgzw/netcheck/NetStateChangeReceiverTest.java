package com.zenverix.tgzw.netcheck;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.im.HubTestCase;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Losing and regaining the network while the main screen is in front: the banner and the hub follow. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetStateChangeReceiverTest extends HubTestCase {

    /** What the system does: the active network changes, then CONNECTIVITY_ACTION is broadcast. */
    static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void theBannerAndTheHubFollowTheNetwork() {
        MainActivity activity = IMHubTest.loginToMain("liuyang", "ly123456").get();
        View banner = activity.findViewById(R.id.ly_error);

        network(false);
        TestWait.until("banner shown", () -> banner.getVisibility() == View.VISIBLE);
        // without a network the hub's connection ends (its polls fail); emulated by stopping it
        IMHubTest.processInForeground(false);
        IMHub.getInstance().stop();
        IMHubTest.processInForeground(true);
        assertNull(IMHub.getInstance().getConnectionState());

        network(true);
        TestWait.until("banner hidden and hub connected", () -> banner.getVisibility() == View.GONE && IMHubTest.connected());
    }
}
