/*
 * Hands push payloads to GTService the way the Getui SDK does and checks what follows. The test
 * signs in as wangqiang, puts the main screen behind another window, and has zhangwei send a
 * message and then withdraw it through the REST API. The server's copy of each message is what
 * gets pushed. Notifications, started activities and toasts are read from Robolectric's shadows.
 */
package com.zenverix.tgzw.im.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.im.HubTestCase;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as the Getui service hands them to GTService: stored, shown in the conversation, a
 * notification while the app's window is not in front (hub still connected), a tap on it opening the
 * app, a withdraw marking the message, and the channel switched off.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GTServiceTest extends HubTestCase {

    /**
     * Builds the intent the SDK would deliver, with the message-data event and the payload as
     * bytes in the platform default charset. It then runs the service's handling on the test
     * thread.
     */
    static void push(String payload) {
        Intent intent = new Intent(GTIntentService.ACTION_MESSAGE)
                .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes());
        Robolectric.buildIntentService(GTService.class, intent).create().handleIntent();
    }

    @Test
    public void aPushIsStoredNotifiedAndWithdrawn() throws Exception {
        ActivityController<MainActivity> mainActivity = IMHubTest.loginToMain("wangqiang", "wq123456");
        // another window covers the app: paused, not stopped, so the hub stays connected
        mainActivity.pause();
        IMHubTest.processInForeground(false);

        IMHubTest.OtherDevice zhang = new IMHubTest.OtherDevice("zhangwei", "zw123456");
        // Sent to u-1003. The conversation is then looked up under the sender's id u-1001, not
        // under the recipient's.
        JsonObject sent = zhang.send("u-1003", false, "text", "{\"content\":\"明天带图纸\"}");
        String id = sent.get("id").getAsString();
        // Pushes the server's own copy, so the locally stored id is the one the server assigned.
        push(sent.toString());

        TestWait.until("message stored and conversation updated", () -> MessageHelper.findFromLocal(id) != null
                && SessionHelper.findFromLocal("u-1001") != null
                && "明天带图纸".equals(SessionHelper.findFromLocal("u-1001").getContent()));
        Session session = SessionHelper.findFromLocal("u-1001");
        assertTrue(session.getUnReadCount() > 0);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected: its title is the sender's name and its text is the
        // message content.
        assertEquals(1, notifications.size());
        assertEquals("张伟", shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals("明天带图纸", shadowOf(notifications.get(0)).getContentText().toString());

        // Firing the notification's PendingIntent records an activity start. It must be
        // MainActivity, and setting that activity up must not finish it at once.
        notifications.get(0).contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MainActivity.class, opened).setup().get().isFinishing());

        zhang.post("api/im/message/Withdraw", "{\"id\":\"" + id + "\"}");
        // The withdraw arrives as a message of its own. The messages listed with currId set to the
        // id are scanned, and only those whose body mentions both withdraw and the id are pushed.
        for (com.google.gson.JsonElement later : zhang.get("api/im/message/List?currId=" + id).getAsJsonArray("data")) {
            String body = later.getAsJsonObject().get("body").getAsString();
            if (body.contains("withdraw") && body.contains(id)) push(later.toString());
        }
        // The withdrawn flag is set on the original local message, not on a new row.
        TestWait.until("message withdrawn", () -> MessageHelper.findFromLocal(id).isWithdrew());

        // the user has switched the app's channel off: the push opens the channel's settings and says why
        manager.getNotificationChannel("high_system").setImportance(NotificationManager.IMPORTANCE_NONE);
        // With the high_system channel set to IMPORTANCE_NONE, the push must open that channel's
        // settings screen and show a toast rather than post a notification.
        push(zhang.send("u-1003", false, "text", "{\"content\":\"收到请回复\"}").toString());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", settings.getAction());
        assertTrue(ShadowToast.showedToast("请手动将通知打开"));
    }
}
