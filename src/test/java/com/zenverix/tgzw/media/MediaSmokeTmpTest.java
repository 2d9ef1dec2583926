package com.zenverix.tgzw.media;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.net.PersistentCookieStore;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.ui.activity.PhotoActivity;
import com.zenverix.tgzw.ui.activity.WebSavedActivity;
import com.zenverix.tgzw.ui.activity.WebViewActivity;
import com.zenverix.tgzw.ui.fragment.WebInternalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaSmokeTmpTest {

    @Test
    public void web() {
        Context app = RuntimeEnvironment.getApplication();
        Application.setApplication(RuntimeEnvironment.getApplication());
        HttpUrl base = HttpUrl.get("https://www.portal.example/");
        new PersistentCookieStore(app).saveFromResponse(base, Collections.singletonList(Cookie.parse(base, "sid=abc; Path=/")));
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("BUNDLE_KEY_WEB_URL", "https://www.portal.example/page").putExtra("title", "T");
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = a.findViewById(R.id.web);
        assertEquals("https://www.portal.example/page", shadowOf(web).getLastLoadedUrl());
        System.out.println("cookie: " + CookieManager.getInstance().getCookie("https://www.portal.example/"));
        a.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(d);
        d.getDialog().findViewById(R.id.tv_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clip: " + cm.getText());
        a.findViewById(R.id.fbtn_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("finishing after back: " + a.isFinishing());
        a.findViewById(R.id.iv_narrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertNotNull(Application.getWebInternalFragment());

        WebSavedActivity s = Robolectric.buildActivity(WebSavedActivity.class, intent).setup().get();
        assertNotNull(s.findViewById(R.id.web));
    }

    @Test
    public void photo() {
        Application.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("BUNDLE_KEY_IMAGE_URL", "//img.example/a.png");
        PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.findViewById(R.id.iv_content));
        a.findViewById(R.id.iv_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("fragments: " + a.getSupportFragmentManager().getFragments());
    }
}
