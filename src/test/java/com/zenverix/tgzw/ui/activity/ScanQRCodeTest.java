/*
 * Robolectric tests of what the main screen does with a scanned code. A PC-login link on the
 * configured server host leads through the confirm screen to a PC that then shows as online; other
 * links go to the in-app web view or to an outside view intent. Before the tests, system
 * properties route plain-HTTP traffic through the TestBackend address as a proxy and point the
 * app's server property at the workplace host, so requests to that host reach the test backend.
 * Scans are fed in by calling onActivityResult directly with the extra the scanner returns.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.ui.fragment.ActiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning from the main screen and the devices the account is online on. As in production the app's server
 * is the workplace host that PC-login codes point at; here that host is reached through the stand-in as HTTP
 * proxy (loopback addresses, e.g. the hub's, go direct).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

    /**
     * Runs once before the class so the proxy and server URL are set before any activity sends a
     * request; host and port come from TestBackend.url(), so a URL on port 8080 gives
     * http.proxyPort "8080".
     */
    @BeforeClass
    public static void server() {
        URI standIn = URI.create(TestBackend.url());
        System.setProperty("http.proxyHost", standIn.getHost());
        System.setProperty("http.proxyPort", String.valueOf(standIn.getPort()));
        System.setProperty("tgzw.url", "http://www.workplace.example/");
    }

    private static MainActivity signedInMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedMain(signIn("lina", "ln123456"))).setup().get();
        // Drains every activity started during sign-in and setup, so a test's next
        // getNextStartedActivity returns only what the scan started.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The scanner's result as CustomerCaptureActivity hands it back. */
    private static Intent scan(MainActivity main, String text) {
        // Delivers RESULT_OK with the scanned text under SCAN_RESULT, then returns the first
        // activity the handler started, or null if it started none.
        main.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        return shadowOf(main).getNextStartedActivity();
    }

    private static View pcOnline(MainActivity main) {
        return Rows.viewOf(main, ActiveFragment.class).findViewById(R.id.pc_online);
    }

    private static RecyclerView devices() {
        // Builds a fresh device screen on each call and waits until it shows either its empty view
        // or at least one row, then lays the list out at 400x800 so that child 0 exists.
        OnlineDeviceActivity screen = Robolectric.buildActivity(OnlineDeviceActivity.class).setup().get();
        TestWait.until("device list", () -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE
                || ((RecyclerView) screen.findViewById(R.id.rv_device)).getAdapter().getItemCount() > 0);
        RecyclerView list = screen.findViewById(R.id.rv_device);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        return list;
    }

    @Test
    public void aPcLoginCodeConfirmedLogsThePcInAndShowsItOnline() {
        MainActivity main = signedInMain();
        View indicator = pcOnline(main);
        // Before the scan no device is listed and the indicator is hidden; the same indicator view
        // is kept so the test can see it turn visible without rebuilding the main screen.
        assertEquals(0, devices().getAdapter().getItemCount());
        assertEquals(View.GONE, indicator.getVisibility());

        Intent confirm = scan(main, "http://www.workplace.example/qrcodelogin/r?key=pc-7f3a");
        assertEquals(QRCodeLoginActivity.class.getName(), confirm.getComponent().getClassName());
        QRCodeLoginActivity screen = Robolectric.buildActivity(QRCodeLoginActivity.class, confirm).setup().get();
        // Submitting confirms the key, and the confirm screen finishing marks the server's answer
        // as handled.
        screen.findViewById(R.id.btn_submit).performClick();
        TestWait.until("confirmed", screen::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, indicator.getVisibility());

        RecyclerView list = devices();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("PC", ((TextView) row.findViewById(R.id.tv_device)).getText().toString());
        assertEquals("桌面端", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        // A newly built main screen must show the indicator as well, so the online state does not
        // live only in the earlier screen's views.
        assertEquals(View.VISIBLE, pcOnline(signedInMain()).getVisibility());
    }

    @Test
    public void otherLinksOpenInTheInAppBrowserOrOutside() {
        MainActivity main = signedInMain();
        Intent page = scan(main, "https://www.workplace.example/notice/12");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.workplace.example/notice/12", page.getStringExtra("BUNDLE_KEY_WEB_URL"));

        // This URL has the workplace host only in its path; the checks show that only the real
        // host counts, giving an ACTION_VIEW intent with no component.
        Intent outside = scan(main, "https://elsewhere.example/workplace.example/qrcodelogin/r?key=x");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/workplace.example/qrcodelogin/r?key=x", outside.getDataString());
        assertTrue(outside.getComponent() == null);
    }
}
