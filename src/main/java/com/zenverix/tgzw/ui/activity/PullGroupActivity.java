/*
 * Lets the user pick contacts, then either creates a group chat or adds them to an existing group,
 * depending on the intent type passed in. The presenter loads contacts for groupId and reports
 * back through loadContactSuccess. That method sorts them on the UI thread and hands them to
 * initSort, which builds the adapter, the letter index and the pinyin list. Taps on rows go
 * through multipleChoice, which keeps the users list and the avatar strip in menuLinearLayout in
 * step. The submit button sends the selected ids to the presenter, and its success callbacks close
 * the screen.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.contract.PullGroupContract;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.model.ChatGroupModel;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.presenter.PullGroupPresenter;
import com.zenverix.tgzw.ui.adapter.ForwardNewAdapter;
import com.zenverix.tgzw.ui.widget.indexBar.cn.CNPinyin;
import com.zenverix.tgzw.ui.widget.indexBar.cn.CNPinyinFactory;
import com.zenverix.tgzw.ui.widget.indexBar.search.CharIndexView;
import com.zenverix.tgzw.ui.widget.indexBar.stickyheader.StickyHeaderDecoration;
import com.zenverix.tgzw.utils.ToastUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

public class PullGroupActivity extends MVPActivity<PullGroupContract.Presenter> implements PullGroupContract.PullGroupView {

    @BindView(R.id.menuLinearLayout)
    LinearLayout menuLinearLayout;
    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;
    @BindView(R.id.iv_main)
    CharIndexView indexView;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Pinyin-wrapped contacts in sorted order; the adapter, the sticky headers and the letter
     * index all read row positions from this list.
     */
    private ArrayList<CNPinyin<ChatGroupModel>> contactList = new ArrayList<>();
    private ForwardNewAdapter forwardAdapter;
    /**
     * Contacts from the latest load, sorted by name; loadContactSuccess replaces this reference
     * with the list the presenter delivered.
     */
    private List<ChatGroupModel> forwards = new ArrayList<>();
    private ContactRepository contactRepository;
    private List<User> commons;
    /**
     * Users currently selected, in tap order; multipleChoice adds and removes entries, and the
     * size of this list drives the submit button label and the empty-selection check.
     */
    private List<User> users;
    /**
     * Target group for loadContact and addGroupMembers; it may be null, since initArgs only
     * requires intentType.
     */
    private String groupId;
    /**
     * Chooses the submit action: "main" creates a group, and "group" adds members to groupId.
     */
    private String intentType;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null)
            return false;

        intentType = bundle.getString("BUNDLE_INTENT_TYPE");
        groupId = bundle.getString("BUNDLE_KEY_GROUP_ID");
        // The screen opens only when intentType is non-empty; groupId is read but not checked.
        return !TextUtils.isEmpty(intentType);
    }

    @Override
    protected void initData() {
        super.initData();
        contactRepository = new ContactRepository();
        commons = new ArrayList<>();
        users = new ArrayList<>();
        // The search watcher below uses forwardAdapter, which initSort creates only after this
        // load reports back; initSort then filters by what the shown search box holds.
        presenter.loadContact(groupId);

        // Filtering runs on every keystroke; until the first load has built forwardAdapter, typing
        // only toggles the clear icon.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (forwardAdapter != null) {
                    forwardAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.iv_clear)
    public void onClearClicked() {
        // Setting empty text fires the watcher, which clears the filter and hides this icon.
        etSearch.setText("");
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btn_search_back)
    public void onSearchBackClicked() {
        // Leaving search drops the filter so the full list shows again, then hides the keyboard.
        llTop.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        if (forwardAdapter != null) {
            forwardAdapter.getFilter().filter("");
        }
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @OnClick(R.id.im_search)
    public void onSearchClicked() {
        llTop.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        // Clearing the box here resets, through the watcher, any filter left from an earlier
        // search.
        etSearch.setText("");
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard for the focused box when it is hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        // Nothing is sent with an empty selection; a toast says no contact was chosen.
        if (users.size() == 0) {
            ToastUtil.showShortToast("未选择联系人");
            return;
        }

        // Only ids go to the presenter; for example, two selected users give a two-id list.
        List<String> list = new ArrayList<>();

        for (User user : users) {
            list.add(user.getId());
        }

        // The button stays disabled until a success callback enables it again, which blocks double
        // submits; an intent type other than "main" or "group" sends nothing.
        if ("main".equals(intentType)) {
            btnSubmit.setEnabled(false);
            presenter.pullGroup(list);
        } else if ("group".equals(intentType)) {
            btnSubmit.setEnabled(false);
            presenter.addGroupMembers(groupId, list);
        }
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new PullGroupPresenter(this);
    }

    @Override
    public void loadContactSuccess(final List<ChatGroupModel> users) {
        // The old list is emptied at once, but the new one is sorted and installed on the UI
        // thread; inside, users means the parameter, not the selection field of the same name.
        forwards.clear();

        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                //根据首字母排序
                Collections.sort(users, new Comparator<ChatGroupModel>() {
                    @Override
                    public int compare(ChatGroupModel o1, ChatGroupModel o2) {
                        String name1 = o1.getName();
                        String name2 = o2.getName();
                        // Names are compared with Chinese-locale collation, so they follow that
                        // locale's ordering rules rather than raw char values.
                        Collator instance = Collator.getInstance(Locale.CHINESE);
                        return instance.compare(name1, name2);
                    }
                });

                forwards = users;
                initSort();
            }
        });
    }

    @Override
    public void pullGroupSuccess() {
        ToastUtil.showShortToast("创建成功");
        btnSubmit.setEnabled(true);
        finish();
    }

    @Override
    public void addGroupMembersSuccess() {
        ToastUtil.showShortToast("添加成功");
        btnSubmit.setEnabled(true);
        // The result code 200 reports the member addition to whichever screen started this one for
        // a result.
        setResult(200);
        finish();
    }

    /**
     * Sets up the list around contactList (layout manager, letter index, adapter, sticky headers,
     * row clicks), then fills and sorts contactList and redraws.
     */
    private void initSort() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerGroup.setLayoutManager(manager);
        indexView.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char charIndex) {
                // Jumps to the first row whose first character matches the touched letter and puts
                // it at the top; touching 'C' scrolls to the first entry starting with 'C', and a
                // letter with no entries leaves the list where it is.
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getFirstChar() == charIndex) {
                        manager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String charIndex) {
                // A null letter hides the large-letter overlay; any other letter shows it.
                if (charIndex == null) {
                    tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText(charIndex);
                }
            }
        });
        forwardAdapter = new ForwardNewAdapter(contactList, forwards, this);
        recyclerGroup.setAdapter(forwardAdapter);
        recyclerGroup.addItemDecoration(new StickyHeaderDecoration(forwardAdapter));
        forwardAdapter.notifyAdapter(true);
        forwardAdapter.setOnItemClick(new ForwardNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatGroupModel model, int position) {
                multipleChoice(model, position);
            }
        });
        // contactList is filled and sorted after the adapter was created with it;
        // notifyDataSetChanged then redraws the rows.
        contactList.addAll(CNPinyinFactory.createCNPinyinList(forwards));
        Collections.sort(contactList);
        forwardAdapter.notifyDataSetChanged();
        if (llSearch.getVisibility() == View.VISIBLE) {
            forwardAdapter.getFilter().filter(etSearch.getText());
        }
    }

    /**
     * 点击效果
     */
    private void multipleChoice(ChatGroupModel model, int position) {
        // multipleChoose runs first, and the model's isCheck value read afterwards decides whether
        // this tap adds or removes the user.
        forwardAdapter.multipleChoose(model);
        // The row model is mapped to its stored User through the repository by id.
        User user = contactRepository.findUser(model.getId());
        if (model.isCheck()) {
            // The user is added before showCheckImage so the button count already includes it.
            users.add(user);
            showCheckImage(user);
        } else {
            users.remove(user);
            deleteImage(user);
        }
    }

    /**
     * 显示选中
     */
    private void showCheckImage(User user) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_header, null);
        ImageView ivAvatar = inflate.findViewById(R.id.iv_avatar);
        // The tag is the user id, which deleteImage uses to find and remove this avatar.
        inflate.setTag(user.getId());
        Glide.with(Application.getInstance())
                .load(user.getAvatar())
                .into(ivAvatar);
        menuLinearLayout.addView(inflate);
        // The label shows the selection size; three selected users give 确定(3).
        btnSubmit.setText(users.size() > 0 ? "确定(" + users.size() + ")" : "确定");
    }

    /**
     * 删除选中
     */
    private void deleteImage(User user) {
        View view = menuLinearLayout.findViewWithTag(user.getId());
        menuLinearLayout.removeView(view);
        // Once the last user is removed, the label falls back to plain 确定.
        btnSubmit.setText(users.size() > 0 ? "确定(" + users.size() + ")" : "确定");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pull_group;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }
}
