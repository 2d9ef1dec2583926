/*
 * Lists the saved attendance Wi-Fi networks and lets the user delete one or open the add screen.
 * initData registers with EventBus and requests the list, and each successful response replaces
 * the adapter's data. A delete confirmed in a dialog calls the presenter and, on success, reloads
 * the list. A WifiConfigListRefreshEvent, such as the one the add screen posts after saving,
 * arrives in onRefreshEvent and triggers another reload. Registering in initData pairs with
 * unregistering in onDestroy.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ClockInWifiConfigContract;
import com.zenverix.tgzw.data.event.WifiConfigListRefreshEvent;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.presenter.ClockInWifiConfigPresenter;
import com.zenverix.tgzw.ui.adapter.ClockWifiConfigAdapter;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.DialogNegativeButtonListener;
import com.zenverix.tgzw.widget.dialog.InfoDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考勤wifi设置
 */
public class ClockInWifiConfigActivity extends MVPActivity<ClockInWifiConfigContract.Presenter> implements ClockInWifiConfigContract.ClockInWifiConfigView {

    @BindView(R.id.rv_wifi)
    RecyclerView rvWifi;

    private ClockWifiConfigAdapter clockWifiConfigAdapter;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ClockInWifiConfigPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_clockin_wifi_config;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        rvWifi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        clockWifiConfigAdapter = new ClockWifiConfigAdapter();
        rvWifi.setAdapter(clockWifiConfigAdapter);
        // Only the delete action is wired here. The row hands over its whole entry, and the guid,
        // name and BSSID are read from it.
        clockWifiConfigAdapter.setOnItemClickListener(new ClockWifiConfigAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(GetWiFiConfigListResponse.DataBean dataBean) {
                deleteWifiConfig(dataBean.getGuid(), dataBean.getWifiName(), dataBean.getBsID());
            }
        });
    }

    /**
     * guid identifies the entry to delete. The name and BSSID appear only in the dialog title and
     * message.
     */
    private void deleteWifiConfig(String guid, String wifiName, String bsId) {
        new InfoDialog(this)
                .setPositiveButtonText("确定")
                .setPositiveButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        // Runs only after the positive button is pressed, using the guid captured
                        // when the dialog was built.
                        presenter.deleteClockInWiFi(guid);
                    }
                })
                .setNegativeButtonText("取消")
                .setNegativeButtonClick(new DialogNegativeButtonListener() {
                    // Left empty: cancelling sends no request.
                    @Override
                    public void onNegativeButtonClick() {

                    }
                })
                .setTitle("确认删除 " + wifiName)
                .setMessage("(" + bsId + ")")
                .setCancelable(true)
                .show();
    }

    @Override
    protected void initData() {
        // Registering here lets a refresh event posted while this screen exists reach
        // onRefreshEvent.
        EventBus.getDefault().register(this);
        presenter.getClockInWiFiList();
    }

    @Override
    public void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> dataBeans) {
        clockWifiConfigAdapter.setList(dataBeans);
        clockWifiConfigAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteClockInWiFiSuc() {
        // Reloads the whole list instead of removing the row locally.
        presenter.getClockInWiFiList();
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_add)
    public void onBtnAddClicked() {
        startActivity(new Intent(this, ClockInWifiAddActivity.class));
    }

    /**
     * MAIN thread mode runs the reload on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(WifiConfigListRefreshEvent event) {
        presenter.getClockInWiFiList();
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
