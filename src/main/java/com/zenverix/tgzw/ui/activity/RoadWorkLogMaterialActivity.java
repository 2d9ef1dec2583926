/*
 * Material picker built on RoadWorkPickerActivity, with the keyword and date filter bar but no
 * type box; the ticked materials are posted on the default EventBus as a MaterialSelectedEvent and
 * the page closes.
 */
package com.zenverix.tgzw.ui.activity;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.contract.RoadWorkLogMaterialContract;
import com.zenverix.tgzw.data.event.MaterialSelectedEvent;
import com.zenverix.tgzw.data.response.MaterialListResponse;
import com.zenverix.tgzw.presenter.RoadWorkLogMaterialPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 选择主要材料（按关键字和进场日期筛选），确定后以 MaterialSelectedEvent 交回。
 */
public class RoadWorkLogMaterialActivity extends RoadWorkPickerActivity<RoadWorkLogMaterialContract.Presenter, MaterialListResponse.DataBean>
        implements RoadWorkLogMaterialContract.RoadWorkLogMaterialView {

    @Override
    protected BaseContract.Presenter initPresenter() {
        // Unlike the labour and usage pages, the project id is not given to the presenter here but
        // passed with each query in load.
        return new RoadWorkLogMaterialPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "选择材料";
    }

    @Override
    protected boolean isSelectable() {
        return true;
    }

    @Override
    protected boolean hasFilter() {
        return true;
    }

    @Override
    protected String getItemTitle(MaterialListResponse.DataBean item) {
        return item.getMaterialName() + " " + item.getSpecification();
    }

    @Override
    protected String getItemDesc(MaterialListResponse.DataBean item) {
        // Example: quantity Q, unit U, supplier S and entry time T give the formatted Q followed
        // by "U · S · T".
        return RoadWorkLogAddActivity.formatNumber(item.getQuantity()) + item.getUnit() + " · " + item.getSupplier()
                + " · " + item.getEntryTime();
    }

    @Override
    protected void load() {
        // Blank filter fields arrive as null through valueOf, and a date cleared by long press is
        // dropped the same way; argument order is project, keyword, start date, end date.
        presenter.getMaterialList(projectGuid, valueOf(etKeys), valueOf(tvStartTime), valueOf(tvEndTime));
    }

    @Override
    protected void onConfirm(List<MaterialListResponse.DataBean> selected) {
        EventBus.getDefault().post(new MaterialSelectedEvent(selected));
    }

    @Override
    public void getMaterialListSuccess(List<MaterialListResponse.DataBean> data) {
        showList(data);
    }
}
