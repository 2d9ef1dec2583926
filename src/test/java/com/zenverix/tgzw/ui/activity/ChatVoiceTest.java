/*
 * Follows a voice message out and another back in, between 王强 (u-1003) and 周敏 (u-1005). Recording
 * needs the microphone permission, which the app asks for in its own dialog. A fake recording of
 * 4000 bytes held for three seconds must be sent with a length of 3. The received clip reuses the
 * same url after its local copy is deleted, so tapping it starts a download. The playback checks
 * then read the audio mode and speakerphone flag from AudioManager, and ask VoiceUtil whether that
 * message is playing.
 */
package com.zenverix.tgzw.ui.activity;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.im.IMHubTest;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;
import com.zenverix.tgzw.utils.VoiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.longPressMenu;
import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.row;
import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.serverMessage;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 王强's chat with 周敏: a voice message recorded (the microphone asked for first) and sent; 周敏's voice message
 * downloaded (nothing played when tapped again meanwhile) and played through the earpiece, then through the
 * speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest extends BackendTestCase {

    /**
     * Returns the first voice message from the sender in the adapter's list, or null.
     */
    private static Message voiceFrom(ChatAdapter adapter, String sender) {
        for (Message m : adapter.getData()) {
            if ("voice".equals(m.getBodyType()) && sender.equals(m.getSenderId())) return m;
        }
        return null;
    }

    @Test
    public void aVoiceMessageIsRecordedSentAndOneReceivedIsPlayed() throws Exception {
        startedMain(signIn("wangqiang", "wq123456"));
        ChatUserActivity activity = Chats.open(ChatUserActivity.class, "u-1005");
        // Switches the input to the press-and-hold talk button.
        activity.findViewById(R.id.iv_voice).performClick();
        TextView talk = activity.findViewById(R.id.tv_voice);
        assertEquals(View.VISIBLE, talk.getVisibility());

        // The first long press happens before permission is granted, so it must show the app's
        // permission dialog.
        talk.performLongClick();
        assertEquals("权限申请", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request is answered by granting directly in the shadow application, not by a system
        // dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        talk.performLongClick();
        assertEquals("松手 发送", talk.getText().toString());
        // what the microphone gives, written into the recorder's file
        byte[] sound = new byte[4000];
        // Assumes the recorder has made exactly one file in voice_record, and takes the first one
        // listed.
        Files.write(new File(activity.getCacheDir(), "voice_record").listFiles()[0].toPath(), sound);
        // Three seconds pass on the main looper between pressing and releasing, which gives the
        // length of 3 checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Lifting the finger at (10, 10) ends the recording.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("按住 说话", talk.getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        TestWait.until("voice sent", () -> voiceFrom(adapter, "u-1003") != null
                && voiceFrom(adapter, "u-1003").getAttachStatus() == 0);
        Message sent = voiceFrom(adapter, "u-1003");
        assertEquals(3, sent.formVoiceMessageBody().getTime());
        assertTrue(serverMessage(sent.getId()).get("body").toString().contains(sent.formVoiceMessageBody().getUrl()));

        // 周敏 answers with the same clip; the phone's copy is gone (cache cleared), so it is downloaded
        String url = sent.formVoiceMessageBody().getUrl();
        // The local copy sits under the voice cache path, in a folder named after the chat
        // partner, under the last part of the url; a url ending in "/a.amr" maps to
        // "u-1005/a.amr".
        File local = new File(FileDownloadUtilNew.VOICE_CACHE_PATH + "u-1005/" + url.substring(url.lastIndexOf('/') + 1));
        // Removing it forces the received message to be downloaded.
        assertTrue(local.delete());
        // Gives that folder 1000 blocks in total, free and available, so space queries on it do
        // not return zero.
        ShadowStatFs.registerStats(local.getParentFile(), 1000, 1000, 1000);
        // Declares the file 3000 ms long with no preparation delay, so the shadow player can play
        // it and finishes after three seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        new IMHubTest.OtherDevice("zhoumin", "zm123456").send("u-1003", false, "voice", "{\"url\":\"" + url + "\",\"time\":3}");
        ChatHelper.getNewMessageList();
        TestWait.until("voice received", () -> voiceFrom(adapter, "u-1005") != null);
        Message received = voiceFrom(adapter, "u-1005");
        int position = adapter.getData().indexOf(received);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        View menu = longPressMenu(list, position);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_receiver).getVisibility());
        // Chooses the earpiece for playback.
        menu.findViewById(R.id.tv_receiver).performClick();
        // tapped again while it downloads, so stopped: the download ending plays nothing
        View content = row(list, position).itemView.findViewById(R.id.rl_content);
        content.performClick();
        content.performClick();
        TestWait.until("downloaded", () -> local.length() == sound.length);
        // Gives the download's completion time to post to the main thread, and idle then runs it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The earpiece mode is not set, since the second tap stopped playback before the download
        // finished.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(VoiceUtil.getInstance().isPlaying(received.getId()));
        row(list, position).itemView.findViewById(R.id.rl_content).performClick();
        // Earpiece playback switches the audio mode to MODE_IN_COMMUNICATION.
        TestWait.until("played through the earpiece", () -> audio.getMode() == AudioManager.MODE_IN_COMMUNICATION);
        assertFalse(audio.isSpeakerphoneOn());
        assertArrayEquals(sound, Files.readAllBytes(local.toPath()));
        assertTrue(VoiceUtil.getInstance().isPlaying(received.getId()));
        // Four seconds covers the 3000 ms clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse("played to its end", VoiceUtil.getInstance().isPlaying(received.getId()));

        longPressMenu(list, position).findViewById(R.id.tv_speaker).performClick();
        row(list, position).itemView.findViewById(R.id.rl_content).performClick();
        // On the speaker the mode stays normal and the speakerphone is on.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(VoiceUtil.getInstance().isPlaying(received.getId()));
    }
}
