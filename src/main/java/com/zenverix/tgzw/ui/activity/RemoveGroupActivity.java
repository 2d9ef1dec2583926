/*
 * Loads a group's member list through RemoveGroupPresenter and shows it with an inner adapter over
 * the members field, which leaves out the signed-in user. In remove mode, taps toggle user ids in
 * checked, the adapter draws ticks from that list, and the submit button sends a copy of it. In
 * transfer mode the submit button is hidden, no ticks are drawn, and a tap opens a confirmation
 * that asks the presenter to transfer. Presenter results arrive through the view callbacks, which
 * move to the UI thread before they touch the list or finish the screen.
 */
package com.zenverix.tgzw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.RemoveGroupContract;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.presenter.RemoveGroupPresenter;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.InfoDialog;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * The members of a group other than oneself (BUNDLE_KEY_GROUP_ID). With BUNDLE_INTENT_TYPE
 * "remove" several can be ticked and removed; with "transfer" tapping one hands the group over to
 * them after a confirmation. Either success closes the screen with RESULT_OK.
 */
public class RemoveGroupActivity extends MVPActivity<RemoveGroupContract.Presenter>
        implements RemoveGroupContract.RemoveGroupView {
    private String groupId;
    /**
     * Fixed in initArgs, then read by the title, the submit button, the click handling and the row
     * binding.
     */
    private boolean transfer;
    /**
     * Rows shown by the adapter; replaced only in loadMemberSuccess.
     */
    private final List<User> members = new ArrayList<>();
    /**
     * Ids ticked in remove mode, in tap order. There are no duplicates, because a second tap
     * removes the id.
     */
    private final List<String> checked = new ArrayList<>();
    private MemberAdapter adapter;
    private Button btnSubmit;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) return false;
        groupId = bundle.getString("BUNDLE_KEY_GROUP_ID");
        // Only the exact value "transfer" selects transfer mode; a missing type or any other value
        // means remove mode.
        transfer = "transfer".equals(bundle.getString("BUNDLE_INTENT_TYPE"));
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new RemoveGroupPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_remove_group;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(transfer ? "转让群主" : "移除成员");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit = findViewById(R.id.btn_submit);
        // A transfer is made one tap at a time through the dialog, so the batch button is shown
        // only for removing.
        btnSubmit.setVisibility(transfer ? View.GONE : View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing nobody is refused here with a toast, without calling the presenter.
                if (checked.isEmpty()) {
                    ToastUtil.showShortToast("未选择成员");
                    return;
                }
                // A copy is passed so that ticks changed while the request runs cannot alter the
                // list already sent.
                presenter.removeMember(groupId, new ArrayList<>(checked));
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter();
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter answers through loadMemberSuccess; the list stays empty until then.
        presenter.loadMember(groupId);
    }

    private void onMemberClick(final User user) {
        if (transfer) {
            new InfoDialog(this)
                    .setTitle("转让群主")
                    .setMessage("确定将群主转让给" + user.getName() + "吗？")
                    .setPositiveButtonText("确定")
                    .setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            // Runs only after the positive button is pressed; cancelling leaves
                            // the group as it is.
                            presenter.transferGroup(groupId, user.getId());
                        }
                    })
                    .setNegativeButtonText("取消")
                    .show();
        } else {
            // remove returns false when the id was not ticked, and then the same tap adds it.
            // Starting empty, tapping A gives [A] and the label "移除(1)"; tapping A again gives []
            // and the plain "移除".
            if (!checked.remove(user.getId())) {
                checked.add(user.getId());
            }
            btnSubmit.setText(checked.isEmpty() ? "移除" : "移除(" + checked.size() + ")");
            // Every row is rebound so that the tick icons follow checked.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMemberSuccess(final List<User> data) {
        // The list and the adapter are changed only on the UI thread, whichever thread the
        // presenter calls from.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                // Cleared first, so a repeated load replaces the list instead of appending to it.
                members.clear();
                for (User user : data) {
                    // The signed-in user is left out, so nobody can remove themselves or transfer
                    // the group to themselves.
                    if (!user.getId().equals(AccountUtil.getUserId())) {
                        members.add(user);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void removeMemberSuccess() {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                ToastUtil.showShortToast("移除成功");
                // RESULT_OK tells the opening screen that the removal went through.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void transferGroupSuccess() {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                ToastUtil.showShortToast("转让成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private class MemberAdapter extends RecyclerView.Adapter<MemberHolder> {

        @NonNull
        @Override
        public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows reuse item_forward_new, which must contain iv_check, iv_avatar and tv_name for
            // MemberHolder.
            return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_new, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
            final User user = members.get(position);
            holder.tvName.setText(user.getName());
            Glide.with(RemoveGroupActivity.this).load(user.getAvatar()).into(holder.ivAvatar);
            // In transfer mode the tick is hidden. In remove mode it shows on or off depending on
            // whether checked holds the id.
            if (transfer) {
                holder.ivCheck.setVisibility(View.GONE);
            } else {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(checked.contains(user.getId())
                        ? R.drawable.contacts_check_on : R.drawable.contacts_check_off);
            }
            // A new listener is set on each bind, so a recycled row acts on the user it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMemberClick(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {
        final ImageView ivCheck;
        final ImageView ivAvatar;
        final TextView tvName;

        MemberHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
