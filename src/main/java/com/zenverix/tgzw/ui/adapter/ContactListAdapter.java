/*
 * Shows a contact list with three kinds of row, chosen from each model's type: footer rows for
 * type 3, department rows for type 2 and user rows for any other type. getItemViewType returns a
 * layout id, and onCreateViewHolder switches on those same ids to build the matching holder, so
 * the two switches must change together. Each holder receives the adapter's click listener when it
 * is created and keeps the last bound model, so a click reports that row's current data.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.model.ContactModel;

/**
 * 联系人列表适配器
 */
public class ContactListAdapter extends BaseRecyclerAdapter<ContactModel> {

    /**
     * Read only when a user holder is created, so a listener set after holders exist does not
     * reach those holders.
     */
    OnUserClickListener onUserClickListener;
    OnDepartmentClickListener onDepartmentClickListener;

    /**
     * The layout id returned here is the type onCreateViewHolder receives. For example, a model
     * with type 2 yields item_contact_department and then a DepartmentTypeHolder.
     */
    @Override
    protected int getItemViewType(int position, ContactModel model) {
        switch (model.getType()) {
            case 3:
                return R.layout.item_contact_foot;
            case 2:
                return R.layout.item_contact_department;
            default:
                return R.layout.item_contact_user;
        }
    }

    /**
     * Any type that matches no case gets a user holder, matching the default branch above.
     */
    @Override
    protected BaseRecyclerAdapter.ViewHolder<ContactModel> onCreateViewHolder(View root, int type) {
        switch (type) {
            case R.layout.item_contact_foot:
                return new FootTypeHolder(root);
            case R.layout.item_contact_department:
                return new DepartmentTypeHolder(root, onDepartmentClickListener);
            default:
                return new UserTypeHolder(root, onUserClickListener);
        }
    }

    /**
     * Department row: shows the group name and passes the bound model to the department listener
     * when its frame is clicked.
     */
    static class DepartmentTypeHolder extends BaseRecyclerAdapter.ViewHolder<ContactModel> {
        @BindView(R.id.tv_name)
        TextView tvName;

        ContactModel data;
        OnDepartmentClickListener onDepartmentClickListener;

        public DepartmentTypeHolder(View itemView, OnDepartmentClickListener onDepartmentClickListener) {
            super(itemView);
            this.onDepartmentClickListener = onDepartmentClickListener;
        }

        @Override
        protected void onBind(ContactModel model, int position) {
            // Stored so that onContentClick reports the model last bound to this holder, since
            // RecyclerView reuses holders for other positions.
            this.data = model;
            tvName.setText(model.getGroupname());
        }

        @OnClick(R.id.fl_department)
        void onContentClick() {
            // With a null listener the click does nothing.
            if(onDepartmentClickListener != null) {
                onDepartmentClickListener.onDepartmentClick(data);
            }
        }
    }

    /**
     * User row: loads the avatar, shows the user name and an optional tag, and reports the bound
     * model to the user listener on click.
     */
    static class UserTypeHolder extends BaseRecyclerAdapter.ViewHolder<ContactModel> {
        @BindView(R.id.iv_avatar)
        ImageView portrait;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        ContactModel data;
        OnUserClickListener onUserClickListener;

        public UserTypeHolder(View root, OnUserClickListener onUserClickListener) {
            super(root);
            this.onUserClickListener = onUserClickListener;
        }

        @Override
        protected void onBind(ContactModel model, int position) {
            this.data = model;
            // Each bind starts a new avatar load into the reused image view, which replaces the
            // image from the row shown before.
            Glide.with(Application.getInstance()).load(model.getAvatar()).into(portrait);
            tvName.setText(model.getUsername());
            // A tag shows only for type 4 with a non-empty dept type. "全公司" gets the 全员 tag
            // whatever its dept type, "department" gets 部门 and any other type none.
            if (model.getType() == 4) {
                if(model.getDeptType() != null && !"".equals(model.getDeptType())) {
                    if("全公司".equals(model.getUsername())) {
                        tvTag.setText("全员");
                        tvTag.setVisibility(View.VISIBLE);
                        // Context.getColor(int) needs API 23 and Context.getDrawable(int) needs
                        // API 21.
                        tvTag.setTextColor(Application.getInstance().getColor(R.color.alertImportant));
                        tvTag.setBackground(Application.getInstance().getDrawable(R.drawable.bg_session_tag_all));
                    } else {
                        if("department".equals(model.getDeptType())) {
                            tvTag.setText("部门");
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setTextColor(Application.getInstance().getColor(R.color.colorAccent));
                            tvTag.setBackground(Application.getInstance().getDrawable(R.drawable.bg_session_tag_dep));
                        } else {
                            // The tag is hidden here and in the outer else branches because the
                            // holder may be reused from a row that showed a tag.
                            tvTag.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvTag.setVisibility(View.GONE);
                }
            } else {
                tvTag.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.fl_user)
        void onContentClick() {
            if(onUserClickListener != null) {
                onUserClickListener.onUserClick(data);
            }
        }
    }


    /**
     * Footer row: shows the total head count from model.getNum(). For example, a num of 12 renders
     * as 共12人.
     */
    static class FootTypeHolder extends BaseRecyclerAdapter.ViewHolder<ContactModel> {

        @BindView(R.id.tv_num_people)
        TextView tvNum;

        public FootTypeHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(ContactModel model, int position) {
            tvNum.setText("共" + model.getNum() + "人");
        }
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /**
     * Like setOnUserClickListener, this affects only department holders created after the call.
     */
    public void setOnDepartmentClickListener(OnDepartmentClickListener onDepartmentClickListener) {
        this.onDepartmentClickListener = onDepartmentClickListener;
    }

    /**
     * 用户点击监听器
     */
    public interface OnUserClickListener {
        void onUserClick(ContactModel data);
    }

    /**
     * 部门点击监听器
     */
    public interface OnDepartmentClickListener {
        /**
         * Receives the model bound to the clicked department row.
         */
        void onDepartmentClick(ContactModel data);
    }
}
