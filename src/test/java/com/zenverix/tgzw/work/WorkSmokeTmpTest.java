package com.zenverix.tgzw.work;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.api.AccountApi;
import com.zenverix.tgzw.data.request.LoginRequest;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.ui.activity.RoadWorkLogAddActivity;
import com.zenverix.tgzw.ui.activity.RoadWorkLogForceActivity;
import com.zenverix.tgzw.ui.activity.RoadWorkLogListActivity;
import com.zenverix.tgzw.ui.activity.RoadWorkProjectListActivity;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkSmokeTmpTest {

    static void waitFor(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timeout", c.getAsBoolean());
    }

    static void login(String u, String p) {
        TestBackend.url();
        Application.setApplication(RuntimeEnvironment.getApplication());
        LoginResponse r = RetrofitFactory.getInstance().create(AccountApi.class).login(new LoginRequest(u, p, null)).blockingFirst();
        assertEquals(r.getMsg(), 0, r.getCode());
        AccountUtil.login(r.getData());
    }

    @Test
    public void roadWork() throws Exception {
        login("wangqiang", "wq123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RoadWorkProjectListActivity.class).putExtra("BUNDLE_KEY_ROADWORK_TYPE", "ZY");
        RoadWorkProjectListActivity pa = Robolectric.buildActivity(RoadWorkProjectListActivity.class, i).setup().get();
        RecyclerView rv = pa.findViewById(R.id.rv_project);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(pa).getNextStartedActivity();
        System.out.println("next: " + next.getExtras());

        RoadWorkLogListActivity la = Robolectric.buildActivity(RoadWorkLogListActivity.class, next).setup().get();
        RecyclerView rvLog = la.findViewById(R.id.rv_log);
        RecyclerView rvMonth = la.findViewById(R.id.rv_month);
        waitFor(() -> rvLog.getAdapter().getItemCount() > 0 && rvMonth.getAdapter().getItemCount() > 1);
        System.out.println("logs " + rvLog.getAdapter().getItemCount() + " months " + rvMonth.getAdapter().getItemCount());
        rvMonth.measure(0, 0); rvMonth.layout(0, 0, 2000, 100);
        rvMonth.getChildAt(1).performClick();
        waitFor(() -> rvLog.getAdapter().getItemCount() == 1);
        System.out.println("month chip " + ((TextView) rvMonth.getChildAt(1).findViewById(R.id.tv_month_name)).getText());

        la.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(la).getNextStartedActivity();
        RoadWorkLogAddActivity aa = Robolectric.buildActivity(RoadWorkLogAddActivity.class, add).setup().get();
        aa.findViewById(R.id.ll_force).performClick();
        Intent fi = shadowOf(aa).getNextStartedActivity();
        RoadWorkLogForceActivity fa = Robolectric.buildActivity(RoadWorkLogForceActivity.class, fi).setup().get();
        RecyclerView rvSel = fa.findViewById(R.id.rv_select);
        waitFor(() -> rvSel.getAdapter().getItemCount() > 0);
        rvSel.measure(0, 0); rvSel.layout(0, 0, 1000, 2000);
        rvSel.getChildAt(0).performClick();
        fa.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("force: " + ((TextView) aa.findViewById(R.id.tv_force)).getText());
        ((TextView) aa.findViewById(R.id.tv_log_time)).setText("2025-01-02");
        ((TextView) aa.findViewById(R.id.et_progress_work)).setText("K2 路面");
        ((TextView) aa.findViewById(R.id.et_weather)).setText("晴");
        java.io.File f = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
        aa.uploadPhotos(java.util.Collections.singletonList(f));
        waitFor(() -> ((TextView) aa.findViewById(R.id.tv_photo_count)).getText().toString().startsWith("1/"));
        aa.findViewById(R.id.btn_submit).performClick();
        waitFor(aa::isFinishing);
        waitFor(() -> rvLog.getAdapter().getItemCount() == 3);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
