/*
 * Builds the workbench screen: a RecyclerView listing the full menu tree, headed by a view of the
 * user's frequently used menus. initData asks the presenter for both lists, and the success
 * callbacks fill the adapter and the header. The tree is requested again on each resume until it
 * has loaded once. Clicks in either place are routed by display name to fixed screens, to a dialog
 * for menus without an address, or to WebViewActivity at an address under the portal root. Saving
 * in the edit screen posts WorkUsefulEditEvent, which replaces the header's list.
 */
package com.zenverix.tgzw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPFragment;
import com.zenverix.tgzw.contract.WorkContract;
import com.zenverix.tgzw.data.event.WorkUsefulEditEvent;
import com.zenverix.tgzw.data.model.WorkMenuModel;
import com.zenverix.tgzw.data.response.UsefulWorkResponse;
import com.zenverix.tgzw.presenter.WorkPresenter;
import com.zenverix.tgzw.ui.activity.AttendanceActivity;
import com.zenverix.tgzw.ui.activity.RoadWorkProjectListActivity;
import com.zenverix.tgzw.ui.activity.WebViewActivity;
import com.zenverix.tgzw.ui.activity.WorkUsefulEditActivity;
import com.zenverix.tgzw.ui.adapter.WorkMenuAdapter;
import com.zenverix.tgzw.ui.widget.UsefulWorkMenuView;
import com.zenverix.tgzw.ui.widget.WorkMenuDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkFragment extends MVPFragment<WorkContract.Presenter> implements WorkContract.WorkView {

    @BindView(R.id.recycle_work)
    RecyclerView recyclerWork;

    private UsefulWorkMenuView usefulWorkMenuView;

    private WorkMenuAdapter workMenuAdapter;
    /**
     * Set only when the tree loads; onResume keeps requesting it while this is false.
     */
    boolean isLoaded;
    /**
     * Full menu tree, null until the first successful load; passed to the edit screen and searched
     * to find a frequent menu's tree entry.
     */
    private List<WorkMenuModel.ParentMenu> workMenuList;


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);//注册EventBus
        usefulWorkMenuView = new UsefulWorkMenuView(getActivity(), false, new UsefulWorkMenuView.OnMenuItemClickListener() {
            @Override
            public void onItemClick(UsefulWorkResponse.DataBean workMenuItem) {
                // Names are checked before the address, so these fixed entries open their own
                // screens even if they carry an address.
                if ("我的考勤".equals(workMenuItem.getName())){//进入考勤模块
                    startActivity(new Intent(getActivity(), AttendanceActivity.class));
                } else if ("直营施工日志".equals(workMenuItem.getName())) {//进入施工项目列表
                    Intent intent = new Intent(getActivity(), RoadWorkProjectListActivity.class);
                    intent.putExtra("BUNDLE_KEY_ROADWORK_TYPE", "ZY");
                    startActivity(intent);
                } else if ("联营施工日志".equals(workMenuItem.getName())) {//进入施工项目列表
                    Intent intent = new Intent(getActivity(), RoadWorkProjectListActivity.class);
                    intent.putExtra("BUNDLE_KEY_ROADWORK_TYPE", "LY");
                    startActivity(intent);
                } else if ("添加".equals(workMenuItem.getName())) {
                    Intent intent = new Intent(getActivity(), WorkUsefulEditActivity.class);
                    Bundle bundle = new Bundle();
                    // The edit screen gets the full tree and the current frequent list to choose
                    // from.
                    bundle.putSerializable("BUNDLE_KEY_WORK_MENUS", (Serializable) workMenuList);
                    bundle.putSerializable("BUNDLE_KEY_USEFUL_WORK_MENUS", (Serializable) usefulWorkMenuView.getData());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (TextUtils.isEmpty(workMenuItem.getUrl())) {
                    // A frequent entry is converted with build() and looked up by id in the tree,
                    // so the dialog shows the tree's entry for that menu.
                    showMenuDialog(menuInTree(workMenuItem.build()));
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // substring(1) drops the first character of the stored path before joining it
                    // to the portal root; for example, /a/b becomes the root followed by a/b.
                    intent.putExtra("BUNDLE_KEY_WEB_URL", "https://www.portal.example/" + workMenuItem.getUrl().substring(1));
                    intent.putExtra("title", workMenuItem.getName());
                    startActivity(intent);
                }
            }
            @Override
            public void onItemOperationClick(UsefulWorkResponse.DataBean workMenuItem) {}
        });

        recyclerWork.setLayoutManager(new LinearLayoutManager(getContext()));
        workMenuAdapter = new WorkMenuAdapter(false, new WorkMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(WorkMenuModel.WorkMenuItem workMenuItem) {
                if ("我的考勤".equals(workMenuItem.getTitle())){//进入考勤模块
                    startActivity(new Intent(getActivity(), AttendanceActivity.class));
                }else if ("直营施工日志".equals(workMenuItem.getTitle())) {//进入施工项目列表
                    Intent intent = new Intent(getActivity(), RoadWorkProjectListActivity.class);
                    intent.putExtra("BUNDLE_KEY_ROADWORK_TYPE", "ZY");
                    startActivity(intent);
                }else if ("联营施工日志".equals(workMenuItem.getTitle())) {//进入施工项目列表
                    Intent intent = new Intent(getActivity(), RoadWorkProjectListActivity.class);
                    intent.putExtra("BUNDLE_KEY_ROADWORK_TYPE", "LY");
                    startActivity(intent);
                }else if (TextUtils.isEmpty(workMenuItem.getUrl())){
                    // Tree items are passed to the dialog directly, with no lookup.
                    showMenuDialog(workMenuItem);
                } else{
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("BUNDLE_KEY_WEB_URL", "https://www.portal.example/" + workMenuItem.getUrl().substring(1));
                    intent.putExtra("title", workMenuItem.getTitle());
                    startActivity(intent);
                }
            }
            @Override
            public void onItemOperationClick(WorkMenuModel.WorkMenuItem workMenuItem) {}
        });
        // The frequent-menu view scrolls with the list as its header row.
        workMenuAdapter.addHeaderView(usefulWorkMenuView);
        recyclerWork.setAdapter(workMenuAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests start together, but only the tree request is repeated, in onResume.
        presenter.getWorkMenus();
        presenter.getUsefulWorkMenus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded){//菜单尚未加载成功时重新获取
            presenter.getWorkMenus();
        }
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new WorkPresenter(this);
    }

    /**
     * Runs on the main thread because it updates the header view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(WorkUsefulEditEvent event){
        //工作台常用菜单编辑页 点击保存的监听
        usefulWorkMenuView.setData(event.getNewUsefulMenus());
    }

    //获取工作台菜单数据
    @Override
    public void getWorkMenusSuccess(List<WorkMenuModel.ParentMenu> menuList) {
        this.workMenuList = menuList;
        workMenuAdapter.setList(menuList);
        // Set only after the adapter receives the list, so a failed load leaves onResume
        // requesting again.
        isLoaded = true;
    }

    //获取工作台常用菜单数据
    @Override
    public void getUsefulWorkMenusSuccess(List<UsefulWorkResponse.DataBean> menuList) {
        usefulWorkMenuView.setData(menuList);
    }

    //常用菜单在菜单树中的同一项（带下级功能），菜单尚未加载时用常用菜单本身
    private WorkMenuModel.WorkMenuItem menuInTree(WorkMenuModel.WorkMenuItem useful) {
        // Walks parent menus, then child groups, then items, and returns the first item whose id
        // equals the frequent menu's id; with no loaded tree or no match, the frequent entry
        // itself is returned.
        if (workMenuList != null) {
            for (WorkMenuModel.ParentMenu parentMenu : workMenuList) {
                for (WorkMenuModel.ChildMenu childMenu : parentMenu.getList()) {
                    for (WorkMenuModel.WorkMenuItem item : childMenu.getList()) {
                        if (item.getId().equals(useful.getId())) {
                            return item;
                        }
                    }
                }
            }
        }
        return useful;
    }

    //显示没有链接菜单的提示弹窗
    private void showMenuDialog(WorkMenuModel.WorkMenuItem menuItem){
        // A new dialog is built for each click.
        new WorkMenuDialog(getActivity()).showDialog(menuItem);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
