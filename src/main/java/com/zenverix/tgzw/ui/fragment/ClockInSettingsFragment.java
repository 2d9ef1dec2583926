/*
 * Settings screen for clock-in. initData asks the presenter whether the Wi-Fi option may be shown,
 * and the answer comes back through getToViewWifiInfoConfigSuc, which shows or hides that row.
 * Each row opens its own configuration activity.
 */
package com.zenverix.tgzw.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPFragment;
import com.zenverix.tgzw.contract.ClockInSettingsContract;
import com.zenverix.tgzw.presenter.ClockInSettingsPresenter;
import com.zenverix.tgzw.ui.activity.ClockInQuickConfigActivity;
import com.zenverix.tgzw.ui.activity.ClockInWifiConfigActivity;

public class ClockInSettingsFragment extends MVPFragment<ClockInSettingsContract.Presenter> implements ClockInSettingsContract.ClockInSettingsView {

    @BindView(R.id.ll_wifi)
    LinearLayout llWifi;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ClockInSettingsPresenter(this);
    }

    @Override
    protected void initData() {
        // The answer arrives in getToViewWifiInfoConfigSuc; llWifi keeps its layout visibility
        // until then.
        presenter.getToViewWifiInfoConfig();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_clockin_settings;
    }

    @Override
    public void getToViewWifiInfoConfigSuc(boolean data) {
        if (data){
            llWifi.setVisibility(View.VISIBLE);
        }else{
            // GONE takes the row out of the layout, so the rows below move up rather than leaving
            // a gap.
            llWifi.setVisibility(View.GONE);
        }
    }

    /**
     * Only reachable while the row is visible, which means the presenter has reported true.
     */
    @OnClick(R.id.ll_wifi)
    public void onWifiClicked(){
        startActivity(new Intent(getActivity(),ClockInWifiConfigActivity.class));
    }
    @OnClick(R.id.ll_quick)
    public void onQuickClicked(){
        startActivity(new Intent(getActivity(),ClockInQuickConfigActivity.class));
    }
}
