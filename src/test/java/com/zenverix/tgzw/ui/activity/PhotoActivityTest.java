/*
 * Sends two generated QR pictures from lina to 张伟 through SendHelper, waits until the server's
 * copies replace the local ones, then checks the chat row's scan item and the full-screen
 * PhotoActivity. shownPicture polls the fragment manager for the resumed PhotoFragment's loaded
 * picture. menu long-presses that picture and waits for the "save_photo" dialog fragment's view.
 * The saved bytes are captured by registering an output stream on Robolectric's content resolver
 * before the save is tapped.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.SendHelper;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.ui.fragment.PhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static com.zenverix.tgzw.ui.activity.ChatUserActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two QR-code pictures lina sent to 张伟 seen full screen: swiped through, and long-pressed to open the code's
 * link (the app's own host in the in-app browser, another outside), to save the picture and to go to its chat;
 * shown again after the phone turned.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest extends BackendTestCase {

    /**
     * Encodes the text as a 300×300 QR matrix and copies each cell to one black or white ARGB
     * pixel. It then writes a PNG under the cache dir with the given name, which later ends the
     * server's URL, as in "/inside.png".
     */
    private static File qrPicture(String name, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return ChatImageTest.png(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    /** The picture on the page shown, once it is loaded. */
    private static ImageView shownPicture(PhotoActivity viewer) {
        // A one-element array lets the lambda hand the view back. Only a resumed PhotoFragment is
        // read, and the wait also needs a drawable, because the picture loads asynchronously.
        ImageView[] shown = new ImageView[1];
        TestWait.until("picture shown", () -> {
            for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
                if (f instanceof PhotoFragment && f.isResumed()) shown[0] = f.getView().findViewById(R.id.iv_content);
            }
            return shown[0] != null && shown[0].getDrawable() != null;
        });
        return shown[0];
    }

    /** Long-presses the picture shown and returns the menu it opens. */
    private static View menu(PhotoActivity viewer) {
        // The menu fragment is looked up by its tag "save_photo". Its view exists only after the
        // fragment transaction has run, so the lookup is retried.
        shownPicture(viewer).performLongClick();
        DialogFragment[] menu = new DialogFragment[1];
        TestWait.until("menu", () -> (menu[0] = (DialogFragment) viewer.getSupportFragmentManager()
                .findFragmentByTag("save_photo")) != null && menu[0].getView() != null);
        return menu[0].getView();
    }

    @Test
    public void qrPicturesSeenFullScreenOpenTheirLinksAreSavedAndLeadToTheirChat() throws Exception {
        Rows.signedInAsLina();
        // The first link is on the test backend's host and is expected in WebViewActivity; the
        // second host is expected in an ACTION_VIEW Intent.
        String inside = TestBackend.url() + "notice/17";
        String outside = "https://www.example.org/road/17";
        SendHelper.getInstance().sendImage(qrPicture("inside.png", inside), "u-1001", "friend");
        SendHelper.getInstance().sendImage(qrPicture("outside.png", outside), "u-1001", "friend");
        // Both "img" rows must exist with attach status 0 before the chat opens.
        TestWait.until("both sent, the server's copies stored in place of the local ones", () -> {
            List<Message> all = SQLite.select().from(Message.class).queryList();
            return all.stream().filter(m -> "img".equals(m.getBodyType())).count() == 2
                    && all.stream().noneMatch(m -> "img".equals(m.getBodyType()) && m.getAttachStatus() != 0);
        });
        ChatUserActivity chat = Chats.open(ChatUserActivity.class, "u-1001");
        RecyclerView list = chat.findViewById(R.id.recycler);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // Index 0 is the synced text, index 1 the inside picture and index 2 the outside one.
        TestWait.until("both shown after the synced text", () -> adapter.getItemCount() == 3);
        Message first = adapter.getData().get(1);
        assertTrue(first.formImgMessageBody().getUrl().endsWith("/inside.png"));

        // the chat's own long-press menu reads the code too
        TestWait.until("row picture", () -> ((ImageView) row(list, 1).itemView.findViewById(R.id.iv_content)).getDrawable() != null);
        ChatUserActivityTest.longPressMenu(list, 1).findViewById(R.id.tv_scan).performClick();
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(inside, web.getStringExtra("BUNDLE_KEY_WEB_URL"));

        row(list, 1).itemView.findViewById(R.id.rl_content).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), full.getComponent().getClassName());
        ActivityController<PhotoActivity> opened = Robolectric.buildActivity(PhotoActivity.class, full).setup();
        PhotoActivity viewer = opened.get();
        TextView indicator = viewer.findViewById(R.id.tv_indicator);
        // The viewer opens on the tapped picture, the first of two.
        assertEquals("1/2", indicator.getText().toString());

        View menu = menu(viewer);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_scan).getVisibility());
        menu.findViewById(R.id.tv_scan).performClick();
        web = shadowOf(viewer).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(inside, web.getStringExtra("BUNDLE_KEY_WEB_URL"));

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Writes to this Uri land in `saved`, so the bytes the save writes can be compared; it is
        // registered before the save is tapped.
        shadowOf(resolver).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        menu(viewer).findViewById(R.id.tv_save).performClick();
        TestWait.until("saved", () -> ShadowToast.showedToast("图片已保存到相册"));
        // The saved file must match the server's picture byte for byte.
        try (InputStream in = new URL(first.formImgMessageBody().getUrl()).openStream()) {
            assertArrayEquals(in.readAllBytes(), saved.toByteArray());
        }
        // The first insert's RELATIVE_PATH must be "Pictures/tgzw".
        assertEquals("Pictures/tgzw", shadowOf(resolver).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.RELATIVE_PATH));

        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Turning to page 2 updates the indicator to "2/2".
        assertEquals("2/2", indicator.getText().toString());
        menu(viewer).findViewById(R.id.tv_scan).performClick();
        Intent browser = shadowOf(viewer).getNextStartedActivity();
        // The outside link leaves the app through an ACTION_VIEW Intent carrying the URL as its
        // data.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());

        menu(viewer).findViewById(R.id.tv_to_chat).performClick();
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("u-1001", back.getStringExtra("BUNDLE_KEY_RECEIVER_ID"));
        // The chat is opened for 张伟 with the id of the picture shown, the message at index 2.
        assertEquals(adapter.getData().get(2).getId(), back.getStringExtra("BUNDLE_KEY_MESSAGE_ID"));

        opened.recreate(); // the phone turned: the system makes the pages again
        // The recreated activity must load its picture again.
        shownPicture(opened.get());
    }
}
