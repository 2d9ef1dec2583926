package com.zenverix.tgzw.im;

import android.widget.EditText;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.ui.activity.LoginActivity;
import com.zenverix.tgzw.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class HubTmpTest {
    @BeforeClass
    public static void server() {
        TestBackend.url();
    }

    @Test
    public void loginConnects() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_account)).setText("lina");
        ((EditText) a.findViewById(R.id.et_password)).setText("ln123456");
        a.findViewById(R.id.btn_login).performClick();
        TestWait.until("hub", () -> "CONNECTED".equals(IMHub.getInstance().getConnectionState()));
        System.out.println("STATE " + IMHub.getInstance().getConnectionState());
        System.out.println("NEXT " + shadowOf(a).getNextStartedActivity());
    }
}
