/*
 * Lets the user choose which work menu items appear in a shortcut list, then save that choice. The
 * full menu list and the current shortcuts arrive in the launching bundle. The shortcuts are shown
 * in a UsefulWorkMenuView placed as the header of a RecyclerView that lists all menus. The two
 * parts stay in step through their listeners: an add in the adapter goes into the header, and a
 * remove in the header unmarks that id in the adapter. Save sends the header's ids to the
 * presenter, and results come back through setUsefulWorkMenusSuccess or showErrorDialog.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.WorkUsefulEditContract;
import com.zenverix.tgzw.data.event.WorkUsefulEditEvent;
import com.zenverix.tgzw.data.model.WorkMenuModel;
import com.zenverix.tgzw.data.response.UsefulWorkResponse;
import com.zenverix.tgzw.presenter.WorkUsefulEditPresenter;
import com.zenverix.tgzw.ui.adapter.WorkMenuAdapter;
import com.zenverix.tgzw.ui.widget.UsefulWorkMenuView;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.ErrorDialog;
import com.zenverix.tgzw.widget.dialog.ProgressDialog;
import com.zenverix.tgzw.widget.dialog.SuccessDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkUsefulEditActivity extends MVPActivity<WorkUsefulEditContract.Presenter> implements WorkUsefulEditContract.WorkUsefulEditView {
    @BindView(R.id.recycle_work)
    RecyclerView recyclerWork;


    private UsefulWorkMenuView usefulWorkMenuView;
    private WorkMenuAdapter workMenuAdapter;

    private List<WorkMenuModel.ParentMenu> workMenuList;
    private List<UsefulWorkResponse.DataBean> usefulWorkMenuList;

    private Dialog loadingDialog;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new WorkUsefulEditPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_work_useful_edit;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (null == bundle) {
            return false;
        }
        // The casts from Serializable are unchecked, and any exception while reading the extras
        // counts as bad arguments. Only the full menu list must be present; the shortcut list may
        // be null.
        try {
            workMenuList = (List<WorkMenuModel.ParentMenu>) bundle.getSerializable("BUNDLE_KEY_WORK_MENUS");
            usefulWorkMenuList = (List<UsefulWorkResponse.DataBean>) bundle.getSerializable("BUNDLE_KEY_USEFUL_WORK_MENUS");
        } catch (Exception e) {
            return false;
        }

        return workMenuList != null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //初始化常用功能
        usefulWorkMenuView = new UsefulWorkMenuView(this, true, new UsefulWorkMenuView.OnMenuItemClickListener() {
            @Override
            public void onItemOperationClick(UsefulWorkResponse.DataBean item) {
                // The matching id is unmarked in the menu list first, then the item leaves the
                // header, so both parts agree on the selection.
                workMenuAdapter.updateItem(item.getId(), false);
                usefulWorkMenuView.removeItem(item);
            }

            @Override
            public void onItemClick(UsefulWorkResponse.DataBean item) {

            }
        });
        usefulWorkMenuView.setData(usefulWorkMenuList);

        recyclerWork.setLayoutManager(new LinearLayoutManager(this));
        workMenuAdapter = new WorkMenuAdapter(true, new WorkMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemOperationClick(WorkMenuModel.WorkMenuItem item) {
                // The add goes only into the header here; this callback does not touch the
                // adapter's selection state.
                usefulWorkMenuView.addItem(item.build());
            }

            @Override
            public void onItemClick(WorkMenuModel.WorkMenuItem item) {
            }
        });
        // setData has already filled the header by this point, so setSelectedItems marks exactly
        // the ids the screen opened with.
        workMenuAdapter.addHeaderView(usefulWorkMenuView);
        workMenuAdapter.setList(workMenuList);
        //获取到常用功能的ids，并初始化选择过了的ids
        workMenuAdapter.setSelectedItems(usefulWorkMenuView.getMenuIds());
        recyclerWork.setAdapter(workMenuAdapter);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClicked() {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void onSaveClicked() {
        // Sends the ids now in the header. The activity stays open until the success dialog's
        // button finishes it.
        presenter.setUsefulWorkMenus(usefulWorkMenuView.getMenuIds());
    }

    @Override
    public void setUsefulWorkMenusSuccess() {
        dismissLoadingDialog();
        // The event is posted before the dialog appears, so subscribers get the new list whether
        // or not the button is pressed. The dialog cannot be cancelled, so its button, which
        // finishes the activity, is the only way out.
        EventBus.getDefault().post(new WorkUsefulEditEvent(usefulWorkMenuView.getData()));
        new SuccessDialog(this)
                .setButtonText("确认")
                .setButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        finish();
                    }
                })
                .setTitle("常用功能保存成功")
                .setCancelable(false)
                .show();
    }

    @Override
    public void showLoadingDialog() {
        // Each call builds a new dialog and overwrites the field, so dismissLoadingDialog can only
        // reach the latest one.
        loadingDialog = new ProgressDialog(this)
                .setTitle("保存中...")
                .setCancelable(false)
                .show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Guards the case where no loading dialog was ever shown. The field is not cleared
        // afterwards, so a later call dismisses the same dialog again.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showErrorDialog(String msg) {
        // The error dialog can be cancelled and its button does nothing beyond closing it, so the
        // user stays on the edit screen with the header unchanged.
        dismissLoadingDialog();
        new ErrorDialog(this)
                .setButtonText("关闭")
                .setButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {

                    }
                })
                .setTitle(msg)
                .setCancelable(true)
                .show();
    }
}
