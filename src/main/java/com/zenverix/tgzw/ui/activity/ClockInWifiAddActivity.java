/*
 * Lets the user pick nearby Wi-Fi networks to add to the saved attendance list. initData asks the
 * presenter for the saved networks. getClockInWiFiListSuc keeps them in savedWifiList and scans,
 * leaving out unnamed networks and those whose BSSID is already saved. The reload button rescans
 * against savedWifiList. Save turns the adapter's checked results into name and BSSID request
 * entries and sends them; on success an event tells subscribers to refresh, and the screen closes.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Dialog;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ClockInWifiAddContract;
import com.zenverix.tgzw.data.event.WifiConfigListRefreshEvent;
import com.zenverix.tgzw.data.request.SaveWifiInfoConfigRequest;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.presenter.ClockInWifiAddPresenter;
import com.zenverix.tgzw.ui.adapter.ClockWifiAddAdapter;
import com.zenverix.tgzw.utils.NetworkUtils;
import com.zenverix.tgzw.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 考勤wifi添加
 */
public class ClockInWifiAddActivity extends MVPActivity<ClockInWifiAddContract.Presenter> implements ClockInWifiAddContract.ClockInWifiAddView {

    @BindView(R.id.rv_wifi)
    RecyclerView rvWifi;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    private ClockWifiAddAdapter clockWifiAddAdapter;

    /**
     * Holds the last dialog shown so dismissLoadingDialog can close it. It stays null until the
     * first showLoadingDialog call, which the null check below allows for.
     */
    private Dialog progressDialog;
    /**
     * Filled from the list response and reused by reload, so a rescan sends no new request.
     */
    private List<GetWiFiConfigListResponse.DataBean> savedWifiList = new ArrayList<>();

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ClockInWifiAddPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_clockin_wifi_add;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        rvWifi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        clockWifiAddAdapter = new ClockWifiAddAdapter();
        rvWifi.setAdapter(clockWifiAddAdapter);
    }

    @Override
    protected void initData() {
        presenter.getClockInWiFiList();
    }

    @Override
    public void addWifiInfoConfigSuc() {
        EventBus.getDefault().post(new WifiConfigListRefreshEvent());
        finish();
    }

    @Override
    public void getClockInWiFiListSuc(List<GetWiFiConfigListResponse.DataBean> dataBeans) {
        savedWifiList.addAll(dataBeans);
        // On this path the argument holds the same entries just added to savedWifiList, so the
        // scan filters against the saved networks.
        scanAroundWifiList(dataBeans);
    }

    /**
     * 扫描周围wifi
     */
    private void scanAroundWifiList(List<GetWiFiConfigListResponse.DataBean> dataBeans) {
        // Re-enables the reload button that onViewClicked disables, so another rescan can be
        // started.
        ivReload.setEnabled(true);
        List<ScanResult> scanWifiList = NetworkUtils.getScanWifiList();
        List<ScanResult> tempRemoveList = new ArrayList<>(); //存放需要从result中移除的数据列表
        // A null or empty scan skips the filtering and reaches the adapter as it is.
        if(scanWifiList!=null && scanWifiList.size()>0){
            // Matches are collected first and removed after the loops, because removing from
            // scanWifiList while iterating it would break the iteration. A result without a name,
            // or whose BSSID matches a saved entry, is excluded. One result can be collected
            // several times, and removeAll tolerates that.
            for (ScanResult wifiInfo : scanWifiList) {
                if (TextUtils.isEmpty(wifiInfo.SSID)) {
                    tempRemoveList.add(wifiInfo);
                }
                for (GetWiFiConfigListResponse.DataBean dataBean : dataBeans) {
                    // todo，wifiname重名的情况怎么处理？
                    if (wifiInfo.BSSID.equals(dataBean.getBsID())) {
                        tempRemoveList.add(wifiInfo);
                    }
                }
            }
            scanWifiList.removeAll(tempRemoveList);
        }
        clockWifiAddAdapter.setList(scanWifiList);
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @Override
    public void showLoadingDialog() {
        progressDialog = new ProgressDialog(this).setTitle("请稍等...").setCancelable(false).show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        List<ScanResult> checkedList = clockWifiAddAdapter.getCheckedList();
        // With nothing checked there is nothing to save, so the screen closes without a request.
        if (checkedList == null || checkedList.size() == 0) {
            finish();
            return;
        }
        // For example, two checked results become two WifiListBean entries, each carrying that
        // result's SSID as wifiName and its BSSID as bsID.
        List<SaveWifiInfoConfigRequest.WifiListBean> wifiListBeans = new ArrayList<>();
        for (ScanResult scanResult : checkedList) {
            SaveWifiInfoConfigRequest.WifiListBean wifiListBean = new SaveWifiInfoConfigRequest.WifiListBean();
            wifiListBean.setWifiName(scanResult.SSID);
            wifiListBean.setBsID(scanResult.BSSID);
            wifiListBeans.add(wifiListBean);
        }
        // The non-cancelable loading dialog is shown before the request goes out.
        showLoadingDialog();
        presenter.addWifiInfoConfig(wifiListBeans);
    }

    @OnClick(R.id.iv_reload)
    public void onViewClicked() {
        // The button stays disabled until scanAroundWifiList re-enables it, which happens within
        // this same call.
        ivReload.setEnabled(false);
        scanAroundWifiList(savedWifiList);
    }
}
