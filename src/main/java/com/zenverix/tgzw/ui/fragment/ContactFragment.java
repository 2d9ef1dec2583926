/*
 * Contact list that starts at the top department stored locally. initData asks the presenter for
 * that department's entries, and loadMailListSuccess hands them to the adapter on the UI thread.
 * Clicks on a department or a user open another activity only when the id is found in local data.
 */
package com.zenverix.tgzw.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPFragment;
import com.zenverix.tgzw.baselibrary.widget.EmptyView;
import com.zenverix.tgzw.contract.ContactContract;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.data.model.ContactModel;
import com.zenverix.tgzw.presenter.ContactPresenter;
import com.zenverix.tgzw.ui.activity.ChatGroupActivity;
import com.zenverix.tgzw.ui.activity.ContactSearchActivity;
import com.zenverix.tgzw.ui.activity.DepartmentActivity;
import com.zenverix.tgzw.ui.activity.PersonalActivity;
import com.zenverix.tgzw.ui.adapter.ContactListAdapter;
import com.zenverix.tgzw.utils.DepartmentUtil;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * 通讯录列表
 */
public class ContactFragment extends MVPFragment<ContactContract.Presenter>
    implements ContactContract.ContactView {

  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.empty)
  EmptyView empty;

  /**
   * The top department found on the first successful load.
   */
  private Department department;
  /**
   * Set to false only once a top department exists and its load has started. Until then, every
   * initData tries again.
   */
  private boolean isFirstLoad = true;
  private List<ContactModel> contactModelList;
  private ContactListAdapter contactListAdapter;

  @Override
  protected void initWidget(View root) {
    super.initWidget(root);
    initRecyclerView();
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false);
    recycler.setLayoutManager(layoutManager);
    contactListAdapter = new ContactListAdapter();
    recycler.setAdapter(contactListAdapter);

    contactListAdapter
        .setOnDepartmentClickListener(new ContactListAdapter.OnDepartmentClickListener() {
          @Override
          public void onDepartmentClick(ContactModel contactModel) {
            // Opens the department screen only if the department is stored locally; otherwise the
            // click does nothing.
            if (DepartmentUtil.findFromLocal(contactModel.getDeptid()) != null) {
              Intent intent = new Intent(getActivity(), DepartmentActivity.class);
              intent.putExtra("BUNDLE_KEY_DEPARTMENT_ID", contactModel.getDeptid());
              intent.putExtra("BUNDLE_KEY_DEPARTMENT_NAME", contactModel.getGroupname());
              startActivity(intent);
            }
          }
        });

    contactListAdapter.setOnUserClickListener(new ContactListAdapter.OnUserClickListener() {
      @Override
      public void onUserClick(ContactModel contactModel) {
        // The id is checked against users first, then against groups. A user opens the personal
        // screen and a group opens group chat; an id found in neither does nothing.
        if (UserHelper.findFromLocalById(contactModel.getId()) != null) {
          Intent intent = new Intent(getActivity(), PersonalActivity.class);
          intent.putExtra("BUNDLE_KEY_USER_ID", contactModel.getId());
          intent.putExtra("BUNDLE_KEY_USER_NAME", contactModel.getUsername());
          startActivity(intent);
        } else if (GroupHelper.findFromLocalById(contactModel.getId()) != null) {
          Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
          intent.putExtra("BUNDLE_KEY_RECEIVER_ID", contactModel.getId());
          intent.putExtra("BUNDLE_KEY_RECEIVER_NAME", contactModel.getUsername());
          startActivity(intent);
        }

      }
    });
  }

  @Override
  protected void initData() {
    super.initData();
    contactModelList = new ArrayList<>();
    // Later calls skip the load, so the list is fetched at most once per fragment instance.
    if (isFirstLoad) {
      department = DepartmentUtil.findTopLocal();
      if (department != null) {
        presenter.loadMailList(department.getId());
        isFirstLoad = false;
      }
    }
  }

  @OnClick(2131296638)
  public void onImSearchClicked() {
    // Opens the contact search screen.
    Intent intent = new Intent(getActivity(), ContactSearchActivity.class);
    startActivity(intent);
  }

  @Override
  protected BaseContract.Presenter initPresenter() {
    return new ContactPresenter(this);
  }

  @Override
  public void loadMailListSuccess(List<ContactModel> users) {
    //切换到UI线程
    Run.onUiAsync(new Action() {
      @Override
      public void call() {
        contactListAdapter.replace(users);
      }
    });
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_contact_new;
  }

}
