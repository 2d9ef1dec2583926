/*
 * Read-only list of the materials drawn for the project, shown through RoadWorkPickerActivity
 * without filter bar or confirm button, so nothing is handed back and the base no-op onConfirm is
 * kept.
 */
package com.zenverix.tgzw.ui.activity;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.contract.RoadWorkLogMaterialUsageContract;
import com.zenverix.tgzw.data.response.MaterialUsageListResponse;
import com.zenverix.tgzw.presenter.RoadWorkLogMaterialUsagePresenter;

import java.util.List;

/**
 * 项目的领用材料列表（只看）。
 */
public class RoadWorkLogMaterialUsageActivity extends RoadWorkPickerActivity<RoadWorkLogMaterialUsageContract.Presenter, MaterialUsageListResponse.DataBean>
        implements RoadWorkLogMaterialUsageContract.RoadWorkLogMaterialUsageView {

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new RoadWorkLogMaterialUsagePresenter(this, projectGuid);
    }

    @Override
    protected String getTitleText() {
        return "领用材料";
    }

    @Override
    protected boolean isSelectable() {
        // False hides the confirm button and is also passed to the list adapter when it is built.
        return false;
    }

    @Override
    protected boolean hasFilter() {
        return false;
    }

    @Override
    protected String getItemTitle(MaterialUsageListResponse.DataBean item) {
        return item.getMaterialName() + " " + item.getSpecification();
    }

    @Override
    protected String getItemDesc(MaterialUsageListResponse.DataBean item) {
        return RoadWorkLogAddActivity.formatNumber(item.getQuantity()) + item.getUnit() + " · " + item.getUsePart()
                + " · " + item.getUseTime();
    }

    @Override
    protected void load() {
        // No filter bar is shown, so both query arguments are always null; the project id went to
        // the presenter at construction.
        presenter.getMaterialUsageList(null, null);
    }

    @Override
    public void getMaterialUsageListSuccess(List<MaterialUsageListResponse.DataBean> data) {
        showList(data);
    }
}
