/*
 * Keeps one SignalR connection to the messaging hub and routes the server's pushes to IMHubUtil
 * and to account logout. start() rebuilds the connection through signalr() when none exists or the
 * current one is DISCONNECTED. signalr() requests a hub token and base URL, builds the connection
 * with device and push-client headers, registers the push handlers, blocks until connected and
 * then installs an onClosed callback that schedules start() again. The fields isConnect, isManual
 * and count are shared by these calls and that callback: stop() sets isManual so the callback
 * skips reconnecting, and count limits restarts between successful connects.
 */
package com.zenverix.tgzw.im;

import android.util.Log;

import com.igexin.sdk.PushManager;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.OnClosedCallback;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.response.HubResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.CheckUtils;
import com.zenverix.tgzw.utils.RetrofitFactory;
import com.zenverix.tgzw.utils.RomUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class IMHub {
    private HubConnection hubConnection;
    private String TOKEN;
    private String HUB_URL;
    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile IMHub mInstance;
    /**
     * Set true only after a connection handshake completes, and reset to false at the start of
     * each signalr(). stop() and signalr() use it to decide whether there is a live connection to
     * stop.
     */
    boolean isConnect = false;
    /**
     * Set by stop() before stopping, so the onClosed callback that this stop triggers does not
     * reconnect. It is cleared again after the next successful connect.
     */
    boolean isManual = false;
    /**
     * Counts start() calls since the last successful connect.
     */
    int count = 0;


    /**
     * Lazy double-checked singleton that locks on RetrofitFactory's class object. The first
     * creation also constructs a NotificationUtil on the Application context; the object is not
     * kept, and only its constructor's channel setup takes effect.
     */
    public static IMHub getInstance() {
        if (mInstance == null) {
            //同步锁
            synchronized (RetrofitFactory.class) {
                //双重检查
                if (mInstance == null) {
                    mInstance = new IMHub();
                    new NotificationUtil(Application.getInstance());
                }
            }
        }
        return mInstance;
    }


    /**
     * TOKEN is read each time the access token provider is subscribed, so a token set here is used
     * by later requests. signalr() overwrites it when the token response has code 0.
     */
    public void setToken(String token) {
        TOKEN = token;
    }

    /**
     * 调用服务器方法
     */
    public void readCount(List<String> messageIds) {
        // Any exception from send, including a NullPointerException when no connection has been
        // built, is reported to Bugly tagged with the user's name and id, and is not thrown to the
        // caller.
        try {
            hubConnection.send("ReadMessages", messageIds);
        } catch (Exception e) {
            CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
            CrashReport.postCatchedException(e);
        }
    }

    public void removeLogin() {
        try {
            // Asks the server to force a logout; failures are reported to Bugly in the same way as
            // readCount.
            hubConnection.send("ForceClientLogout");
        } catch (Exception e) {
            CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
            CrashReport.postCatchedException(e);
        }
    }

    public void stop() {
        try {
            // Acts only on a connection that completed its handshake. Setting the field to null
            // makes the next start() build a fresh connection.
            if (hubConnection != null && isConnect && hubConnection.getConnectionState() != null) {
                isManual = true;
                hubConnection.stop();
                hubConnection.close();
                hubConnection = null;
            }
        } catch (Exception e) {
            CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
            CrashReport.postCatchedException(e);
        }
    }

    public synchronized void start() {
        // count is reset when a connection completes, and the onClosed callback restarts only
        // while count <= 5.
        count++;
        // A CONNECTING or CONNECTED connection is left alone, so repeated calls do not open a
        // second connection.
        try {
            if (hubConnection == null || hubConnection.getConnectionState() == HubConnectionState.DISCONNECTED)
                signalr();
        } catch (Exception e) {
            Log.e("imub", e.toString());
            CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
            CrashReport.postCatchedException(e);
        }
    }

    public void signalr() {
        try {
            // Tears down the previous instance before a new one replaces the field: its
            // ReceiveMessage handler is removed and, if it had connected, it is stopped, blocking
            // until the stop completes.
            if (hubConnection != null) {
                //移除前一个侦听
                hubConnection.remove("ReceiveMessage");
                if (hubConnection != null && isConnect && hubConnection.getConnectionState() != null)
                    //停止后一个实例
                    hubConnection.stop().blockingAwait();
            }
            isConnect = false;
            //获取SignalR的Token
            new AccountRepository().getSyncHubToken(new BaseObserver<HubResponse>() {
                @Override
                public void onNext(HubResponse response) {
                    if (response.getCode() == 0) {
                        TOKEN = response.getData().getToken();
                        if (CheckUtils.isDebuggable(Application.getInstance()))
                            //IMHub接口地址
                            HUB_URL = "https:" + response.getData().getHubBaseUrl();
                        else
                            HUB_URL = "https:" + response.getData().getHubBaseUrl();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShortToast("网络访问错误");
                }
            });
            // The device header has the form "app;<rom>;<androidId>;<pushToken>", for example
            // "app;huawei;" + androidId + ";" + pushToken. MIUI is tested first, then EMUI, then
            // OPPO, and the first match wins.
            String device = "";
            if (RomUtil.isMiui()) {
                device = "app;" + "xiaomi;";
            } else if (RomUtil.isEmui()) {
                device = "app;" + "huawei;";
            } else if (RomUtil.isOppo()) {
                device = "app;" + "oppo;";
            } else {
                device = "app;" + "unknown;";
            }
            device += RomUtil.getAndroidId() + ";" + AccountUtil.getPushToken();
            // The hub endpoint is HUB_URL plus "/imhub", and the cid header carries the Getui push
            // client id. Single.defer reads TOKEN on each subscription instead of once at build
            // time.
            hubConnection = HubConnectionBuilder.create(HUB_URL + "/imhub")
                    .withHeader("device", device)
                    .withHeader("cid", PushManager.getInstance().getClientid(Application.getInstance()))
                    .withAccessTokenProvider(Single.defer(() -> Single.just(TOKEN))).build();

            // The handlers are registered before start() below so they are in place once the
            // connection is live. Each wraps its work in try/catch, so a failing handler is
            // reported to Bugly instead of propagating to the SignalR client.
            hubConnection.on("ForceClientLogout", () -> {
                try {
                    AccountUtil.logout();
                    ToastUtil.showShortToast("您已被强制下线");
                } catch (Exception e) {
                    CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
                    CrashReport.postCatchedException(e);
                }
            });
            // CleanData, SyncGroup, MessageReaded and RemoveGroup take a single String payload,
            // while SyncQuietnessList takes a String array.
            hubConnection.on("CleanData", payload -> {
                try {
                    IMHubUtil.cleanDBCache(payload);
                } catch (Exception e) {
                    CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
                    CrashReport.postCatchedException(e);
                }
            }, String.class);
            hubConnection.on("SyncGroup", payload -> {
                try {
                    IMHubUtil.SyncGroup(payload);
                } catch (Exception e) {
                    CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
                    CrashReport.postCatchedException(e);
                }
            }, String.class);
            hubConnection.on("MessageReaded", payload -> {
                try {
                    IMHubUtil.MessageReaded(payload);
                } catch (Exception e) {
                    CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
                    CrashReport.postCatchedException(e);
                }
            }, String.class);
            hubConnection.on("SyncQuietnessList", payload -> {
                try {
                    IMHubUtil.SyncQuietnessList(payload);
                } catch (Exception e) {
                    CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
                    CrashReport.postCatchedException(e);
                }
            }, String[].class);
            hubConnection.on("RemoveGroup", payload -> {
                try {
                    IMHubUtil.RemoveGroup(payload);
                } catch (Exception e) {
                    CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
                    CrashReport.postCatchedException(e);
                }
            }, String.class);

            // Blocks the calling thread until the handshake finishes. If it fails, the exception
            // goes to the catch below, which leaves isConnect false and installs no onClosed
            // callback on this connection.
            hubConnection.start().blockingAwait();
            isConnect = true;
            isManual = false;
            count = 0;
            hubConnection.onClosed(new OnClosedCallback() {
                @Override
                public void invoke(Exception e) {
                    // Reconnects only while logged in, in the foreground, without a stop() asked
                    // for, 5 seconds later and for at most 5 counted attempts.
                    if (AccountUtil.isLogin() && !CheckUtils.isBackground(Application.getInstance()) && !isManual) {
                        // The 5-second wait runs on a new thread so the SignalR close callback
                        // returns at once.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // count is read after the wait, and start() then increments it.
                                // Six restarts without a successful connect therefore stop the
                                // chain.
                                if (count <= 5)
                                    start();
                            }
                        }).start();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("imub", e.toString());
            CrashReport.setUserId(AccountUtil.getUserName() + ":" + AccountUtil.getUserId());
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 获取链接的状态
     */
    public String getConnectionState() {
        // Returns null before any connection is built or after stop(); otherwise returns the enum
        // name, such as "CONNECTED" or "DISCONNECTED".
        return hubConnection == null ? null : hubConnection.getConnectionState().toString();
    }
}
