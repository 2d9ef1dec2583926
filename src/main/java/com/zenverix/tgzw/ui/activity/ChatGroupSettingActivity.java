/*
 * Group settings screen that reads its group from the local database and keeps in step with later
 * database changes. initArgs looks up the group row by the passed id, and initWidget, via
 * showGroup, relies on that row being set before it runs. initData registers one Group listener
 * and one GroupMember listener and asks the presenter for the member list, which comes back
 * through loadMembersSuccess. A saved Group row re-renders the header, a deleted one finishes the
 * screen, and any change to this group's members reloads the whole list. onDestroy unregisters
 * both listeners.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.contract.ChatGroupSettingContract;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.presenter.ChatGroupSettingPresenter;
import com.zenverix.tgzw.ui.adapter.ReadMemberAdapter;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.InfoDialog;

import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * Settings of one group (BUNDLE_KEY_GROUP_ID): its members, adding members (PullGroupActivity in
 * "group" mode), removing members and handing over ownership (RemoveGroupActivity, owner only),
 * renaming, muting, searching the chat, leaving and dissolving (owner only). The results come
 * back through the database (the hub syncs the group), which this screen watches; when the group
 * is deleted locally the screen closes.
 */
public class ChatGroupSettingActivity extends MVPActivity<ChatGroupSettingContract.Presenter>
        implements ChatGroupSettingContract.ChatGroupSettingView {
    /**
     * Request code for PullGroupActivity; onActivityResult checks it together with that screen's
     * own result code of 200.
     */
    private static final int REQUEST_ADD_MEMBERS = 1;
    /**
     * Request code shared by the remove and transfer modes of RemoveGroupActivity, so both answers
     * are handled the same way.
     */
    private static final int REQUEST_REMOVE_MEMBERS = 2;

    /**
     * Non-empty once initArgs succeeds; every listener compares incoming rows against it.
     */
    private String groupId;
    /**
     * Current group row, set from the local lookup and replaced by each matching save from the
     * Group listener.
     */
    private Group group;
    private TextView tvTitle;
    private TextView tvGroupName;
    private TextView tvMemberCount;
    private Switch swNotify;
    private View llRemoveMember;
    private View llTransferOwner;
    private View btnDissolve;
    private View btnQuit;
    private ReadMemberAdapter memberAdapter;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initData registered.
     */
    private DbHelper.ChangedListener<Group> groupListener;
    private DbHelper.ChangedListener<GroupMember> memberListener;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Every failed check returns false: a missing bundle, an empty id, or a group that isn't
        // stored locally.
        if (bundle == null) return false;
        groupId = bundle.getString("BUNDLE_KEY_GROUP_ID");
        if (TextUtils.isEmpty(groupId)) return false;
        // Local lookup only: a group that was never synced counts as not found.
        group = GroupHelper.findFromLocalById(groupId);
        if (group == null) {
            ToastUtil.showShortToast("群已解散");
            return false;
        }
        return true;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ChatGroupSettingPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_group_setting;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvTitle = findViewById(R.id.tv_title);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvMemberCount = findViewById(R.id.tv_member_count);
        swNotify = findViewById(R.id.sw_notify);
        llRemoveMember = findViewById(R.id.ll_remove_member);
        llTransferOwner = findViewById(R.id.ll_transfer_owner);
        btnDissolve = findViewById(R.id.btn_dissolve);
        btnQuit = findViewById(R.id.btn_quit);

        RecyclerView rvMembers = findViewById(R.id.rv_members);
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new ReadMemberAdapter();
        // Tapping a member opens that user's profile, passing both id and name.
        memberAdapter.setListener(new BaseRecyclerAdapter.AdapterListenerImpl<User>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, User user) {
                Intent intent = new Intent(ChatGroupSettingActivity.this, PersonalActivity.class);
                intent.putExtra("BUNDLE_KEY_USER_ID", user.getId());
                intent.putExtra("BUNDLE_KEY_USER_NAME", user.getName());
                startActivity(intent);
            }
        });
        rvMembers.setAdapter(memberAdapter);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding members goes through PullGroupActivity in "group" mode, scoped to this group.
        findViewById(R.id.ll_add_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatGroupSettingActivity.this, PullGroupActivity.class);
                intent.putExtra("BUNDLE_INTENT_TYPE", "group");
                intent.putExtra("BUNDLE_KEY_GROUP_ID", groupId);
                startActivityForResult(intent, REQUEST_ADD_MEMBERS);
            }
        });
        // Remove and transfer open the same screen and differ only in the mode string.
        llRemoveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRemoveGroup("remove");
            }
        });
        llTransferOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRemoveGroup("transfer");
            }
        });
        findViewById(R.id.ll_group_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog();
            }
        });
        // All three searches are scoped to this group with receiver type "group".
        findViewById(R.id.ll_search_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(ChatHistorySearchActivity.class);
            }
        });
        findViewById(R.id.ll_search_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(ChatFilesSearchActivity.class);
            }
        });
        findViewById(R.id.ll_search_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(ChatPhotoSearchActivity.class);
            }
        });
        // The confirm button only calls the presenter; the screen closes later, when the Group
        // listener sees this group deleted.
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(ChatGroupSettingActivity.this)
                        .setTitle("退出群聊")
                        .setMessage("确定退出该群聊吗？")
                        .setPositiveButtonText("确定")
                        .setPositiveButtonClick(new DialogButtonListener() {
                            @Override
                            public void onButtonClick() {
                                presenter.quitGroup(groupId);
                            }
                        })
                        .setNegativeButtonText("取消")
                        .show();
            }
        });
        btnDissolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(ChatGroupSettingActivity.this)
                        .setTitle("解散群聊")
                        .setMessage("确定解散该群聊吗？")
                        .setPositiveButtonText("确定")
                        .setPositiveButtonClick(new DialogButtonListener() {
                            @Override
                            public void onButtonClick() {
                                presenter.dissolveGroup(groupId);
                            }
                        })
                        .setNegativeButtonText("取消")
                        .show();
            }
        });
        // Runs last, because it writes to the views found above.
        showGroup();
    }

    @Override
    protected void initData() {
        super.initData();
        // Database callbacks do UI work only inside Run.onUiAsync, so it runs on the main thread
        // whichever thread saved the row.
        groupListener = new DbHelper.ChangedListener<Group>() {
            @Override
            public void onDataSave(Group... models) {
                // Rows of other groups are ignored; each matching row in a batch posts its own
                // re-render.
                for (final Group model : models) {
                    if (groupId.equals(model.getId())) {
                        Run.onUiAsync(new Action() {
                            @Override
                            public void call() {
                                group = model;
                                showGroup();
                            }
                        });
                    }
                }
            }

            @Override
            public void onDataDelete(Group... models) {
                for (Group model : models) {
                    if (groupId.equals(model.getId())) {
                        Run.onUiAsync(new Action() {
                            @Override
                            public void call() {
                                finish();
                            }
                        });
                    }
                }
            }
        };
        // Saves and deletes both trigger a full reload instead of patching the adapter.
        memberListener = new DbHelper.ChangedListener<GroupMember>() {
            @Override
            public void onDataSave(GroupMember... models) {
                reloadMembers(models);
            }

            @Override
            public void onDataDelete(GroupMember... models) {
                reloadMembers(models);
            }
        };
        // Listeners are added before the first load, so a member change saved while that load runs
        // still causes a reload.
        DbHelper.addChangedListener(Group.class, groupListener);
        DbHelper.addChangedListener(GroupMember.class, memberListener);
        presenter.loadMembers(groupId);
    }

    /**
     * Posts at most one reload per batch: the method returns at the first row of this group. For
     * example, a batch of three members of this group plus one of another group gives one
     * loadMembers call.
     */
    private void reloadMembers(GroupMember... models) {
        for (GroupMember model : models) {
            if (groupId.equals(model.getGroupId())) {
                Run.onUiAsync(new Action() {
                    @Override
                    public void call() {
                        // The posted action can run after the screen has started finishing, so it
                        // checks before querying again.
                        if (presenter != null && !isFinishing()) {
                            presenter.loadMembers(groupId);
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * Shows the name, the mute switch and the owner-only entries of the current group row.
     */
    private void showGroup() {
        tvTitle.setText(group.getName());
        tvGroupName.setText(group.getName());
        // A null logged-in user id counts as not the owner.
        boolean owner = AccountUtil.getUserId() != null && AccountUtil.getUserId().equals(group.getOwnerId());
        // A department's group follows the org chart: nobody leaves or dissolves it here.
        boolean department = "department".equals(group.getType());
        llRemoveMember.setVisibility(owner ? View.VISIBLE : View.GONE);
        llTransferOwner.setVisibility(owner ? View.VISIBLE : View.GONE);
        // An owner of a department group sees remove and transfer but neither dissolve nor quit; a
        // non-owner of an ordinary group sees only quit.
        btnDissolve.setVisibility(owner && !department ? View.VISIBLE : View.GONE);
        btnQuit.setVisibility(department ? View.GONE : View.VISIBLE);
        // The switch is "do not disturb": on when the group does not notify.
        swNotify.setOnCheckedChangeListener(null);
        swNotify.setChecked(!group.isNotify());
        swNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means mute, so quitMessage is called; unchecked calls remindMessage.
                if (isChecked) {
                    presenter.quitMessage(groupId);
                } else {
                    presenter.remindMessage(groupId);
                }
            }
        });
    }

    /**
     * The name is trimmed before checking. An empty result shows a toast, an unchanged name sends
     * nothing, and a new name goes to the presenter; the title updates only when the saved row
     * comes back through the Group listener.
     */
    private void showRenameDialog() {
        final EditText editText = new EditText(this);
        editText.setId(R.id.et_group_name);
        editText.setText(group.getName());
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(this)
                .setTitle("修改群名称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showShortToast("群名称不能为空");
                    } else if (!name.equals(group.getName())) {
                        presenter.changeGroupName(groupId, name);
                    }
                })
                .show();
    }

    /**
     * The mode string tells RemoveGroupActivity whether it removes members or transfers ownership.
     */
    private void startRemoveGroup(String mode) {
        Intent intent = new Intent(this, RemoveGroupActivity.class);
        intent.putExtra("BUNDLE_KEY_GROUP_ID", groupId);
        intent.putExtra("BUNDLE_INTENT_TYPE", mode);
        startActivityForResult(intent, REQUEST_REMOVE_MEMBERS);
    }

    /**
     * The receiver id and type are the arguments all three search screens require in their
     * initArgs.
     */
    private void startSearch(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("BUNDLE_KEY_RECEIVER_ID", groupId);
        intent.putExtra("BUNDLE_KEY_RECEIVER_TYPE", "group");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PullGroupActivity answers 200 after adding; RemoveGroupActivity answers RESULT_OK.
        if ((requestCode == REQUEST_ADD_MEMBERS && resultCode == 200)
                || (requestCode == REQUEST_REMOVE_MEMBERS && resultCode == RESULT_OK)) {
            presenter.loadMembers(groupId);
        }
    }

    @Override
    public void loadMembersSuccess(final List<User> users) {
        // The list replaces the adapter's contents, and the count comes from its size: five users
        // show "群成员(5)".
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                memberAdapter.replace(users);
                tvMemberCount.setText("群成员(" + users.size() + ")");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a screen destroyed before initData registered the listeners.
        if (groupListener != null) {
            DbHelper.removeChangedListener(Group.class, groupListener);
        }
        if (memberListener != null) {
            DbHelper.removeChangedListener(GroupMember.class, memberListener);
        }
        super.onDestroy();
    }
}
