/*
 * Adapter for choosing a company, built on BaseRecyclerAdapter. Every item uses one layout, and
 * each row holder shows a company's name and logo.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.data.response.LoginResponse;

/**
 * Lists the companies an account belongs to: logo and name per row.
 */
public class LoginSelectAdapter extends BaseRecyclerAdapter<LoginResponse.DataBean.CompaniesBean> {

    @Override
    protected int getItemViewType(int position, LoginResponse.DataBean.CompaniesBean companiesBean) {
        // Returns the same layout id for every item, so all rows are one view type.
        return R.layout.item_login_select;
    }

    @Override
    protected ViewHolder<LoginResponse.DataBean.CompaniesBean> onCreateViewHolder(View root, int viewType) {
        return new CompanyViewHolder(root);
    }

    static class CompanyViewHolder extends ViewHolder<LoginResponse.DataBean.CompaniesBean> {
        @BindView(R.id.iv_company_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_company_name)
        TextView tvName;

        CompanyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(LoginResponse.DataBean.CompaniesBean companiesBean, int position) {
            tvName.setText(companiesBean.getName());
            // The default logo shows while loading and when the load fails, so a reused row never
            // keeps the previous company's logo.
            Glide.with(itemView.getContext())
                    .load(companiesBean.getLogo())
                    .placeholder(R.drawable.ic_company_logo)
                    .error(R.drawable.ic_company_logo)
                    .into(ivLogo);
        }
    }
}
