package com.zenverix.tgzw.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.row;
import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.serverMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * lina sends pictures: one and then two from the gallery to 张伟, and a photo from the camera to 项目协调群.
 * Each is uploaded to the server, sent, and shown as a picture row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageTest extends BackendTestCase {

    /** The phone's media store as far as the camera hand-off uses it: a new picture's uri and the file behind it. */
    public static class Media extends ContentProvider {
        /**
         * Index i holds the file for id i + 1, so ids start at 1 and follow insertion order.
         */
        private final List<File> files = new ArrayList<>();

        /**
         * Maps a uri to its file through the uri's numeric id, for example id 1 to files[0]; a uri
         * that ends without a number makes parseId throw.
         */
        File file(Uri uri) {
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only records a file in the cache directory under the given DISPLAY_NAME; nothing is
            // written until the test writes the picture there.
            files.add(new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The id is the new list size, so the first insert returns ".../1", which file()
            // resolves back to files[0].
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Fills the DATA column only for item uris ending in digits; a collection uri gets an
            // empty cursor.
            if (uri.getLastPathSegment().matches("\\d+")) cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Read-only, because only the app's reading of the captured photo goes through here.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each picture is 40 by 30 pixels of one colour, so pictures with different colours produce
     * different PNG bytes.
     */
    static File picture(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(bitmap, file);
    }

    static File png(Bitmap bitmap, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless, so the bytes sent must match this
            // file exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File picture(String name, int color) throws Exception {
        // Puts the picture in the application's cache directory under the given name, which
        // sentAndShown later matches at the end of the uploaded url.
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), color);
    }

    /** The gallery answers with these files, handing its choice to the listener the chat gave it. */
    private static void pickFromGallery(Activity chat, File... files) {
        // Lets one second of queued main-thread work run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.findViewById(R.id.ll_image).performClick();
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        // The click must open the picture selector; otherwise the result listener used below may
        // not belong to this chat.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (File f : files) chosen.add(LocalMedia.generateLocalMedia(chat, f.getAbsolutePath()));
        // Skips the selector's own screens and hands the list straight to the listener the chat
        // set in the shared selector config.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(chosen);
    }

    /** Waits until these files are sent as pictures and shown, each with the uploaded copy loaded in its row. */
    private static Message sentAndShown(RecyclerView list, File... files) throws Exception {
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // A one-slot array so the polling lambda can store the match it finds.
        Message[] sent = new Message[1];
        for (File file : files) {
            // Cleared for each file so that the message found for the previous file cannot satisfy
            // this file's wait.
            sent[0] = null;
            TestWait.until(file.getName() + " sent", () -> {
                for (Message m : adapter.getData()) {
                    // A match needs status 0 and a url ending in "/" plus the file name, so a
                    // message still uploading does not count; if several match, the last one in
                    // the list is kept.
                    if ("img".equals(m.getBodyType()) && m.getAttachStatus() == 0
                            && m.formImgMessageBody().getUrl().endsWith("/" + file.getName())) sent[0] = m;
                }
                return sent[0] != null;
            });
            String url = sent[0].formImgMessageBody().getUrl();
            // The server's stored body must hold the same url the phone shows.
            assertTrue(serverMessage(sent[0].getId()).get("body").getAsString().contains(url));
            try (InputStream in = new URL(url).openStream()) {
                // Downloads the picture back from that url, proving the upload kept every byte.
                assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
            }
            int position = adapter.getData().indexOf(sent[0]);
            // The row must use the image holder and have a drawable loaded into iv_content, not
            // just exist.
            TestWait.until(file.getName() + " shown", () -> row(list, position) instanceof ChatAdapter.ImageChatViewHolder
                    && ((ImageView) row(list, position).itemView.findViewById(R.id.iv_content)).getDrawable() != null);
        }
        // Returns the message for the last file given, or null if no files were given.
        return sent[0];
    }

    @Test
    public void picturesFromTheGalleryAndTheCameraAreUploadedSentAndShown() throws Exception {
        Rows.signedInAsLina();
        // Both permissions are granted up front, so neither the gallery nor the camera path stops
        // to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ChatUserActivity user = Chats.open(ChatUserActivity.class, "u-1001");
        RecyclerView userList = user.findViewById(R.id.recycler);
        File one = picture("one.png", Color.RED);
        pickFromGallery(user, one);
        sentAndShown(userList, one);
        File two = picture("two.png", Color.GREEN);
        File three = picture("three.png", Color.BLUE);
        pickFromGallery(user, two, three);
        sentAndShown(userList, two, three);
        // The chat's stored message plus the three pictures.
        assertEquals(4, userList.getAdapter().getItemCount());

        // Registered under the "media" authority, so the app's MediaStore inserts and queries
        // reach the Media class above.
        Media media = Robolectric.setupContentProvider(Media.class, "media");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity intents are matched against the DEFAULT category, so the filter needs
        // it for the capture intent to resolve to this camera.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        ChatGroupActivity group = Chats.open(ChatGroupActivity.class, "g-102");
        // Drains the for-result starts left over from opening the screen, so the next one read is
        // the camera's.
        while (shadowOf(group).getNextStartedActivityForResult() != null) {
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        group.findViewById(R.id.tv_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult shot = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Writes a yellow picture to the file behind EXTRA_OUTPUT, the way a camera would fill the
        // uri it was given.
        File photo = picture(media.file(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.YELLOW);
        // Reports success without result data, so the chat must read the photo from the uri it
        // passed out.
        shadowOf(group).receiveResult(shot.intent, Activity.RESULT_OK, null);
        RecyclerView groupList = group.findViewById(R.id.recycler);
        Message sent = sentAndShown(groupList, photo);
        // Confirms the photo went to the group and not to the earlier one-to-one chat.
        assertEquals("g-102", serverMessage(sent.getId()).get("to").getAsString());
    }
}
