/*
 * Picks a generated text file in a one-to-one chat and follows it through upload, sending, the
 * file details screen, download and opening. The io scheduler is swapped for a TestScheduler only
 * while the pick result is delivered, so the upload is held back until the uploading row has been
 * checked. After the server confirms the send, the sender's cached copy is deleted so that the
 * details screen must download it. The downloaded bytes are then compared with the original.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.row;
import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.serverMessage;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file picked in a one-to-one chat: uploaded, sent, shown as a file row; its details, downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileTest extends BackendTestCase {

    /**
     * Returns the first message in the adapter whose body type is file, or null while there is
     * none.
     */
    private static Message fileMessage(ChatAdapter adapter) {
        for (Message m : adapter.getData()) if ("file".equals(m.getBodyType())) return m;
        return null;
    }

    @Test
    public void aPickedFileIsSentShownDownloadedAndOpened() throws Exception {
        startedMain(signIn("liuyang", "ly123456"));
        ChatUserActivity activity = Chats.open(ChatUserActivity.class, "u-1003");
        // 19 bytes per line times 2000 lines is 38000 bytes, which the rows show as 38000 / 1024 =
        // 37.11KB.
        byte[] content = "road survey, km 12\n".repeat(2000).getBytes(StandardCharsets.UTF_8);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "survey.txt");
        Files.write(picked.toPath(), content);

        activity.findViewById(R.id.ll_file).performClick();
        // The tap issues an ACTION_GET_CONTENT request; its result is delivered by hand below.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // the network work waits until the uploading row has been seen
        TestScheduler network = new TestScheduler();
        // Any io work scheduled while the result is delivered lands on this TestScheduler and
        // waits for triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The scheduler is reset right after, so later work uses the normal io scheduler again;
        // work already queued stays on network.
        RxJavaPlugins.reset();
        RecyclerView list = activity.findViewById(R.id.recycler);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        TestWait.until("placeholder row", () -> fileMessage(adapter) != null);
        View uploading = row(list, adapter.getData().indexOf(fileMessage(adapter))).itemView;
        assertEquals("survey.txt", ((TextView) uploading.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("37.11KB", ((TextView) uploading.findViewById(R.id.tv_file_size)).getText().toString());
        assertEquals("上传中...", ((TextView) uploading.findViewById(R.id.tv_file_status)).getText().toString());
        // Releases the held upload and send.
        network.triggerActions();

        // attachStatus 0, together with a server URL ending in the file name, marks the send as
        // done.
        TestWait.until("sent", () -> fileMessage(adapter).getAttachStatus() == 0
                && fileMessage(adapter).formFileMessageBody().getUrl().endsWith("/survey.txt"));
        Message sent = fileMessage(adapter);
        assertTrue(serverMessage(sent.getId()).get("body").toString().contains("survey.txt"));
        View shown = row(list, adapter.getData().indexOf(sent)).itemView;
        // Once the file is sent, its status line is empty.
        assertEquals("", ((TextView) shown.findViewById(R.id.tv_file_status)).getText().toString());

        shown.findViewById(R.id.rl_content).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailsActivity.class.getName(), details.getComponent().getClassName());
        String url = sent.formFileMessageBody().getUrl();
        // The cache name is the URL's last path segment; for example, a URL ending in /survey.txt
        // gives survey.txt under FILE_CACHE_PATH.
        File local = new File(FileDownloadUtilNew.FILE_CACHE_PATH + url.substring(url.lastIndexOf('/') + 1));
        // the sender's copy is dropped, as after clearing the cache, so the file comes from the server
        assertTrue(local.delete());
        // the phone has room for it (Aria checks the free space of the folder first)
        ShadowStatFs.registerStats(local.getParentFile(), 1000, 1000, 1000);
        // Built from the intent the chat row started, so the screen gets the sent message's
        // details.
        FileDetailsActivity screen = Robolectric.buildActivity(FileDetailsActivity.class, details).setup().get();
        assertEquals("survey.txt", ((TextView) screen.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("37.11KB", ((TextView) screen.findViewById(R.id.tv_file_size)).getText().toString());
        TextView action = screen.findViewById(R.id.tv_action);
        assertEquals("下载", action.getText().toString());
        action.performClick();
        // The progress bar shows as soon as the download starts.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_download).getVisibility());
        // The action view is disabled during the download, so its being enabled again marks the
        // end.
        TestWait.until("download ended", action::isEnabled);
        assertEquals("用其他应用打开", action.getText().toString());
        // The cache file holds the same bytes as the picked file, so the whole download was
        // written to the cache path.
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));

        action.performClick();
        // Opening hands the file to another app through ACTION_VIEW, with the text/plain type and
        // a content URI from the app's file provider.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", open.getData().getAuthority());
    }
}
