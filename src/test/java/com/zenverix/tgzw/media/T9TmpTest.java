package com.zenverix.tgzw.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.sun.net.httpserver.HttpServer;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.ui.activity.FileDetailsActivity;
import com.zenverix.tgzw.ui.widget.VoiceRecordView;
import com.zenverix.tgzw.utils.QRCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class T9TmpTest {

    @Test
    public void qr() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("https://x.example/a", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        iv.setImageBitmap(b);
        System.out.println("qr: [" + QRCodeUtil.checkQRCode(iv) + "]");
        iv.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        assertEquals("", QRCodeUtil.checkQRCode(iv));
    }

    @Test
    public void voice() throws Exception {
        Application.setApplication(RuntimeEnvironment.getApplication());
        VoiceRecordView v = new VoiceRecordView(RuntimeEnvironment.getApplication());
        final Object[] got = new Object[2];
        v.setVoiceRecordStateListener(new VoiceRecordView.VoiceRecordStateListener() {
            public void onStart() { System.out.println("voice start"); }
            public void onStop() { System.out.println("voice stop"); }
            public void onWillStop() { System.out.println("voice willstop"); }
            public void onEnd(File file, long duration) { got[0] = file; got[1] = duration; }
            public void onError(String message) { System.out.println("voice error " + message); }
        });
        v.startRecord();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice_record");
        File f = dir.listFiles() != null && dir.listFiles().length > 0 ? dir.listFiles()[0] : null;
        System.out.println("recording file " + f);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // the recorder of the host writes nothing: the test plays the microphone
        File[] files = dir.listFiles();
        System.out.println("files " + java.util.Arrays.toString(files));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        System.out.println("voice end " + got[0] + " " + got[1]);
    }

    @Test
    public void fileDetails() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application.setApplication(RuntimeEnvironment.getApplication());
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        Aria.init(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] data = new byte[300000];
        server.createContext("/f/doc.txt", ex -> {
            ex.getResponseHeaders().add("Content-Type", "text/plain");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream o = ex.getResponseBody()) { o.write(data); }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f/doc.txt";
        Message m = new Message();
        m.setId("m1");
        m.setType("friend");
        m.setBodyType("file");
        m.setSenderId("u2");
        m.setReceiverId("u1");
        m.setTimestamp(new Date());
        m.setMessageBody("{\"url\":\"" + url + "\",\"name\":\"doc.txt\",\"size\":300000}");
        m.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailsActivity.class).putExtra("BUNDLE_KEY_MESSAGE_ID", "m1");
        FileDetailsActivity a = Robolectric.buildActivity(FileDetailsActivity.class, intent).setup().get();
        TextView action = a.findViewById(R.id.tv_action);
        System.out.println("name " + ((TextView) a.findViewById(R.id.tv_file_name)).getText() + " size " + ((TextView) a.findViewById(R.id.tv_file_size)).getText() + " action " + action.getText());
        action.performClick();
        for (int i = 0; i < 100 && !"用其他应用打开".contentEquals(action.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        com.arialyy.aria.core.download.DownloadEntity en = Aria.download(this).getFirstDownloadEntity(url); System.out.println("entity " + (en == null ? null : en.getFilePath() + " size " + en.getFileSize() + " cur " + en.getCurrentProgress() + " state " + en.getState()));
        java.nio.file.Files.walk(new File(com.zenverix.tgzw.utils.FileDownloadUtilNew.FILE_CACHE_PATH).getParentFile().toPath()).forEach(pp -> System.out.println("  fs " + pp + " " + pp.toFile().length()));
        System.out.println("dir " + java.util.Arrays.toString(new File(com.zenverix.tgzw.utils.FileDownloadUtilNew.FILE_CACHE_PATH).list()));System.out.println("local exists: " + new File(com.zenverix.tgzw.utils.FileDownloadUtilNew.FILE_CACHE_PATH + "doc.txt").length());
        System.out.println("after download: " + action.getText() + " progress " + ((TextView) a.findViewById(R.id.tv_progress)).getText());
        server.stop(0);
    }
}
