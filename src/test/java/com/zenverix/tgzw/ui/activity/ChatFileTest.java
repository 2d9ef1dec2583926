package com.zenverix.tgzw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file sent in a one-to-one chat: picked, uploaded, sent, shown as a file row, then downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileTest {

    @BeforeClass
    public static void server() {
        TestBackend.url();
    }

    @Test
    public void aPickedFileIsSentShownDownloadedAndOpened() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        startedMain(signIn("liuyang", "ly123456"));
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatUserActivity.class)
                .putExtra("BUNDLE_KEY_RECEIVER_ID", "u-1003");
        ChatUserActivity activity = Robolectric.buildActivity(ChatUserActivity.class, chat).setup().get();
        byte[] content = "road survey, km 12\n".repeat(2000).getBytes(StandardCharsets.UTF_8);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "survey.txt");
        Files.write(picked.toPath(), content);

        activity.findViewById(R.id.ll_file).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        ChatAdapter adapter = (ChatAdapter) recycler.getAdapter();
        Message[] sent = new Message[1];
        TestWait.until("the file message sent", () -> {
            for (Message m : adapter.getData()) {
                if ("file".equals(m.getBodyType()) && m.formFileMessageBody().getUrl().contains("/files/")
                        && "survey.txt".equals(m.formFileMessageBody().getName())) sent[0] = m;
            }
            return sent[0] != null;
        });
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 4000);
        int position = adapter.getData().indexOf(sent[0]);
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(position);
        assertTrue(row instanceof ChatAdapter.FileChatViewHolder);
        assertEquals("survey.txt", ((TextView) row.itemView.findViewById(R.id.tv_file_name)).getText().toString());

        row.itemView.findViewById(R.id.rl_content).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailsActivity.class.getName(), details.getComponent().getClassName());
        String url = sent[0].formFileMessageBody().getUrl();
        File local = new File(FileDownloadUtilNew.FILE_CACHE_PATH + url.substring(url.lastIndexOf('/') + 1));
        // the sender's copy is dropped, as after clearing the cache, so the file comes from the server
        assertTrue(local.delete());
        // the phone has room for it (Aria checks the free space first)
        ShadowStatFs.registerStats(local.getParentFile(), 100000, 100000, 100000);
        FileDetailsActivity screen = Robolectric.buildActivity(FileDetailsActivity.class, details).setup().get();
        TextView action = screen.findViewById(R.id.tv_action);
        assertEquals("下载", action.getText().toString());
        action.performClick();
        TestWait.until("downloaded", () -> local.length() == content.length);
        TestWait.until("shown as downloaded", () -> "用其他应用打开".contentEquals(action.getText()));
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));

        action.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
    }
}
