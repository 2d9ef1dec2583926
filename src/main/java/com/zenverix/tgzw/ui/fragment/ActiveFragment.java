/*
 * Shows the user's conversation sessions, with an empty placeholder, a network-error banner, a
 * PC-online indicator and shortcuts to flow pages and attendance. The presenter loads sessions and
 * the online-device state, then answers through loadSessionSuccess and getOnlineDeviceSuccess.
 * String events from EventBus toggle the error banner and the online icon. Tapping a session
 * clears its unread and mention marks and opens the chat screen that matches its receiver type. A
 * long press offers deletion.
 */
package com.zenverix.tgzw.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPFragment;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.contract.ActiveContract;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.presenter.ActivePresenter;
import com.zenverix.tgzw.ui.activity.AttendanceActivity;
import com.zenverix.tgzw.ui.activity.ChatGroupActivity;
import com.zenverix.tgzw.ui.activity.ChatSystemActivity;
import com.zenverix.tgzw.ui.activity.ChatUserActivity;
import com.zenverix.tgzw.ui.activity.WebViewActivity;
import com.zenverix.tgzw.ui.adapter.ActiveAdapter;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiveFragment extends MVPFragment<ActiveContract.Presenter> implements ActiveContract.ActiveView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ly_empty)
    LinearLayout empty; //会话为空
    @BindView(R.id.pc_online)
    ImageView ivPcOnline;
    @BindView(R.id.ly_error)
    LinearLayout lyError;

    private ActiveAdapter activeAdapter;
    /**
     * This flag limits session loading to once per fragment instance, while the online-device
     * query repeats on every initData.
     */
    private boolean isFirstLoad = true;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ActivePresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(activeAdapter = new ActiveAdapter());
        activeAdapter.setListener(new BaseRecyclerAdapter.AdapterListenerImpl<Session>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, Session session) {
                // Unread and mention marks are cleared before navigating, even when the receiver
                // type matches no case and no screen opens.
                session.cleanUnReadAndAt();
                switch (session.getReceiverType()) {
                    // All three chat screens get the same two extras, the session id and its
                    // title, under the same keys.
                    case "group":
                        Intent grIntent = new Intent(getActivity(), ChatGroupActivity.class);
                        grIntent.putExtra("BUNDLE_KEY_RECEIVER_ID", session.getId());
                        grIntent.putExtra("BUNDLE_KEY_RECEIVER_NAME", session.getTitle());
                        startActivity(grIntent);
                        break;
                    case "friend":
                        Intent frIntent = new Intent(getActivity(), ChatUserActivity.class);
                        frIntent.putExtra("BUNDLE_KEY_RECEIVER_ID", session.getId());
                        frIntent.putExtra("BUNDLE_KEY_RECEIVER_NAME", session.getTitle());
                        startActivity(frIntent);
                        break;
                    case "system":
                        Intent sIntent = new Intent(getActivity(), ChatSystemActivity.class);
                        sIntent.putExtra("BUNDLE_KEY_RECEIVER_ID", session.getId());
                        sIntent.putExtra("BUNDLE_KEY_RECEIVER_NAME", session.getTitle());
                        startActivity(sIntent);
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseRecyclerAdapter.ViewHolder holder, Session session) {
                deleteSession(session);
            }
        });
    }

    private void deleteSession(Session session) {
        // The dialog is built only from the custom layout and has no buttons of its own.
        // Dismissing it any other way leaves the session alone.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_active_session, false)
                .build();
        dialog.getCustomView().findViewById(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is deleted from local storage by id, and the dialog then closes.
                SessionHelper.deleteFromLocal(session.getId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here, once per instance although initData runs again when the view is
        // handed back, and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //如果是第一次加载
        if(isFirstLoad) {
            presenter.loadSession();
            isFirstLoad = false;
        }
        // The online-device state is queried on every initData, not just the first one.
        presenter.getOnlineDevice();
        //第一次登录发送问候语
        if(AccountUtil.getIsFirstLogin()) {
            presenter.sendHelloMsg();
            // The first-login flag is changed right after the greeting request, so the greeting is
            // sent only once.
            AccountUtil.setIsFirstLogin();
        }
    }

    /**
     * The handler runs on the main thread so it can change views directly. Only "network.off",
     * "network.on" and "online.on" have an effect. The PC icon is hidden only when the presenter
     * reports false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(String message) {
        if ("network.off".equals(message)) {
            lyError.setVisibility(View.VISIBLE);
        } else if ("network.on".equals(message)) {
            lyError.setVisibility(View.GONE);
        } else if ("online.on".equals(message)) {
            getOnlineDeviceSuccess(true);
        }
    }

    @Override
    public void loadSessionSuccess(List<Session> sessions) {
        // The update is posted to the UI thread, so this callback can be invoked from any thread.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                // A null or empty list only shows the placeholder. The adapter keeps its previous
                // sessions instead of being cleared.
                if(sessions != null && sessions.size() != 0) {
                    activeAdapter.replace(sessions);
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }
            }
        });
    }

    private void showEmptyView(Boolean isShow) {
        // Exactly one of the placeholder and the list is visible at any time.
        if(isShow) {
            empty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getOnlineDeviceSuccess(boolean isOnline) {
        ivPcOnline.setVisibility(isOnline ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_initiation_process)
    public void onInitiationClicked() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The title extra becomes the web page's heading. The new screen slides in from the right,
        // and the old screen gets no exit animation.
        intent.putExtra("BUNDLE_KEY_WEB_URL", "https://www.app-host.example/work/flow/userflows");
        intent.putExtra("title", "发起流程");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_slide_enter_right, 0);
    }

    @OnClick(R.id.tv_agency)
    public void onAgencyClicked() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("BUNDLE_KEY_WEB_URL", "https://www.app-host.example/work/flow/todo");
        intent.putExtra("title", "待办已办");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_slide_enter_right, 0);
    }

    @OnClick(R.id.tv_clockin)
    public void onClockinClicked() {
        // Attendance opens with the default transition, unlike the two web shortcuts.
        Intent intent = new Intent(getActivity(), AttendanceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
