/*
 * Runs the account page, showing the user's avatar, name, post and current company from
 * AccountUtil. It also asks the presenter for the company list, which comes back through
 * loginSelect into companyList. Tapping the company icon shows that list in a dialog. Picking an
 * entry calls AccountUtil.switchCompany and restarts the login screen with the chosen company id
 * in a cleared task. The update row stays disabled while a version check is in flight until
 * checkUpdateSuc or checkUpdateFail turns it back on; the other rows just open their screens.
 */
package com.zenverix.tgzw.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPFragment;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.contract.UserInfoContract;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.CompanySelectResponse;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.presenter.UserInfoPresenter;
import com.zenverix.tgzw.ui.activity.CleanCacheActivity;
import com.zenverix.tgzw.ui.activity.FeedbackActivity;
import com.zenverix.tgzw.ui.activity.LoginActivity;
import com.zenverix.tgzw.ui.activity.ProtocolActivity;
import com.zenverix.tgzw.ui.activity.SettingsActivity;
import com.zenverix.tgzw.ui.adapter.LoginSelectAdapter;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.utils.VersionUtil;

import java.util.ArrayList;
import java.util.List;

import update.UpdateAppUtils;

public class UserInfoFragment extends MVPFragment<UserInfoContract.Presenter>
        implements UserInfoContract.UserInfoView {
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.iv_company_select)
    ImageView ivCompanySelect;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.ll_proposal)
    LinearLayout llProposal;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    /**
     * Makes the avatar load only on the first initData of this fragment instance; later calls keep
     * the picture already shown.
     */
    private boolean isFirstLoad = true;
    /**
     * Filled only by loginSelect and read by showDialog; before the presenter answers it is empty,
     * and the dialog then lists nothing.
     */
    private List<LoginResponse.DataBean.CompaniesBean> companyList = new ArrayList<LoginResponse.DataBean.CompaniesBean>();

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // 初始化升级组件
        UpdateAppUtils.init(getActivity());
        if (isFirstLoad) {
            // Glide.with(this) ties the request to this fragment's lifecycle, so it stops when the
            // fragment is destroyed.
            Glide.with(this).load(AccountUtil.getUserAvatar()).into(ivPortrait);

            isFirstLoad = false;
        }
        // 用户名字
        String  name= AccountUtil.getUserName();
        // An empty or missing name or post leaves whatever text the layout gave the view.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        // 用户职务
        String post = AccountUtil.getUserPost();
        if (!TextUtils.isEmpty(post)) {
            tvPost.setText(post);
        }
        //登录公司列表
        presenter.companySelect();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // 当前公司名字
        String cName = AccountUtil.getCompanyName();
        // Only null is skipped here, so an empty company name still clears the text.
        if (cName != null) {
            tvCompany.setText(cName);
        }
    }


    @OnClick(R.id.iv_company_select)
    public void onCompanySelect() {
        showDialog();
    }

    @OnClick(R.id.ll_update)
    public void onCheckUpdate() {
        presenter.checkUpdate(VersionUtil.getVerName(getActivity()));
        // 防止重复更新检查
        llUpdate.setClickable(false);
        llUpdate.setEnabled(false);
    }

    @OnClick(R.id.ll_proposal)
    public void onProposalClicked() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_clean)
    public void onCleanClicked() {
        Intent intent = new Intent(getActivity(), CleanCacheActivity.class);
        startActivity(intent);
    }

    /**
     * One handler serves both the user-info header and the setting row, so either opens
     * SettingsActivity.
     */
    @OnClick({R.id.rl_user_info, R.id.ll_setting})
    public void onSettingClicked() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.ll_protocol)
    public void onProtocolClicked() {
        Intent intent = new Intent(getActivity(), ProtocolActivity.class);
        startActivity(intent);
    }

    /**
     * 检查更新是否成功
     */
    @Override
    public void checkUpdateSuc(CheckUpdateResponse.DataBean dataBean) {
        if (dataBean != null && !dataBean.equals("")) {
            //如果有新版本
            if (dataBean.isUpdatable()) {
                // Reached when the server's isUpdatable flag is set; no version comparison happens
                // here, and the toast otherwise shows the locally installed version name.
                VersionUtil.showUpdateDialog(dataBean);
            } else {
                ToastUtil.showShortToast("当前已是最新版本：v" + VersionUtil.getVerName(getActivity()));
            }
            // 允许检查更新
            llUpdate.setClickable(true);
            llUpdate.setEnabled(true);
        }
    }

    /**
     * 获取新版本信息失败
     */
    @Override
    public void checkUpdateFail() {
        // 允许检查更新
        llUpdate.setClickable(true);
        llUpdate.setEnabled(true);
    }

    @Override
    public void loginSelect(List<CompanySelectResponse.DataBean> data) {
        // Cleared before the null check, so a null answer leaves the list empty instead of keeping
        // an older one.
        companyList.clear();
        if (data == null) {
            return;
        }

        // Each entry is copied field by field into the CompaniesBean type that LoginSelectAdapter
        // takes; for example, two companies in the response give two list entries in the same
        // order.
        for (CompanySelectResponse.DataBean datum : data) {
            LoginResponse.DataBean.CompaniesBean company = new LoginResponse.DataBean.CompaniesBean();
            company.setId(datum.getId());
            company.setName(datum.getName());
            company.setLogo(datum.getLogo());
            company.setIsAdmin(datum.isIsAdmin());
            companyList.add(company);
        }
    }

    public void showDialog() {
        // The false argument to customView keeps the dialog from wrapping the RecyclerView in a
        // scroll view, leaving the list to scroll by itself.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_login_select, false)
                .build();
        View customView = dialog.getCustomView();
        RecyclerView recyclerView = customView.findViewById(R.id.recycle_login_select);

        LoginSelectAdapter adapter = new LoginSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.replace(companyList);
        adapter.setListener(new BaseRecyclerAdapter.AdapterListener<LoginResponse.DataBean.CompaniesBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, LoginResponse.DataBean.CompaniesBean companiesBean) {
                AccountUtil.switchCompany();
                Intent intent = new Intent(getActivity(), LoginActivity.class)
                        .putExtra("BUNDLE_KEY_COMPANY_ID", companiesBean.getId());
                // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so
                // LoginActivity becomes the root and Back cannot return to this page under the old
                // company.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseRecyclerAdapter.ViewHolder holder, LoginResponse.DataBean.CompaniesBean companiesBean) {

            }
        });
        dialog.show();
    }
}
