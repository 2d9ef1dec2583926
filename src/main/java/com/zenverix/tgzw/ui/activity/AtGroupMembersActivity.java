/*
 * Reads the group's members inline while the screen is built, leaves out the member whose id is
 * AccountUtil.getUserId(), and lists the rest. A tap sets the result and closes the screen.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.ui.adapter.ReadMemberAdapter;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a member of a group (BUNDLE_KEY_GROUP_ID) to mention. The chosen member goes back as
 * RESULT_OK with his id under BUNDLE_KEY_GROUP_ID and his name under BUNDLE_KEY_GROUP_NAME, the
 * keys ChatGroupActivity reads.
 */
public class AtGroupMembersActivity extends BaseActivity {
    private String groupId;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // initWidget's member query needs groupId, so a missing bundle or an empty id returns
        // false here.
        if (bundle == null) return false;
        groupId = bundle.getString("BUNDLE_KEY_GROUP_ID");
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_at_group_members;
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
        List<User> members = new ArrayList<>();
        // The query runs inline in initWidget, and its result is filtered before the adapter sees
        // it.
        for (User user : new ChatRepository().loadSynchronizationMembers(groupId)) {
            // A member whose id equals AccountUtil.getUserId() is left out of the list.
            if (!user.getId().equals(AccountUtil.getUserId())) {
                members.add(user);
            }
        }
        ReadMemberAdapter adapter = new ReadMemberAdapter();
        adapter.setListener(new BaseRecyclerAdapter.AdapterListenerImpl<User>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, User user) {
                // setResult comes before finish, so the caller receives RESULT_OK with this data.
                // Leaving by btn_back sets no result, so the caller gets the default
                // RESULT_CANCELED.
                Intent data = new Intent();
                data.putExtra("BUNDLE_KEY_GROUP_ID", user.getId());
                data.putExtra("BUNDLE_KEY_GROUP_NAME", user.getName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.replace(members);
    }
}
