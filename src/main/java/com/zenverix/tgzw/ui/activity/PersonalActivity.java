/*
 * Builds a person's card from the intent extras and the local contact store. initArgs keeps the id
 * and the optional name. initWidget looks up the user and fills in the avatar, description and
 * department, then sets the name and wires the send button. A locally stored name replaces the one
 * passed in, and that final name is also what the chat screen receives.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.data.db.Department;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.DepartmentUtil;

/**
 * A person's card (BUNDLE_KEY_USER_ID, optional BUNDLE_KEY_USER_NAME): avatar, name, post and
 * department from the local contacts, and a button that opens the one-to-one chat. The button is
 * hidden on one's own card.
 */
public class PersonalActivity extends BaseActivity {
    private String userId;
    private String userName;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing bundle or an empty user id makes initArgs report failure.
        if (bundle == null) return false;
        userId = bundle.getString("BUNDLE_KEY_USER_ID");
        userName = bundle.getString("BUNDLE_KEY_USER_NAME");
        return !TextUtils.isEmpty(userId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvDepartment = findViewById(R.id.tv_department);
        View btnSend = findViewById(R.id.btn_send_message);

        // When the id is not in the local store, the card shows only the name passed in, which may
        // be null, and leaves avatar, description and department as the layout has them.
        User user = UserHelper.findFromLocalById(userId);
        if (user != null) {
            userName = user.getName();
            Glide.with(this).load(user.getAvatar()).into(ivAvatar);
            tvDesc.setText(user.getDesc());
            // A blank department id skips the lookup, and an id with no local department leaves
            // the field unchanged.
            Department department = TextUtils.isEmpty(user.getDeptId()) ? null : DepartmentUtil.findFromLocal(user.getDeptId());
            if (department != null) {
                tvDepartment.setText(department.getDeptName());
            }
        }
        tvName.setText(userName);

        // Matching the signed-in user's id hides the button on one's own card. Its listener is
        // still set below, but the button cannot be tapped while it is gone.
        if (userId.equals(AccountUtil.getUserId())) {
            btnSend.setVisibility(View.GONE);
        }
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalActivity.this, ChatUserActivity.class);
                intent.putExtra("BUNDLE_KEY_RECEIVER_ID", userId);
                intent.putExtra("BUNDLE_KEY_RECEIVER_NAME", userName);
                startActivity(intent);
                // The card closes after starting the chat, so pressing back in the chat does not
                // return to it.
                finish();
            }
        });
    }
}
