/*
 * Plays voice messages one at a time through a single shared MediaPlayer. playVoice toggles:
 * tapping the playing message stops it, while another message stops the current one and becomes
 * playingMsg. A cached file plays at once; otherwise VoiceDownload fetches it and playback starts
 * from the completion callback if that message is still current. Listeners registered per message
 * id receive start and end events, and PLAYER_MODE chooses earpiece or speaker output. getInstance
 * must run first, because it creates the MediaPlayer.
 */
package com.zenverix.tgzw.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.db.Message;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 语音播放工具类
 */
public class VoiceUtil {
    private static volatile VoiceUtil mInstance;
    /**
     * Static and created only inside getInstance, so every method touching it depends on that call
     * having happened.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Holds at most one listener per message id; it is static, so entries outlive individual
     * screens until cleared.
     */
    private static HashMap<String, VoicePlayListener> listenerHashMap = new HashMap<>();
    /**
     * The message currently playing or downloading for playback, or null; download and completion
     * callbacks compare against it to ignore stale work.
     */
    private Message playingMsg;

    public static VoiceUtil getInstance() {
        if (mInstance == null) {
            synchronized (VoiceUtil.class) {
                if (mInstance == null) {
                    mInstance = new VoiceUtil();
                    mediaPlayer = new MediaPlayer();
                    Aria.download(mInstance).register();
                }
            }
        }
        return mInstance;
    }

    public void playVoice(final Message message) {
        // Marking as read happens before the toggle check, so even a tap that stops playback marks
        // the message read.
        if (!message.isRead()) message.readMessage();
        if (message.equals(playingMsg)) {
            stop();
            return;
        }
        // Stopping first sends end to the previous message's listener before start goes to the new
        // one.
        if (playingMsg != null) stop();
        playingMsg = message;
        if (listenerHashMap.get(message.getId()) != null) {
            listenerHashMap.get(message.getId()).start(message.getId());
        }
        Message.VoiceMessageBody body = message.formVoiceMessageBody();
        String folderName;
        if (!TextUtils.isEmpty(message.getGroupId())) {
            folderName = message.getGroupId();
        } else {
            folderName = message.getOtherId();
        }
        String url = body.getUrl();
        if (TextUtils.isEmpty(url)) {
            stop();
            return;
        } else {
            if (!url.substring(0, 4).equals("http")) {
                url = "https:" + url;
            }
        }
        // The name after the last '/' is cached under the group or peer folder: ".../x/abc.amr"
        // becomes VOICE_CACHE_PATH + folder + "/abc.amr".
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String localPath = FileDownloadUtilNew.VOICE_CACHE_PATH + folderName + "/" + fileName;
        // On a cache miss the method returns; downloadVoice's callback starts playback later.
        if (!new File(localPath).exists()) {
            downloadVoice(message);
            Log.i("cheng", "path " + localPath);
            return;
        }
        play(message, localPath);
    }


    /**
     * 0 plays through the speaker and 2 through the earpiece; both setters stop current playback
     * before switching.
     */
    public int PLAYER_MODE = 0;
    public VoiceUtil setPlayModeReceiver(Message message) {
        stop();
        this.PLAYER_MODE = 2;
        return this;
    }

    public VoiceUtil setPlayModeNormal(Message message) {
        stop();
        this.PLAYER_MODE = 0;
        return this;
    }

    public int getPlayerMode(){
        return this.PLAYER_MODE;
    }

    private void downloadVoice(Message message) {
        Message.VoiceMessageBody body = message.formVoiceMessageBody();
        String folderName;
        if (message.getGroupId() != null) {
            folderName = message.getGroupId();
        } else {
            folderName = message.getOtherId();
        }
        String url = body.getUrl();
        if (!url.substring(0, 4).equals("http")) {
            url = "https:" + url;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String path = FileDownloadUtilNew.VOICE_CACHE_PATH + folderName + "/" + fileName;
        // A copy of the rewritten URL for the anonymous listener to compare against task keys.
        String finalUrl = url;
        VoiceDownload.getInstance().download(url, path, new VoiceDownload.DownloadListener() {
                    @Override
                    public void onStart(DownloadTask task) {

                    }

                    @Override
                    public void onComplete(DownloadTask task) {
                        // VoiceDownload shares one listener across downloads, so this plays only
                        // when the finished task is this URL and the message is still current.
                        if (finalUrl.equals(task.getKey()) && message.equals(playingMsg)) play(message, path);
                    }

                    @Override
                    public void onFail(DownloadTask task) {
                        if (task == null) return;
                        // A failed download stops playback only if it belongs to the message still
                        // waiting to play.
                        if (finalUrl.equals(task.getKey()) && message.equals(playingMsg)) stop();
                    }
                }
        );
    }


    private void play(Message message, String path) {
        Log.i("cheng", "play");
        // Set again on every play; on natural completion it sends end to the current message's
        // listener and clears playingMsg.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playingMsg != null && listenerHashMap.get(playingMsg.getId()) != null)
                    listenerHashMap.get(playingMsg.getId()).end(playingMsg.getId());
                playingMsg = null;
            }
        });

        try {
            // Reset puts the shared player back to idle so a new data source can be set whatever
            // state the last playback left it in.
            mediaPlayer.reset();
            AudioManager audioManager = (AudioManager) Application.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // In mode 2 the call mode, speakerphone off and voice-call stream route sound to the
            // earpiece; otherwise normal mode, speakerphone on and music stream.
            audioManager.setMode(PLAYER_MODE == 2 ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(PLAYER_MODE != 2);
            mediaPlayer.setAudioStreamType(PLAYER_MODE == 2 ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);//设置为扬声器播放
            mediaPlayer.setDataSource(path);
            // Synchronous prepare, so the calling thread waits until the local file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.i("cheng", "播放异常");
            ToastUtil.showShortToast("播放异常     "+message.formVoiceMessageBody().getUrl());
            stop();
        }
    }

    public boolean isPlaying(String id) {
        if (playingMsg == null) return false;
        return id.equals(playingMsg.getId());
    }

    /**
     * The end event is sent before playingMsg is cleared, because the listener lookup needs its
     * id.
     */
    public void stop() {
        if (playingMsg != null && listenerHashMap.get(playingMsg.getId()) != null)
            listenerHashMap.get(playingMsg.getId()).end(playingMsg.getId());
        playingMsg = null;
        mediaPlayer.stop();
    }

    public void addVoicePlayListener(String messageId, VoicePlayListener listener) {
        // Any listener already registered for this id is replaced.
        listenerHashMap.remove(messageId);
        listenerHashMap.put(messageId, listener);
    }

    public void clearVoicePlayListener() {
        listenerHashMap.clear();
    }

    public interface VoicePlayListener {
        void start(String messageId);

        void downloadError();

        void end(String messageId);
    }
}
