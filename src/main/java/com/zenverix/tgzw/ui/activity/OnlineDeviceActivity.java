/*
 * Lists the account's online devices. initWidget sets up a vertical RecyclerView with a
 * DeviceAdapter, and initData asks AccountRepository for the list and either fills the adapter or
 * shows the empty label. The back button, bound by ButterKnife, closes the screen.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.response.GetOnlineDeviceResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.ui.adapter.DeviceAdapter;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 在线设备: the other devices where this account is signed in.
 */
public class OnlineDeviceActivity extends BaseActivity {

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created in initWidget and used from the callback in initData, so the list request relies on
     * initWidget having run first.
     */
    private DeviceAdapter deviceAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_online_device;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.setAdapter(deviceAdapter = new DeviceAdapter());
    }

    @Override
    protected void initData() {
        new AccountRepository().GetOnlineDeviceList(new BaseObserver<GetOnlineDeviceResponse>() {
            @Override
            public void onNext(GetOnlineDeviceResponse response) {
                // Code 0 is the success case. Any other code shows the server message and leaves
                // the list and the empty label as they were.
                if (response.getCode() == 0) {
                    // A null or empty list keeps the adapter's previous contents and only shows
                    // tvEmpty.
                    boolean empty = response.getData() == null || response.getData().isEmpty();
                    if (!empty) {
                        deviceAdapter.setList(response.getData());
                    }
                    tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }
}
