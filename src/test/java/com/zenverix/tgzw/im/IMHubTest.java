package com.zenverix.tgzw.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.signalr.HubConnection;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.GroupMemberHelper;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.im.push.GTService;
import com.zenverix.tgzw.ui.activity.LoginActivity;
import com.zenverix.tgzw.ui.activity.LoginActivityTest;
import com.zenverix.tgzw.ui.activity.MainActivity;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM hub as the app joins it: connected after login and in the foreground, stopped in the
 * background, and the server's events (sent because another account or device acts through the REST
 * API) reaching the local database and the screens.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IMHubTest extends HubTestCase {

    /** Signs in on the login screen and waits until the hub is connected. */
    public static ActivityController<LoginActivity> login(String account, String password) {
        // setup() brings the login screen to resumed, so its form exists before signIn fills and
        // submits it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivityTest.signIn(controller.get(), account, password);
        // Requires both the stored account and the state "CONNECTED"; TestWait.until fails the
        // test after 15 s.
        TestWait.until("hub connected after login", () -> AccountUtil.isLogin() && connected());
        pushServiceRuns();
        return controller;
    }

    /** Runs the app's push service on what the push SDK sent it, as Android would (Robolectric only records the start). */
    public static void pushServiceRuns() {
        Intent intent;
        // getNextStartedService removes each recorded start, so the loop ends once the queue is
        // empty. Starts of other services are dropped without being run.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (GTService.class.getName().equals(intent.getComponent().getClassName())) {
                // create() then handleIntent() runs the service's intent handling directly, in
                // place of the start Android would perform.
                Robolectric.buildIntentService(GTService.class, intent).create().handleIntent();
            }
        }
    }

    /** Signs in and hands over to the main screen as the app does: the login screen paused, main set up, login closed. */
    public static ActivityController<MainActivity> loginToMain(String account, String password) {
        ActivityController<LoginActivity> login = login(account, password);
        // The intent login used to start MainActivity also builds the main controller, so the main
        // screen gets whatever login put into it.
        Intent main = shadowOf(login.get()).getNextStartedActivity();
        // Android pauses the old screen, brings up the new one, and only then stops the old one;
        // keeping this order means both screens are never stopped at once.
        login.pause();
        ActivityController<MainActivity> mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup();
        login.stop().destroy();
        return mainActivity;
    }

    public static boolean connected() {
        // The state is null once the hub is stopped; calling equals on the constant turns that
        // null into false rather than an exception.
        return "CONNECTED".equals(IMHub.getInstance().getConnectionState());
    }

    /** What the system reports for the app's process when its last screen stops or a screen starts again. */
    public static void processInForeground(boolean foreground) {
        // Replaces the whole process list with one entry for this package and pid. Any lookup of
        // the app's own process importance then sees FOREGROUND or CACHED as set here.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    @Test
    public void hubFollowsLoginForegroundAndBackground() {
        ActivityController<MainActivity> mainActivity = loginToMain("lina", "ln123456");

        // Reported before the stop, so the screen stops while the process already counts as not in
        // front.
        processInForeground(false);
        mainActivity.pause().stop();
        // After a stop in the background there is no connection state at all, not a disconnected
        // one.
        assertNull(IMHub.getInstance().getConnectionState());

        processInForeground(true);
        mainActivity.restart().resume();
        // A message in the local database shows that the reconnect also synced messages, not just
        // that the connection came up.
        TestWait.until("hub connected and messages synced in the foreground",
                () -> connected() && ChatHelper.findLastMessage() != null);

        processInForeground(false);
        mainActivity.pause().stop();
        assertNull(IMHub.getInstance().getConnectionState());
        // After the second stop, the stored last message id must equal the newest local message's
        // id.
        assertEquals(ChatHelper.findLastMessage().getId(), AccountUtil.getLastMessageId());
    }

    /** The connection ends without the app stopping it (signed in, in front): the hub connects again. */
    @Test
    public void aDroppedConnectionIsMadeAgain() throws Exception {
        login("lina", "ln123456");
        processInForeground(true);
        // Reads the private hubConnection field by reflection so that connection can be stopped
        // directly, giving the app a close it did not start.
        Field field = IMHub.class.getDeclaredField("hubConnection");
        field.setAccessible(true);
        HubConnection dropped = (HubConnection) field.get(IMHub.getInstance());
        dropped.stop().blockingAwait();
        // The reference check requires a new HubConnection object, so the old connection coming
        // back does not pass.
        TestWait.until("connected again", () -> connected() && field.get(IMHub.getInstance()) != dropped);
    }

    @Test
    public void forceClientLogoutShowsLoginScreen() throws Exception {
        login("wangqiang", "wq123456");
        // The same account signing in from a second client is what causes the forced logout in
        // this test.
        new OtherDevice("wangqiang", "wq123456");
        TestWait.until("login screen", () -> {
            // Each poll takes the next recorded activity start; starts of other activities are
            // consumed and skipped until LoginActivity appears.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        TestWait.until("toast", () -> ShadowToast.showedToast("您已被强制下线"));
        assertFalse(AccountUtil.isLogin());
    }

    @Test
    public void groupEventsRefreshAndRemoveTheLocalGroup() throws Exception {
        login("lina", "ln123456");
        OtherDevice zhang = new OtherDevice("zhangwei", "zw123456");
        // Two member ids are given, yet three members are expected locally, so the stored group
        // also counts the creator.
        String groupId = zhang.post("api/im/group/Create", "{\"memberIds\":[\"u-1002\",\"u-1004\"]}")
                .getAsJsonObject("data").get("id").getAsString();
        TestWait.until("group stored with its members", () -> GroupHelper.findFromLocalById(groupId) != null
                && GroupMemberHelper.findFromLocalByGroupId(groupId).size() == 3);

        String name = "协调群" + System.nanoTime();
        zhang.post("api/im/group/EditName", "{\"groupId\":\"" + groupId + "\",\"name\":\"" + name + "\"}");
        TestWait.until("group renamed", () -> name.equals(GroupHelper.findFromLocalById(groupId).getName()));

        zhang.post("api/im/group/Dissolve", "{\"groupId\":\"" + groupId + "\"}");
        TestWait.until("group removed", () -> GroupHelper.findFromLocalById(groupId) == null);
    }

    @Test
    public void messageReadedMarksTheMessageRead() throws Exception {
        login("liuyang", "ly123456");
        OtherDevice zhang = new OtherDevice("zhangwei", "zw123456");
        String id = zhang.send("g-102", true, "text", "{\"content\":\"read me\"}").get("id").getAsString();
        // Starts the app's pull of new messages; the wait after it polls the local row for the
        // sent id.
        ChatHelper.getNewMessageList();
        TestWait.until("message synced", () -> MessageHelper.findFromLocal(id) != null);
        assertFalse(MessageHelper.findFromLocal(id).isRead());

        // The read flag changes only after the call goes through the hub and the result reaches
        // the database, hence the wait.
        IMHub.getInstance().readCount(Collections.singletonList(id));
        TestWait.until("message read", () -> MessageHelper.findFromLocal(id).isRead());
    }

    @Test
    public void syncQuietnessListUpdatesMuteFlags() throws Exception {
        login("lina", "ln123456");
        // Starts from a known value, with g-102 stored and notifying, so each later change is
        // visible.
        TestWait.until("group stored", () -> GroupHelper.findFromLocalById("g-102") != null
                && GroupHelper.findFromLocalById("g-102").isNotify());
        // Without an account the device reuses the app's own session cookies, so lina acts from
        // elsewhere and the server syncs the change back to the app.
        OtherDevice lina = new OtherDevice(null, null);
        lina.post("api/im/message/Quiet", "{\"id\":\"g-102\"}");
        TestWait.until("group muted", () -> !GroupHelper.findFromLocalById("g-102").isNotify());
        lina.post("api/im/message/Remind", "{\"id\":\"g-102\"}");
        TestWait.until("group unmuted", () -> GroupHelper.findFromLocalById("g-102").isNotify());
    }

    /** Cancelling the account (LogoutUserAccount) is the server's only CleanData; zhaolei stays cancelled. */
    @Test
    public void cleanDataClearsTheLocalDatabase() throws Exception {
        login("zhaolei", "zl123456");
        // Waits for contacts first, so the empty tables checked later show a clear rather than a
        // database that never synced.
        TestWait.until("contacts stored", () -> SQLite.select().from(User.class).queryList().size() > 0);
        new OtherDevice(null, null).get("api/user/LogoutUserAccount");
        TestWait.until("database cleared", () -> {
            try {
                return SQLite.select().from(User.class).queryList().isEmpty()
                        && SQLite.select().from(Group.class).queryList().isEmpty();
            } catch (IllegalStateException reopening) {
                return false;
            }
        });
    }

    /**
     * Another device of a user: its own cookie. Signs in when given an account; without one it uses
     * the app's current session cookie (the app's own account acting from elsewhere).
     */
    public static class OtherDevice {
        /**
         * One list serves every URL: cookies from any response go out with every later request,
         * and none is expired or replaced.
         */
        private final List<Cookie> cookies = new ArrayList<>();
        private final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                cookies.addAll(list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookies;
            }
        }).build();

        public OtherDevice(String account, String password) throws Exception {
            if (account == null) {
                // Copies the cookies the app stored for its current session.
                cookies.addAll(new com.zenverix.tgzw.baselibrary.net.PersistentCookieStore(
                        RuntimeEnvironment.getApplication()).getCookies());
            } else {
                JsonObject r = post("api/login", "{\"username\":\"" + account + "\",\"password\":\"" + password + "\"}");
                assertEquals(r.toString(), 0, r.get("code").getAsInt());
            }
        }

        public JsonObject post(String path, String json) throws Exception {
            return call(new Request.Builder().url(TestBackend.url() + path)
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build());
        }

        /** Sends a message (its body as JSON text) as this device's app does; returns the server's copy. */
        public JsonObject send(String to, boolean group, String bodyType, String body) throws Exception {
            // Wraps the message fields in a request with a fixed requestId, then returns
            // data.messageModel from the response.
            JsonObject data = new JsonObject();
            data.addProperty("to", to);
            data.addProperty("body", body);
            data.addProperty("bodyType", bodyType);
            data.addProperty("groupChat", group);
            JsonObject request = new JsonObject();
            request.addProperty("requestId", "r");
            request.add("data", data);
            return post("api/im/message/Send", request.toString()).getAsJsonObject("data").getAsJsonObject("messageModel");
        }

        public JsonObject get(String path) throws Exception {
            return call(new Request.Builder().url(TestBackend.url() + path).build());
        }

        private JsonObject call(Request request) throws Exception {
            // The response is closed by try-with-resources. A body that is not a JSON object
            // throws, and any code other than 0 fails the test with the whole body as its message.
            try (okhttp3.Response response = client.newCall(request).execute()) {
                JsonObject r = new JsonParser().parse(response.body().string()).getAsJsonObject();
                assertEquals(r.toString(), 0, r.get("code").getAsInt());
                return r;
            }
        }
    }
}
