/*
 * Checks the main screen after sign-in: the tab bar switches the visible fragment and the title,
 * the centre tab opens a WebViewActivity at the console address, and the top-right menu has two
 * entries, the first opening the group picker. shown finds the visible fragment and tab reaches
 * into the navigation bar's views. Back on the main screen keeps the activity and its fragments.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.ui.fragment.ActiveFragment;
import com.zenverix.tgzw.ui.fragment.ContactFragment;
import com.zenverix.tgzw.ui.fragment.UserInfoFragment;
import com.zenverix.tgzw.ui.fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after signing in: four tabs, the console page in the centre and the top-right menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTestCase {

    /**
     * Returns the class of the first fragment in the manager's list that is not hidden, or null;
     * with all tab fragments added and one shown, that is the current tab.
     */
    private static Class<?> shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment.getClass();
        }
        return null;
    }

    /** The bottom bar's tab at this place (0 messages, 1 contacts, 2 the centre, 3 work, 4 me). */
    static View tab(MainActivity main, int index) {
        // The tabs are the children of the navigation bar's third child view, so a change in the
        // bar's layout moves this lookup.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(2)).getChildAt(index);
    }

    @Test
    public void theTabsSwitchTheCentreOpensTheConsoleAndTheMenuStartsAGroup() {
        Intent intent = startedMain(signIn("lina", "ln123456"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView title = main.findViewById(R.id.tv_title);
        assertEquals(ActiveFragment.class, shown(main));

        // Each step is a tab index, the fragment class and the title expected; ending on index 0
        // returns to the starting fragment.
        Object[][] steps = {{1, ContactFragment.class, "通讯录"}, {3, WorkFragment.class, "工作台"},
                {4, UserInfoFragment.class, "我"}, {0, ActiveFragment.class, "消息"}};
        for (Object[] step : steps) {
            tab(main, (Integer) step[0]).performClick();
            // Idling the main looper runs the posted fragment change before the asserts.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(step[1], shown(main));
            assertEquals(step[2], title.getText().toString());
        }

        tab(main, 2).performClick();
        Intent next;
        // Skips activities started before the web view, since getNextStartedActivity hands them
        // out one at a time; the loop ends at WebViewActivity or when the queue is empty.
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && !WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        assertEquals("https://www.workplace.example/console/", next.getStringExtra("BUNDLE_KEY_WEB_URL"));

        for (int tap = 0; tap < 2; tap++) {
            TestWait.click(main.findViewById(R.id.im_menu));
        }
        // Robolectric keeps the latest PopupWindow shown from the application, which here is the
        // menu.
        ViewGroup menu = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, menu.getChildCount());
        menu.getChildAt(0).performClick();
        assertEquals(PullGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back must not finish the main screen, and at least four fragments stay in its manager.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 4);
    }
}
