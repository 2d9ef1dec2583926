/*
 * Forwards three messages from an existing chat set up by Chats.withZhangWei to three different
 * targets. forward opens ForwardActivity on the id of the message of a given body type from
 * u-1001, and pick waits for the list, taps a target and confirms the MaterialDialog. Each step
 * waits until a message of the same body type is found for the target id; the file goes through
 * the search screen, whose result is fed back by hand.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forwarding a text to a group, an image to a contact from the list, a file to a contact found by search. */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest extends BackendTestCase {

    private static ForwardActivity forward(String bodyType) {
        return Robolectric.buildActivity(ForwardActivity.class, new Intent()
                .putExtra("BUNDLE_KEY_FORWARD_MESSAGE_ID", Chats.find(bodyType, "u-1001").getId())).setup().get();
    }

    private static void pick(ForwardActivity forward, String name) {
        RecyclerView list = forward.findViewById(R.id.recycler);
        // At least four rows are awaited so that both contacts and groups are listed before the
        // tap.
        TestWait.until("contacts and groups", () -> list.getAdapter().getItemCount() >= 4);
        Rows.click(list, name);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void forwardsATextAnImageAndAFile() {
        Rows.signedInAsLina();
        Chats.withZhangWei();

        pick(forward("text"), "项目协调群");
        TestWait.until("text in the group", () -> Chats.find("text", "g-102") != null);

        pick(forward("img"), "王强");
        TestWait.until("image to 王强", () -> Chats.find("img", "u-1003") != null);

        ForwardActivity file = forward("file");
        file.findViewById(R.id.ll_search).performClick();
        // The search screen itself is not run: its intent is taken and a result with code 501 and
        // a user extra is delivered straight back to the forward screen.
        ShadowActivity.IntentForResult search = shadowOf(file).getNextStartedActivityForResult();
        shadowOf(file).receiveResult(search.intent, 501, new Intent().putExtra("user", "u-1004"));
        TestWait.until("file to 刘洋", () -> Chats.find("file", "u-1004") != null);
        // After forwarding through search the forward screen finishes.
        assertTrue(file.isFinishing());
    }
}
