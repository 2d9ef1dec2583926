/*
 * Shows the current month's clock-in periods that already have a start time set. initData builds
 * an empty list and adapter, then asks the presenter for the month's range. The presenter answers
 * through getAttendanceRangeSuc, which filters the items into timeModelList, hands that list to
 * the adapter and toggles the empty view. The same timeModelList instance is refilled and passed
 * on every response.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ClockInQuickConfigContract;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.presenter.ClockInQuickConfigPresenter;
import com.zenverix.tgzw.ui.adapter.ClockQuickAdapter;
import com.zenverix.tgzw.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速打卡配置，展示当月已设置开始时间的打卡时段
 */
public class ClockInQuickConfigActivity extends MVPActivity<ClockInQuickConfigContract.Presenter> implements ClockInQuickConfigContract.ClockInQuickConfigView {

    @BindView(R.id.quick_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    /**
     * Created once in initData and cleared before each refill, so every response reuses this one
     * list.
     */
    private List<GetClockInDayRangeResponse.DataBean.ItemsBean> timeModelList;
    private ClockQuickAdapter quickAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_clockin_quick_config;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ClockInQuickConfigPresenter(this);
    }

    @Override
    protected void initData() {
        timeModelList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        quickAdapter = new ClockQuickAdapter();
        recyclerView.setAdapter(quickAdapter);
        // The month comes from the current clock time through DateTimeUtil.longToMonth, so the
        // query covers the month in which the screen is opened.
        presenter.getAttendanceRange(DateTimeUtil.longToMonth(System.currentTimeMillis()));
    }


    /**
     * A null payload or an empty item list shows the empty view. Only items with startTime above
     * zero are listed, and with none of those the empty view shows too.
     */
    @Override
    public void getAttendanceRangeSuc(GetClockInDayRangeResponse.DataBean dataBeans) {
        if (dataBeans == null) {
            flEmpty.setVisibility(View.VISIBLE);
            return;
        }
        if (dataBeans.getItems() != null && dataBeans.getItems().size() > 0) {
            flEmpty.setVisibility(View.GONE);
            // Clearing first stops items from an earlier response from piling up with the new
            // ones.
            timeModelList.clear();
            for (GetClockInDayRangeResponse.DataBean.ItemsBean itemsBean : dataBeans.getItems()) {
                if (itemsBean.getStartTime() > 0) {
                    timeModelList.add(itemsBean);
                }
            }
            // Suppose the items have startTime 0, 0 and 1700: one item is kept and the empty view
            // stays hidden. If every item has startTime 0, none is kept, and the empty view hidden
            // just above is shown again.
            if (timeModelList.isEmpty()) {
                flEmpty.setVisibility(View.VISIBLE);
            }

            // The adapter is refreshed even when the filtered list is empty, so rows from a
            // previous response are replaced.
            quickAdapter.setList(timeModelList);
            quickAdapter.notifyDataSetChanged();
        } else {
            flEmpty.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        finish();
    }
}
