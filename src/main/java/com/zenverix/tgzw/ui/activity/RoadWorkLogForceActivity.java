/*
 * Labour picker built on RoadWorkPickerActivity: it lists the project's on-site people without a
 * filter bar, lets the user tick several, and posts the ticked entries on the default EventBus as
 * a ForceSelectedEvent before the base class closes the page.
 */
package com.zenverix.tgzw.ui.activity;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.contract.RoadWorkLogForceContract;
import com.zenverix.tgzw.data.event.ForceSelectedEvent;
import com.zenverix.tgzw.data.response.ForceInfoListResponse;
import com.zenverix.tgzw.presenter.RoadWorkLogForcePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 选择劳动力（项目在场人员），确定后以 ForceSelectedEvent 交回。
 */
public class RoadWorkLogForceActivity extends RoadWorkPickerActivity<RoadWorkLogForceContract.Presenter, ForceInfoListResponse.DataBean>
        implements RoadWorkLogForceContract.RoadWorkLogForceView {

    @Override
    protected BaseContract.Presenter initPresenter() {
        // projectGuid is filled by the base initArgs and must already be set here, otherwise the
        // presenter receives null.
        return new RoadWorkLogForcePresenter(this, projectGuid);
    }

    @Override
    protected String getTitleText() {
        return "选择劳动力";
    }

    @Override
    protected boolean isSelectable() {
        return true;
    }

    @Override
    protected boolean hasFilter() {
        return false;
    }

    @Override
    protected String getItemTitle(ForceInfoListResponse.DataBean item) {
        return item.getUserName();
    }

    @Override
    protected String getItemDesc(ForceInfoListResponse.DataBean item) {
        // The line under the name joins work type and team with a middle dot; e.g. work type A and
        // team B give "A · B".
        return item.getWorkType() + " · " + item.getTeamName();
    }

    @Override
    protected void load() {
        // No filter bar is shown, so both query arguments are always null; the project id went to
        // the presenter at construction.
        presenter.getForceList(null, null);
    }

    @Override
    protected void onConfirm(List<ForceInfoListResponse.DataBean> selected) {
        EventBus.getDefault().post(new ForceSelectedEvent(selected));
    }

    @Override
    public void getForceListSuccess(List<ForceInfoListResponse.DataBean> data) {
        showList(data);
    }
}
