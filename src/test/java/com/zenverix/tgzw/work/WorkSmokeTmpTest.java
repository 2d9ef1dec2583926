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
    public void attendance() throws Exception {
        login("lina", "ln123456");
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.zenverix.tgzw.ui.activity.AttendanceActivity a = Robolectric.buildActivity(com.zenverix.tgzw.ui.activity.AttendanceActivity.class).setup().get();
        TextView times = a.findViewById(R.id.tv_times);
        for (int k = 0; k < 60; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("name " + ((TextView) a.findViewById(R.id.tv_name_clockin)).getText() + " times " + times.getText() + " tips " + ((TextView) a.findViewById(R.id.tv_tips)).getText());
        a.findViewById(R.id.tv_tab_statistics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView yd = a.findViewById(R.id.tv_year_days);
        waitFor(() -> yd.getText().length() > 0);
        for (int k = 0; k < 40; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("title " + ((TextView) a.findViewById(R.id.title)).getText() + " year " + yd.getText() + " days " + ((TextView) a.findViewById(R.id.init_days)).getText() + " / " + ((TextView) a.findViewById(R.id.init_times)).getText());
        a.findViewById(R.id.ly_annual_leave).performClick();
        System.out.println("leave rows " + ((android.view.ViewGroup) a.findViewById(R.id.ll_web)).getChildCount());
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.calendar_view)).setCurrentItem(10);
        for (int k = 0; k < 40; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("title2 " + ((TextView) a.findViewById(R.id.title)).getText() + " tips " + ((TextView) a.findViewById(R.id.tv_tips)).getText());
        a.findViewById(R.id.tv_tab_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int k = 0; k < 40; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("wifi row " + a.findViewById(R.id.ll_wifi).getVisibility());
        a.findViewById(R.id.tv_tab_clockin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workTab() throws Exception {
        login("zhangwei", "zw123456");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.zenverix.tgzw.ui.fragment.WorkFragment wf = new com.zenverix.tgzw.ui.fragment.WorkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wf).commitNow();
        RecyclerView rv = wf.getView().findViewById(R.id.recycle_work);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        for (int k = 0; k < 40; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000);
        RecyclerView header = rv.getChildAt(0).findViewById(R.id.rc_useful_item);
        System.out.println("header items " + header.getAdapter().getItemCount());
        header.measure(0, 0); header.layout(0, 0, 1000, 300);
        header.getChildAt(0).performClick();
        System.out.println("opened " + shadowOf(host).getNextStartedActivity());
        header.getChildAt(header.getChildCount() - 1).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        System.out.println("edit " + edit);
        com.zenverix.tgzw.ui.activity.WorkUsefulEditActivity ea = Robolectric.buildActivity(com.zenverix.tgzw.ui.activity.WorkUsefulEditActivity.class, edit).setup().get();
        RecyclerView erv = ea.findViewById(R.id.recycle_work);
        erv.measure(0, 0); erv.layout(0, 0, 1000, 3000);
        RecyclerView eh = erv.getChildAt(0).findViewById(R.id.rc_useful_item);
        eh.measure(0, 0); eh.layout(0, 0, 1000, 300);
        System.out.println("edit header " + eh.getAdapter().getItemCount());
        eh.getChildAt(0).findViewById(R.id.iv_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("edit header after remove " + eh.getAdapter().getItemCount());
        ea.findViewById(R.id.tv_save).performClick();
        for (int k = 0; k < 60; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        header.measure(0, 0); header.layout(0, 0, 1000, 300);
        System.out.println("header items after save " + header.getAdapter().getItemCount());
        new com.zenverix.tgzw.ui.widget.WorkMenuDialog(host).showDialog(((com.zenverix.tgzw.data.response.UsefulWorkResponse.DataBean) null) == null ? item() : null);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog rows " + ((android.view.ViewGroup) d.findViewById(R.id.ll_menu_items)).getChildCount());
    }

    static com.zenverix.tgzw.data.model.WorkMenuModel.WorkMenuItem item() {
        com.zenverix.tgzw.data.model.WorkMenuModel.WorkMenuItem it = new com.zenverix.tgzw.data.model.WorkMenuModel.WorkMenuItem();
        it.setTitle("财务报销");
        com.zenverix.tgzw.data.model.WorkMenuModel.WorkMenuItem.WorkMenuChildItem c = new com.zenverix.tgzw.data.model.WorkMenuModel.WorkMenuItem.WorkMenuChildItem();
        c.setTitle("差旅报销"); c.setUrl("/work/flow/travel");
        it.setList(java.util.Collections.singletonList(c));
        return it;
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
        for (int k = 0; k < 120 && !aa.isFinishing(); k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("finishing " + aa.isFinishing() + " toast " + ShadowToast.getTextOfLatestToast());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null) { System.out.println("dialog showing " + d.isShowing()); }
        waitFor(() -> rvMonth.getAdapter().getItemCount() == 4);
        rvMonth.measure(0, 0); rvMonth.layout(0, 0, 2000, 100);
        rvMonth.getChildAt(0).performClick();
        waitFor(() -> rvLog.getAdapter().getItemCount() == 3);
        rvLog.measure(0, 0); rvLog.layout(0, 0, 1000, 3000);
        rvLog.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        android.app.Dialog del = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("delete dialog " + del);
        del.findViewById(R.id.btn_dialog_positive).performClick();
        waitFor(() -> rvLog.getAdapter().getItemCount() == 2);
        System.out.println("after delete " + rvLog.getAdapter().getItemCount() + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
