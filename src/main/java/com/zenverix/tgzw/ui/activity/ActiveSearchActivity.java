/*
 * Each edit of the search field empties the four result lists, redraws the list at once and asks
 * the presenter for every kind the search type allows. The presenter answers through the four
 * success callbacks. Each callback moves to the UI thread and keeps its list only if its keyword
 * still equals the latest text, then rebuilds every row from all four lists. A tap on a row hands
 * its data object to open, which picks the target screen by the object's type.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ActiveSearchContract;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.model.SessionModel;
import com.zenverix.tgzw.data.model.WorkMenuModel;
import com.zenverix.tgzw.presenter.ActiveSearchPresenter;
import com.zenverix.tgzw.ui.adapter.SearchResultAdapter;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * Home search. As the keyword is typed it looks for contacts, chats, groups and work items; the
 * BUNDLE_SEARCH_TYPE extra limits it to one kind (SEARCH_CONTACT .. SEARCH_WORK), 0 searches all.
 * Results of an older keyword are dropped. Tapping a contact opens their card, a group its chat,
 * a chat its matching messages, a work item its page.
 */
public class ActiveSearchActivity extends MVPActivity<ActiveSearchContract.Presenter>
        implements ActiveSearchContract.ActiveSearchView {
    /**
     * Values of the BUNDLE_SEARCH_TYPE extra. search tests each kind against SEARCH_ALL and its
     * own value, so a value outside 0..4 sends no query, and a typed keyword then only shows the
     * empty notice.
     */
    public static final int SEARCH_ALL = 0;
    public static final int SEARCH_CONTACT = 1;
    public static final int SEARCH_CHAT = 2;
    public static final int SEARCH_GROUP = 3;
    public static final int SEARCH_WORK = 4;

    private int searchType;
    private EditText etSearch;
    private View tvEmpty;
    private SearchResultAdapter adapter;
    /**
     * Trimmed text of the latest edit, compared by every success callback. It starts empty so the
     * empty notice stays hidden until something is typed.
     */
    private String keyword = "";
    /**
     * One list per kind. search clears it and the matching callback replaces it with a copy;
     * showResults reads all four.
     */
    private List<User> contacts = new ArrayList<>();
    private List<Group> groups = new ArrayList<>();
    private List<SessionModel> sessions = new ArrayList<>();
    private List<WorkMenuModel.WorkMenuItem> works = new ArrayList<>();

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing bundle or extra means SEARCH_ALL, and since this returns true the screen opens
        // either way.
        searchType = bundle == null ? SEARCH_ALL : bundle.getInt("BUNDLE_SEARCH_TYPE", SEARCH_ALL);
        return true;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ActiveSearchPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_active_search;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.text_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter();
        adapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                open(data);
            }
        });
        recycler.setAdapter(adapter);
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes "  zs " and "zs" the same keyword, and text of only spaces counts
                // as empty.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Clearing and redrawing before any query removes the rows of the previous keyword at once;
     * answers for that keyword that arrive later fail the check in their callback. An empty
     * keyword stops here with no rows and the empty notice hidden.
     */
    private void search(String name) {
        keyword = name;
        contacts.clear();
        groups.clear();
        sessions.clear();
        works.clear();
        showResults();
        if (TextUtils.isEmpty(name)) return;
        // Queries go out in the order contacts, chats, groups, works. Whatever order the answers
        // come in, each one redraws all sections.
        if (searchType == SEARCH_ALL || searchType == SEARCH_CONTACT) presenter.searchContact(name);
        if (searchType == SEARCH_ALL || searchType == SEARCH_CHAT) presenter.searchChat(name);
        if (searchType == SEARCH_ALL || searchType == SEARCH_GROUP) presenter.searchGroup(name);
        if (searchType == SEARCH_ALL || searchType == SEARCH_WORK) presenter.searchWork(name);
    }

    @Override
    public void searchContactSuccess(final String name, final List<User> list) {
        // Run.onUiAsync runs the check on the UI thread, the same thread the text watcher calls
        // search on, so it sees the latest edit. For example, typing "z" then "zs" sends two
        // contact queries; an answer for "z" that arrives after the second edit is thrown away.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (name.equals(keyword)) {
                    contacts = new ArrayList<>(list);
                    showResults();
                }
            }
        });
    }

    @Override
    public void searchChatSuccess(final String name, final List<SessionModel> list) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (name.equals(keyword)) {
                    sessions = new ArrayList<>(list);
                    showResults();
                }
            }
        });
    }

    @Override
    public void searchGroupSuccess(final String name, final List<Group> list) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (name.equals(keyword)) {
                    groups = new ArrayList<>(list);
                    showResults();
                }
            }
        });
    }

    @Override
    public void searchWorkSuccess(final String name, final List<WorkMenuModel.WorkMenuItem> list) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (name.equals(keyword)) {
                    // Only this callback accepts a null list, which it takes as no work items.
                    works = list == null ? new ArrayList<WorkMenuModel.WorkMenuItem>() : new ArrayList<>(list);
                    showResults();
                }
            }
        });
    }

    /**
     * Builds the rows in the fixed order contacts, groups, chats, works, with a title row before
     * each non-empty kind. For example, two contacts and one group give five rows: title, two
     * contacts, title, group. Group and work rows carry no description.
     */
    private void showResults() {
        List<SearchResultAdapter.Row> rows = new ArrayList<>();
        if (!contacts.isEmpty()) {
            rows.add(SearchResultAdapter.Row.title("联系人"));
            for (User user : contacts) {
                rows.add(SearchResultAdapter.Row.item(user.getName(), user.getAvatar(), user.getDesc(), user));
            }
        }
        if (!groups.isEmpty()) {
            rows.add(SearchResultAdapter.Row.title("群组"));
            for (Group group : groups) {
                rows.add(SearchResultAdapter.Row.item(group.getName(), group.getAvatar(), null, group));
            }
        }
        if (!sessions.isEmpty()) {
            rows.add(SearchResultAdapter.Row.title("聊天记录"));
            for (SessionModel session : sessions) {
                rows.add(SearchResultAdapter.Row.item(session.getTitle(), session.getAvatar(), session.getDesc(), session));
            }
        }
        if (!works.isEmpty()) {
            rows.add(SearchResultAdapter.Row.title("工作"));
            for (WorkMenuModel.WorkMenuItem item : works) {
                rows.add(SearchResultAdapter.Row.item(item.getTitle(), item.getIcon(), null, item));
            }
        }
        adapter.replace(rows);
        // The empty notice shows only when a non-empty keyword found nothing, so it stays hidden
        // after the field is cleared.
        tvEmpty.setVisibility(rows.isEmpty() && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    /**
     * Item rows built by showResults carry a User, Group, SessionModel or WorkMenuItem, and each
     * type opens its own screen; any other object is ignored.
     */
    private void open(Object data) {
        if (data instanceof User) {
            User user = (User) data;
            Intent intent = new Intent(this, PersonalActivity.class);
            intent.putExtra("BUNDLE_KEY_USER_ID", user.getId());
            intent.putExtra("BUNDLE_KEY_USER_NAME", user.getName());
            startActivity(intent);
        } else if (data instanceof Group) {
            Group group = (Group) data;
            Intent intent = new Intent(this, ChatGroupActivity.class);
            intent.putExtra("BUNDLE_KEY_RECEIVER_ID", group.getId());
            intent.putExtra("BUNDLE_KEY_RECEIVER_NAME", group.getName());
            startActivity(intent);
        } else if (data instanceof SessionModel) {
            SessionModel session = (SessionModel) data;
            Intent intent = new Intent(this, ChatHistorySearchActivity.class);
            intent.putExtra("BUNDLE_KEY_RECEIVER_ID", session.getId());
            intent.putExtra("BUNDLE_KEY_RECEIVER_TYPE", session.getReceiverType());
            intent.putExtra("BUNDLE_KEY_SEARCH_KEYWORD", keyword);
            startActivity(intent);
        } else if (data instanceof WorkMenuModel.WorkMenuItem) {
            WorkMenuModel.WorkMenuItem item = (WorkMenuModel.WorkMenuItem) data;
            // Work pages open as on the work tab: the menu url below the portal root.
            if (TextUtils.isEmpty(item.getUrl())) {
                ToastUtil.showShortToast("暂无链接");
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                // substring(1) drops the url's first character, so "/oa/list" is appended as
                // "oa/list" after the root's trailing slash. A one-character url gives the root
                // itself.
                intent.putExtra("BUNDLE_KEY_WEB_URL", "https://www.portal.example/" + item.getUrl().substring(1));
                intent.putExtra("title", item.getTitle());
                startActivity(intent);
            }
        }
    }
}
