/*
 * Runs a contact search screen in one of two modes. Plain mode opens a person's profile or a group
 * chat. Forward mode is entered when the bundle carries a message id that resolves to a local
 * message, and it asks for confirmation before returning the chosen user id to the caller.
 * Contacts arrive from the presenter through loadContactSuccess. initSearchView then turns them
 * into letter-tagged entries, sorts them and builds the filterable adapter. The text watcher
 * filters that adapter only after it exists.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.contract.SearchContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.data.model.ForwardModel;
import com.zenverix.tgzw.presenter.SearchUserPresenter;
import com.zenverix.tgzw.search.ItemEntity;
import com.zenverix.tgzw.search.LettersComparator;
import com.zenverix.tgzw.search.tool.PinyinUtil;
import com.zenverix.tgzw.ui.adapter.ContactSearchAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

public class ContactSearchActivity extends MVPActivity<SearchContract.Presenter> implements
        SearchContract.SearchView {
    @BindView(R.id.edit_search_input)
    EditText mEditSearchInput;
    @BindView(R.id.text_search_cancel)
    TextView mTextCancel;
    @BindView(R.id.recycler_fuzzy_search_list)
    RecyclerView mRecyclerSearch;
    @BindView(R.id.view_holder_for_focus)
    View mViewHolder;

    /**
     * Holds contacts wrapped as unchecked ForwardModel entries. They are appended on each contact
     * load and then read by fillData.
     */
    private List<ForwardModel> commons;
    /**
     * A non-null message (with its id) puts the screen in forward mode, where tapping a contact
     * opens the confirm dialog instead of navigating.
     */
    private Message targetMessage;
    private String targetMessageId;

    private ContactSearchAdapter contactSearchAdapter;
    private MaterialDialog mdialog;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new SearchUserPresenter(this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // With no arguments the screen still proceeds, in plain search mode. With arguments it
        // succeeds only when the id matches a locally stored message.
        if (bundle == null) return true;

        targetMessageId = bundle.getString("BUNDLE_KEY_FORWARD_MESSAGE_ID");
        targetMessage = MessageHelper.findFromLocal(targetMessageId);

        return targetMessage != null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_contact;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Focusing the input and toggling the soft keyboard lets the user type as soon as the
        // screen opens.
        mEditSearchInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mEditSearchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        mEditSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only once the contacts have loaded; initSearchView then
                // filters by what was typed before.
                if (contactSearchAdapter != null) {
                    contactSearchAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // commons must exist before loadContact runs, because the success callback appends to it.
        commons = new ArrayList<>();
        presenter.loadContact();
    }

    @OnClick(R.id.text_search_cancel)
    public void cancelSearch() {
        mEditSearchInput.setText("");
        mEditSearchInput.setCursorVisible(false);
        hideKeyboard(this, mEditSearchInput);
        mViewHolder.requestFocus();
        finish();
    }

    @Override
    public void loadContactSuccess(final List<User> users) {
        // Posting to the UI thread keeps the list building and adapter creation on the thread that
        // owns the views.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                for (User user : users) {
                    ForwardModel contactModel = new ForwardModel();
                    contactModel.setUser(user);
                    contactModel.setCheck(false);
                    commons.add(contactModel);
                }
                initSearchView();
            }
        });
    }

    private void initSearchView() {
        mRecyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        // Sorting with LettersComparator before the adapter is created fixes the section order
        // shown to the user.
        List<ItemEntity> list = fillData(commons);
        Collections.sort(list, new LettersComparator());

        contactSearchAdapter = new ContactSearchAdapter(list, this);
        mRecyclerSearch.setAdapter(contactSearchAdapter);
        // Applies any text typed while contacts were still loading. For example, a query entered
        // early is filtered here once, because the watcher skipped it while the adapter was null.
        contactSearchAdapter.getFilter().filter(mEditSearchInput.getText());

        // The interceptor returns false, so it only hides the keyboard on touch and never takes
        // scroll or click events from the list.
        mRecyclerSearch.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                hideSoftInput();
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        contactSearchAdapter.setOnItemClickListener(new ContactSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(User user) {
                // In plain mode the id is looked up first as a local user, then as a group. If it
                // matches neither, the click does nothing.
                if (TextUtils.isEmpty(targetMessageId)) {
                    if (UserHelper.findFromLocalById(user.getId()) != null) {
                        Intent intent = new Intent(ContactSearchActivity.this, PersonalActivity.class);
                        intent.putExtra("BUNDLE_KEY_USER_ID", user.getId());
                        intent.putExtra("BUNDLE_KEY_USER_NAME", user.getName());
                        startActivity(intent);
                    } else if (GroupHelper.findFromLocalById(user.getId()) != null) {
                        Intent intent = new Intent(ContactSearchActivity.this, ChatGroupActivity.class);
                        intent.putExtra("BUNDLE_KEY_RECEIVER_ID", user.getId());
                        intent.putExtra("BUNDLE_KEY_RECEIVER_NAME", user.getName());
                        startActivity(intent);
                    }
                } else {
                    // In forward mode the id is resolved to a local user and passed to the confirm
                    // dialog.
                    singleChoice(UserHelper.findFromLocalById(user.getId()));
                }
            }
        });
    }

    private void hideSoftInput() {
        // Gets the input manager through FlowManager's context and uses the list's window token.
        // The null check skips hiding when no manager is returned.
        InputMethodManager imm = (InputMethodManager) FlowManager.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mRecyclerSearch.getWindowToken(), 0);
        }
    }

    /**
     * Builds one ItemEntity per contact. The section letter is the upper-cased first character of
     * the first pinyin entry for the contact's name. For example, a first entry of "li" gives "L"
     * and "3d" gives "#". An empty or null pinyin list also gives "#".
     */
    private List<ItemEntity> fillData(List<ForwardModel> common) {
        List<ItemEntity> list = new ArrayList<>();
        for (ForwardModel model : common) {
            List<String> pinyinList = PinyinUtil.getPinYinList(model.getUser().getName());
            if (pinyinList != null && !pinyinList.isEmpty()) {
                String letter = pinyinList.get(0).substring(0, 1).toUpperCase();

                if (letter.matches("[A-Z]"))
                    letter = letter.toUpperCase();
                else
                    letter = "#";
                ItemEntity entity = new ItemEntity(model, letter, pinyinList);
                list.add(entity);
            } else {
                ItemEntity entity = new ItemEntity(model, "#", pinyinList);
                list.add(entity);
            }
        }
        return list;
    }


    /**
     * Hides the keyboard for the window holding the given view, using the given context's input
     * manager.
     */
    private void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Shows a confirm dialog that previews the forward target's name and avatar together with the
     * message content.
     */
    private void singleChoice(final User user) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forward, null);
        TextView name = view.findViewById(R.id.tv_name);
        ImageView avatar = view.findViewById(R.id.iv_avatar);
        TextView textcontent = view.findViewById(R.id.tv_content);
        ImageView imgcontent = view.findViewById(R.id.iv_content);

        name.setText(user.getName());

        Glide.with(Application.getInstance())
                .load(user.getAvatar())
                .into(avatar);
        // Text and markdown bodies show their content, images load into the image view, and files
        // and videos show a fixed label. Any other body type leaves both preview views empty.
        switch (targetMessage.getBodyType()) {
            case "text":
                textcontent.setText(targetMessage.formTextMessageBody().getContent());
                break;
            case "markdown":
                textcontent.setText(targetMessage.formMarkdownMessageBody().getContent());
                break;
            case "img":
                String url = targetMessage.formImgMessageBody().getUrl();
                // The startsWith check also accepts "https" URLs. Any other value, such as one
                // starting with "//", gets "https:" prepended before loading.
                if (url.startsWith("http"))
                    Glide.with(Application.getInstance())
                            .load(url)
                            .into(imgcontent);
                else
                    Glide.with(Application.getInstance())
                            .load("https:" + url)
                            .into(imgcontent);
                break;
            case "file":
            case "video":
                textcontent.setText("[文件]");
                break;
        }


        // Keeps the dialog in mdialog so both button callbacks can dismiss it.
        mdialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .customView(view, false)
                .negativeText("取消")
                .positiveText("确认")
                .canceledOnTouchOutside(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mdialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("user", user.getId());
                        // Returns the chosen user's id under the "user" extra with result code
                        // ForwardActivity.RESULT_SEARCH_USER, then closes the search screen.
                        setResult(ForwardActivity.RESULT_SEARCH_USER, intent);
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mdialog.dismiss();
                    }
                })
                .show();
    }
}
