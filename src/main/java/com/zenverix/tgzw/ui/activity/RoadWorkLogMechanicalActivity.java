/*
 * Equipment picker built on RoadWorkPickerActivity that turns on the full filter bar, including
 * the type box, and posts the ticked machines on the default EventBus as a MechanicalSelectedEvent
 * before the page closes.
 */
package com.zenverix.tgzw.ui.activity;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.contract.RoadWorkLogMechanicalContract;
import com.zenverix.tgzw.data.event.MechanicalSelectedEvent;
import com.zenverix.tgzw.data.response.EquipmentListResponse;
import com.zenverix.tgzw.presenter.RoadWorkLogMechanicalPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 选择机械设备（按类型、名称和登记日期筛选），确定后以 MechanicalSelectedEvent 交回。
 */
public class RoadWorkLogMechanicalActivity extends RoadWorkPickerActivity<RoadWorkLogMechanicalContract.Presenter, EquipmentListResponse.DataBean>
        implements RoadWorkLogMechanicalContract.RoadWorkLogMechanicalView {

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new RoadWorkLogMechanicalPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "选择机械";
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
    protected boolean hasTypeFilter() {
        // Of these pickers only this one shows the type input; the others keep the base default of
        // false.
        return true;
    }

    @Override
    protected String getItemTitle(EquipmentListResponse.DataBean item) {
        return item.getEquipmentName() + " " + item.getModel();
    }

    @Override
    protected String getItemDesc(EquipmentListResponse.DataBean item) {
        // Example: type A, quantity 2 and created time T give "A · 2台 · T".
        return item.getEquipmentTypeName() + " · " + item.getQuantity() + "台 · " + item.getCreateTime();
    }

    @Override
    protected void load() {
        // Argument order differs from the material page: project, type, start date, end date, with
        // the keyword last; each blank field becomes null via valueOf.
        presenter.getMechanicalList(projectGuid, valueOf(etTypes), valueOf(tvStartTime), valueOf(tvEndTime), valueOf(etKeys));
    }

    @Override
    protected void onConfirm(List<EquipmentListResponse.DataBean> selected) {
        EventBus.getDefault().post(new MechanicalSelectedEvent(selected));
    }

    @Override
    public void getMechanicalListSuccess(List<EquipmentListResponse.DataBean> data) {
        showList(data);
    }
}
