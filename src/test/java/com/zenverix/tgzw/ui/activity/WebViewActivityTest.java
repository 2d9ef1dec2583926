/*
 * Robolectric test of the in-app browser opened from chat links. Two messages are sent through the
 * app's chat API and dispatched into the message center, then taps on link text in the chat list
 * must produce WebViewActivity intents. The opened browser is checked for the session cookie, its
 * mixed-content setting, the progress bar and link routing. Its three menu actions are checked
 * too, along with the floating window that reopens it from the main screen, the orientation
 * toggle, and back navigation through history. Native graphics mode gives real text layout, so tap
 * points computed from Layout land on the intended characters.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.api.ChatApi;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.model.MessageSendResponse;
import com.zenverix.tgzw.data.model.NewMessageModel;
import com.zenverix.tgzw.data.request.NewSendRequest;
import com.zenverix.tgzw.utils.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link in a text message and in a markdown message of lina's chat with 张伟 opens the in-app browser: the session
 * cookie, no insecure content in a secure page, the progress bar, links to other sites left to the browser, its menu,
 * the floating window and back, landscape, and back through the page's history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so a tap lands on the letter it aims at
public class WebViewActivityTest extends BackendTestCase {

    /**
     * The page the plain-text message's bare www link resolves to, with https added; the browser
     * loads, copies and reopens this same URL.
     */
    private static final String PLAN = "https://www.portal.example/work/plan";

    /** Sends to 张伟 as the app sends a message, and stores the server's answer as it does. */
    private static void send(String bodyType, String content) {
        // Builds the request the way the app does and sends it synchronously with blockingFirst,
        // then dispatches the returned message and request id so it is stored and shown like a
        // message the app sent itself.
        NewMessageModel model = new NewMessageModel();
        model.setTo("u-1001");
        model.setBodyType(bodyType);
        model.setBody(ChatHelper.createTextMessageBody(content));
        NewSendRequest request = new NewSendRequest();
        request.setData(model);
        MessageSendResponse sent = RetrofitFactory.getInstance().create(ChatApi.class).sendMessage(request).blockingFirst();
        MessageCenter.instance().dispatch(sent.getData().getMessageModel(), sent.getData().getRequestId());
    }

    /** A short tap on the first letter of this part of the text, and the screen it starts. */
    private static Intent tap(ChatUserActivity chat, RecyclerView list, String part) {
        TextView view = null;
        // Walks the rows from index 0 until the content text of one of them contains the part.
        for (int i = 0; view == null || !view.getText().toString().contains(part); i++) {
            view = ChatUserActivityTest.row(list, i).itemView.findViewById(R.id.tv_content);
        }
        int start = view.getText().toString().indexOf(part);
        Layout layout = view.getLayout();
        // x is the midpoint between the left edges of the part's first and second characters, plus
        // the left padding; edges at 30 and 42 with padding 8 give 44. y sits one pixel above that
        // line's baseline, plus the top padding, so the point lies inside the glyph.
        float x = view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + 1)) / 2;
        float y = view.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(start)) - 1;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point make a short tap rather than a long
        // press, so the link's click fires.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void menu(WebViewActivity web, int item) {
        // Opens the menu, finds its dialog by the tag "dialog" and clicks the item, then checks
        // that the dialog is gone, so every menu action must also close the menu.
        TestWait.click(web.findViewById(R.id.iv_more));
        DialogFragment dialog = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag("dialog");
        TestWait.click(dialog.requireView().findViewById(item));
        assertNull(web.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void linksOpenInTheInAppBrowserWithItsMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Rows.signedInAsLina()).setup().get();
        send("text", "方案见 www.portal.example/work/plan 请看");
        send("markdown", "周报：[六月周报](https://www.portal.example/work/log)");
        ChatUserActivity chat = Chats.open(ChatUserActivity.class, "u-1001");
        RecyclerView list = chat.findViewById(R.id.recycler);
        // The count of 3 is the message already synced for this chat plus the two sent above.
        TestWait.until("both messages shown", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("https://www.portal.example/work/log", tap(chat, list, "六月").getStringExtra("BUNDLE_KEY_WEB_URL"));
        // The markdown link is found by its label; the plain-text link is found by "www" and comes
        // back carrying the https scheme.
        Intent page = tap(chat, list, "www");
        assertEquals(PLAN, page.getStringExtra("BUNDLE_KEY_WEB_URL"));

        ActivityController<WebViewActivity> opened = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        WebViewActivity web = opened.get();
        WebView view = web.findViewById(R.id.web);
        assertEquals(PLAN, shadowOf(view).getLastLoadedUrl());
        // The session cookie must be set for the page's site, so the page opens signed in.
        assertTrue(CookieManager.getInstance().getCookie("https://www.portal.example/").contains(BackendServer.SESSION_COOKIE + "="));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // Reporting 100% progress must hide the progress bar.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());
        // a link of the site stays in the page; one to another site, which must not reach the page's bridge, leaves for the browser
        WebViewClient links = shadowOf(view).getWebViewClient();
        // false keeps a same-site link in the WebView; true hands a link to another site to an
        // outside ACTION_VIEW intent carrying that URL.
        assertFalse(links.shouldOverrideUrlLoading(view, PLAN + "/2"));
        assertTrue(links.shouldOverrideUrlLoading(view, "https://www.example.org/road/17"));
        assertEquals("https://www.example.org/road/17", shadowOf(web).getNextStartedActivity().getDataString());

        menu(web, R.id.tv_reload);
        assertEquals(1, shadowOf(view).getReloadInvocations());
        menu(web, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PLAN, clipboard.getText().toString());
        menu(web, R.id.tv_open_web);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PLAN, browser.getDataString());

        // Choosing the floating window finishes the browser; once the browser is destroyed, the
        // main screen shows a floating title, and clicking it removes the title and starts the
        // browser again with the same URL.
        menu(web, R.id.tv_floating);
        assertTrue(web.isFinishing());
        opened.pause().stop().destroy();
        View floating = (View) main.findViewById(R.id.tv_float_title).getParent();
        TestWait.click(floating);
        assertNull(main.findViewById(R.id.tv_float_title));
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(PLAN, back.getStringExtra("BUNDLE_KEY_WEB_URL"));

        web = Robolectric.buildActivity(WebViewActivity.class, back).setup().get();
        view = web.findViewById(R.id.web);
        assertEquals(PLAN, shadowOf(view).getLastLoadedUrl());
        // The switch button alternates between landscape with the app bar hidden and portrait with
        // the app bar shown.
        TestWait.click(web.findViewById(R.id.fbtn_switch));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertEquals(View.GONE, web.findViewById(R.id.appbar).getVisibility());
        TestWait.click(web.findViewById(R.id.fbtn_switch));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
        assertEquals(View.VISIBLE, web.findViewById(R.id.appbar).getVisibility());

        // With two history entries, the first back goes to the previous page; the second back,
        // with no history left, finishes the activity.
        shadowOf(view).pushEntryToHistory(PLAN); // the page, then a link followed in it
        shadowOf(view).pushEntryToHistory(PLAN + "/2");
        web.onBackPressed();
        assertEquals(PLAN, view.getUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
