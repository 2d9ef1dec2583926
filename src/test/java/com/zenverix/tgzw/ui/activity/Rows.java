/*
 * Test helpers shared by the activity tests. One helper signs in, then waits until a contact, a
 * group and a chat message are in the local database. Another finds a fragment's view by its type.
 * The rest lay out a RecyclerView off-screen, turn each child row into its visible texts joined by
 * "|", and click a row by matching its text. The row strings and the clicked child share one
 * index, so click needs of to lay out the list just before it reads getChildAt.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;

import java.util.ArrayList;
import java.util.List;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;

/** Signing in as lina with the contacts and the conversations stored, a fragment's view, and the texts a list shows, one string per row. */
final class Rows {

    private Rows() {
    }

    /**
     * Signs in, then blocks until the local store holds one known contact, one group and a last
     * message with another user, so callers start from a synced state rather than an empty one.
     */
    static android.content.Intent signedInAsLina() {
        android.content.Intent main = startedMain(signIn("lina", "ln123456"));
        TestWait.until("contacts, groups and the synced message stored", () -> UserHelper.findFromLocalById("u-1005") != null
                && GroupHelper.findFromLocalById("g-102") != null && ChatHelper.findLastWithUser("u-1001") != null);
        return main;
    }

    /** The view of the screen's fragment of this type. */
    static View viewOf(FragmentActivity screen, Class<? extends Fragment> type) {
        // Returns the view of the first matching fragment, which is null if that fragment has no
        // view yet; when nothing matches, the assertion names the type.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A 4000-pixel-tall viewport lets many rows be bound; a RecyclerView only creates children for
     * rows that fit, so rows beyond that height are missing from the result.
     */
    static List<String> of(RecyclerView list) {
        return of(list, 4000);
    }

    static List<String> of(RecyclerView list, int height) {
        // Exact 480-wide, height-tall specs make the RecyclerView bind and place its children
        // without a real window; for example, a row whose visible texts are "A" and "B" becomes
        // "A|B".
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i), new ArrayList<>())));
        }
        return rows;
    }

    /** Clicks the first shown row whose texts contain this text. */
    static void click(RecyclerView list, String text) {
        List<String> rows = of(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                // Index i in rows matches child i because of() has just built rows from these same
                // children, in order.
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows);
    }

    /**
     * Depth-first: a visible TextView's text is added before its descendants are visited;
     * ancestors' visibility is not checked, so a visible TextView inside a GONE group is still
     * collected.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
