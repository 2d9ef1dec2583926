/*
 * Builds the workbench menu tree from a flat list of menu entries fetched by the works repository,
 * and loads the frequently used menus. getWorkMenus links entries by parent id into four levels:
 * top menus with parent id 0, their child menus, work items, and, for items without a URL,
 * sub-items. Each level is sorted by its sort value. The tree goes to the view, and every work
 * item is also handed to the SearchUtil singleton. Both requests are bound to the lifecycle owner
 * and toast the server message on a non-zero code.
 */
package com.zenverix.tgzw.presenter;

import android.text.TextUtils;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.WorkContract;
import com.zenverix.tgzw.data.model.WorkMenuModel;
import com.zenverix.tgzw.data.repository.WorksRepository;
import com.zenverix.tgzw.data.response.UsefulWorkResponse;
import com.zenverix.tgzw.data.response.WorkMenuResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.SearchUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorkPresenter extends BasePresenter<WorkContract.WorkView>
        implements WorkContract.Presenter {

    private final WorksRepository worksRepository = new WorksRepository();

    public WorkPresenter(WorkContract.WorkView view) {
        super(view);
    }

    /**
     * Each level is found by scanning the whole data list again for entries whose parent id equals
     * the current node's id, so the work grows with the square of the list size at every level. An
     * entry whose parents do not lead back to a top menu within four levels never appears. For
     * example, A(id 1, parent 0, sort 2), B(id 2, parent 0, sort 1), C(id 3, parent 1), D(id 4,
     * parent 3, empty URL) and E(id 5, parent 4) give parent menus [B, A]. A holds child C, C
     * holds item D, and D holds sub-item E.
     */
    @Override
    public void getWorkMenus() {
        worksRepository.getWorkMenus(new BaseObserver<WorkMenuResponse>() {
            @Override
            public void onNext(WorkMenuResponse workMenuResponse) {
                if (workMenuResponse.getCode() == 0) {
                    // Collects every third-level work item across the whole tree in the order they
                    // are visited, unsorted, for SearchUtil.
                    List<WorkMenuModel.WorkMenuItem> items = new ArrayList<>();
                    List<WorkMenuModel.ParentMenu> parentMenus = new ArrayList<>();
                    List<WorkMenuResponse.DataBean> data = workMenuResponse.getData();
                    for (WorkMenuResponse.DataBean rootMenu : data) {
                        // Top menus are found by comparing the parent id with 0 as a number. Lower
                        // levels compare with equals against the id of their parent.
                        if (rootMenu.getParentId() == 0) {
                            WorkMenuModel.ParentMenu parentMenu = new WorkMenuModel.ParentMenu();
                            List<WorkMenuModel.ChildMenu> childMenus = new ArrayList<>();
                            parentMenu.setTitle(rootMenu.getName());
                            parentMenu.setSort(rootMenu.getSort());
                            // The empty child list is attached first and then filled and sorted in
                            // place, so the parent menu sees the final contents.
                            parentMenu.setList(childMenus);
                            // 添加二级菜单
                            for (WorkMenuResponse.DataBean rootChildMenu : data) {
                                if (rootChildMenu.getParentId().equals(rootMenu.getId())) {
                                    WorkMenuModel.ChildMenu childMenu = new WorkMenuModel.ChildMenu();
                                    List<WorkMenuModel.WorkMenuItem> workItems = new ArrayList<>();

                                    childMenu.setTitle(rootChildMenu.getName());
                                    childMenu.setSort(rootChildMenu.getSort());
                                    childMenu.setId(rootChildMenu.getId());
                                    childMenu.setParentId(rootChildMenu.getParentId());
                                    // As at the top level, the list is attached empty and then
                                    // filled and sorted in place below.
                                    childMenu.setList(workItems);

                                    // 添加item
                                    for (WorkMenuResponse.DataBean itemMenu : data) {
                                        if (itemMenu.getParentId().equals(rootChildMenu.getId())) {
                                            WorkMenuModel.WorkMenuItem item = new WorkMenuModel.WorkMenuItem();
                                            item.setTitle(itemMenu.getName());
                                            item.setId(itemMenu.getId());
                                            item.setParentId(itemMenu.getParentId());
                                            item.setUrl(itemMenu.getUrl());
                                            item.setIcon(itemMenu.getIcon());
                                            item.setSort(itemMenu.getSort());
                                            workItems.add(item);
                                            // Each item goes both into its child menu and into the
                                            // flat search list.
                                            items.add(item);
                                            // 判断是不处理二级列表
                                            if (TextUtils.isEmpty(item.getUrl())) {
                                                List<WorkMenuModel.WorkMenuItem.WorkMenuChildItem> childItems = new ArrayList<>();
                                                item.setList(childItems);
                                                // 处理二级列表
                                                for (WorkMenuResponse.DataBean childMenu2 : data) {
                                                    // Sub-items match against this item's id. Entries
                                                    // nested any deeper are not collected.
                                                    if (childMenu2.getParentId().equals(item.getId())) {
                                                        WorkMenuModel.WorkMenuItem.WorkMenuChildItem childItem =
                                                                new WorkMenuModel.WorkMenuItem.WorkMenuChildItem();
                                                        childItem.setTitle(childMenu2.getName());
                                                        childItem.setId(childMenu2.getId());
                                                        childItem.setParentId(childMenu2.getParentId());
                                                        childItem.setUrl(childMenu2.getUrl());
                                                        childItem.setIcon(childMenu2.getIcon());
                                                        childItem.setSort(childMenu2.getSort());
                                                        childItems.add(childItem);
                                                    }
                                                }
                                                // 排序
                                                Collections.sort(childItems, new Comparator<WorkMenuModel.WorkMenuItem.WorkMenuChildItem>() {
                                                    @Override
                                                    public int compare(WorkMenuModel.WorkMenuItem.WorkMenuChildItem left, WorkMenuModel.WorkMenuItem.WorkMenuChildItem right) {
                                                        return left.getSort().compareTo(right.getSort());
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // Sort values compare ascending via compareTo.
                                    // Collections.sort is stable, so entries with equal values
                                    // keep their data order.
                                    Collections.sort(workItems, new Comparator<WorkMenuModel.WorkMenuItem>() {
                                        @Override
                                        public int compare(WorkMenuModel.WorkMenuItem left, WorkMenuModel.WorkMenuItem right) {
                                            return left.getSort().compareTo(right.getSort());
                                        }
                                    });
                                    childMenus.add(childMenu);
                                }
                            }

                            // Child menus, and then top menus, are sorted the same way, each once
                            // its list is complete.
                            Collections.sort(childMenus, new Comparator<WorkMenuModel.ChildMenu>() {
                                @Override
                                public int compare(WorkMenuModel.ChildMenu left, WorkMenuModel.ChildMenu right) {
                                    return left.getSort().compareTo(right.getSort());
                                }
                            });
                            parentMenus.add(parentMenu);
                        }
                    }

                    Collections.sort(parentMenus, new Comparator<WorkMenuModel.ParentMenu>() {
                        @Override
                        public int compare(WorkMenuModel.ParentMenu left, WorkMenuModel.ParentMenu right) {
                            return left.getSort().compareTo(right.getSort());
                        }
                    });

                    // The view gets the sorted tree, and then the flat list built above is handed
                    // to the SearchUtil singleton. This happens only on code 0.
                    view.getWorkMenusSuccess(parentMenus);
                    SearchUtil.getInstance().setWorkItems(items);
                } else {
                    ToastUtil.showShortToast(workMenuResponse.getMsg());
                }
            }

            // Failures go only to the base observer, with no toast or view callback here.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, lifecycleOwner);
    }

    /**
     * The frequently used menus are forwarded as returned, with no reordering.
     */
    @Override
    public void getUsefulWorkMenus() {
        worksRepository.getUsefulWorkMenus(new BaseObserver<UsefulWorkResponse>() {
            @Override
            public void onNext(UsefulWorkResponse usefulWorkResponse) {
                if (usefulWorkResponse.getCode() == 0) {
                    view.getUsefulWorkMenusSuccess(usefulWorkResponse.getData());
                } else {
                    ToastUtil.showShortToast(usefulWorkResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, lifecycleOwner);
    }
}
