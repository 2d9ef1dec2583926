/*
 * Sets up the app's notification channel and posts chat notifications that open a given activity.
 * On Android 8.0 and later, the constructor creates the "high_system" channel with the app's
 * message sound and deletes every other channel the app has. sendChatMsg posts into that channel,
 * and first opens the channel's settings screen when the user has turned it off. The PendingIntent
 * lives in static fields that all instances share, and each send overwrites it.
 */
package com.zenverix.tgzw.im;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.common.Application;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationUtil {
    private final Context mContext;
    String channelId = "high_system";
    String MIUIChannelId = "high_custom_1";
    private static Intent intent;
    /**
     * Overwritten by every sendChatMsg call and always built with request code 0.
     */
    private static PendingIntent pi;

    /**
     * 初始化通知
     */
    public NotificationUtil(Context mContext) {
        this.mContext = mContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 只有在api大于26，也就是Android 8.0以上才需要动态创建
            createNotificationChannel(channelId, "消息提醒", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    /**
     * 创建渠道，Android 8.0以上才需要使用，并删除其他渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setShowBadge(true);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        // The sound is the raw "message" resource, addressed by an android.resource URI built from
        // the package name. Android keeps a channel's sound from its first creation, so later
        // changes here do not reach a channel that already exists.
        channel.setSound(Uri.parse("android.resource://" + Application.getInstance().getPackageName() + "/" + R.raw.message), audioAttributes);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
        // Removes every channel whose id differs from the one being created. A failure on one
        // channel is ignored so the rest are still removed.
        for (NotificationChannel existing : channelList) {
            if (!channelId.equals(existing.getId())) {
                try {
                    notificationManager.deleteNotificationChannel(existing.getId());
                } catch (Exception e) {

                }

            }
        }
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 发送通知
     */
    public void sendChatMsg(int id, String title, String content, Class<?> cls) {
        // When the whole content has the form "[text](target)", only the text is shown; for
        // example, "[file](a.pdf)" becomes "file". The pattern is anchored at both ends, so it
        // matches at most once.
        Pattern pattern = Pattern.compile("^\\[([\\s\\S]*?)\\]\\(([\\s\\S]*?)\\)$");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            content = matcher.group(1);
        }
        intent = new Intent(mContext, cls);
        pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //如果通道被关闭就发不出通知
            final NotificationChannel chan = manager.getNotificationChannel(channelId);
            // IMPORTANCE_NONE means the user turned the channel off. The settings screen opens and
            // a toast asks the user to re-enable it, and the notification is still built and sent
            // below.
            if (chan.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                // mContext may be a service or the Application, which start activities only in a
                // new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", chan.getId());
                mContext.startActivity(intent);
                Toast.makeText(mContext, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }
        }
        // setFullScreenIntent with highPriority true uses the same PendingIntent as the content
        // tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId) // Builder传递一个Context和一个渠道ID，以便在api大于26的设备上使用
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo))
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setFullScreenIntent(pi, true);
        // Posting with an id already on screen replaces that notification.
        manager.notify(id, builder.build());
    }

}
