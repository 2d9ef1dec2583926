/*
 * Chooses one of three paths at start. A company id from the bundle calls switchCompany at once, a
 * stored login opens MainActivity, and otherwise the screen waits for the login button. The
 * presenter answers through loginSuccess, which opens MainActivity marked as a fresh login. It may
 * instead answer through loginSelect with a list of companies; the picked company's id is then
 * kept and switchCompany is called.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.contract.LoginContract;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.presenter.LoginPresenter;
import com.zenverix.tgzw.ui.adapter.LoginSelectAdapter;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.List;

/**
 * The launcher. A kept session goes straight on to MainActivity; a company id in the bundle (sent
 * on a company switch) signs in to that company; otherwise account and password are asked for.
 */
public class LoginActivity extends MVPActivity<LoginContract.Presenter> implements LoginContract.LoginView {
    /**
     * Both fields are filled by Butter Knife from the layout.
     */
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * null while no company is chosen.
     */
    private String companyId;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // An empty id is treated as absent, so companyId stays null.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("BUNDLE_KEY_COMPANY_ID"))) {
            companyId = bundle.getString("BUNDLE_KEY_COMPANY_ID");
        }
        // Always true: the screen also opens without any arguments.
        return true;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // A company switch takes precedence over a kept session.
        if (companyId != null) {
            presenter.switchCompany(companyId);
        } else if (AccountUtil.isLogin()) {
            // An empty type marks a resumed session, as opposed to "login" after signing in.
            startMain("");
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        // The account is trimmed but the password is not, so spaces in a password are kept;
        // companyId is null unless a company was given or picked.
        presenter.login(etAccount.getText().toString().trim(), etPassword.getText().toString(), companyId);
    }

    @Override
    public void loginSuccess() {
        // The loading dialog is closed before leaving the screen.
        dismissLoadingDialog();
        startMain("login");
    }

    @Override
    public void loginSelect(List<LoginResponse.DataBean.CompaniesBean> company) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_login_select, false)
                .build();
        View customView = dialog.getCustomView();
        RecyclerView recyclerView = customView.findViewById(R.id.recycle_login_select);

        LoginSelectAdapter adapter = new LoginSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.replace(company);
        adapter.setListener(new BaseRecyclerAdapter.AdapterListenerImpl<LoginResponse.DataBean.CompaniesBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, LoginResponse.DataBean.CompaniesBean companiesBean) {
                dialog.dismiss();
                // Kept so that a later login click sends this company too.
                companyId = companiesBean.getId();
                presenter.switchCompany(companyId);
            }
        });
        dialog.show();
    }

    private void startMain(String intentType) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("BUNDLE_INTENT_TYPE", intentType);
        startActivity(intent);
        // Finishes so that going back from MainActivity does not return to the login screen.
        finish();
    }
}
