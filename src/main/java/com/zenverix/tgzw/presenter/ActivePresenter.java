/*
 * Keeps the session list on the view current. loadSession queries all sessions once, then
 * registers a DbHelper listener so each Session save or delete triggers a full reload. Every
 * reload clears the shared sessions list, refills it from the query result and passes that same
 * list object to the view, skipping the push once the view is null. destroy unregisters the
 * listener. The presenter also sends a hello message and reports whether any desktop device is
 * online.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ActiveContract;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.response.GetOnlineDeviceResponse;
import com.zenverix.tgzw.rx.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class ActivePresenter extends BasePresenter<ActiveContract.ActiveView> implements ActiveContract.Presenter {
	/**
	 * Held so destroy can unregister the exact listener instance added in loadSession.
	 */
	private DbHelper.ChangedListener<Session> listener;
	private List<Session> sessions = new ArrayList<>();
	private final ChatRepository chatRepository;
	private final AccountRepository accountRepository;

	public ActivePresenter(ActiveContract.ActiveView view) {
		super(view);
		chatRepository = new ChatRepository();
		accountRepository = new AccountRepository();

	}

	@Override
	public void loadSession() {
		notifySessions();
		listener = new DbHelper.ChangedListener<Session>() {
			@Override
			public void onDataSave(Session... list) {
				notifySessions();
			}

			@Override
			public void onDataDelete(Session... list) {
				notifySessions();
			}
		};

		DbHelper.addChangedListener(Session.class, listener);
	}




	@Override
	public void sendHelloMsg() {
		chatRepository.sendHelloMsg(new BaseObserver<>());
	}

	/**
	 * 获取桌面版在线状态
	 */
	@Override
	public void getOnlineDevice(){
		accountRepository.GetOnlineDeviceList(new BaseObserver<GetOnlineDeviceResponse>(){
			@Override
			public void onNext(GetOnlineDeviceResponse getOnlineDeviceResponse) {
				// Only a code of 0 reaches the view: true when the device list is non-empty, false
				// when it is null or empty; any other code leaves the view uncalled.
				if(getOnlineDeviceResponse.getCode()==0){
					if(getOnlineDeviceResponse.getData()!=null&&getOnlineDeviceResponse.getData().size()>0){
						view.getOnlineDeviceSuccess(true);
					}else {
						view.getOnlineDeviceSuccess(false);
					}
				}
			}
		});
	}


	/**
	 * 通知会话列表更新
	 */
	private synchronized void notifyDataChange() {
		if (view == null){
			return;
		}
		view.loadSessionSuccess(sessions);
	}

	/**
	 * 更新指定的会话
	 *
	 * @param session session
	 */
	private void insertOrUpdate(Session session) {
		// Keeps the list free of duplicates by isSame: a match is replaced, and anything new goes
		// to the front.
		int index = indexOf(session);
		if (index >= 0) {
			replace(index, session);

		} else {
			insert(session);
		}
	}

	/**
	 * 检查某个消息的会话，是否已经在集合中
	 *
	 * @param session message
	 * @return index
	 */
	protected int indexOf(Session session) {
		int index = -1;
		for (Session data : sessions) {
			++index;
			if (data.isSame(session)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * An unchanged modify time keeps the session in place; any differing time moves it to the
	 * front, e.g. a session at index 3 ends at index 0 and entries 0 to 2 shift down by one.
	 */
	protected void replace(int index, Session session) {
		long oldTime = sessions.get(index).getModifyAt().getTime();
		long nowTime = session.getModifyAt().getTime();
		if (oldTime == nowTime) {//同时间
			sessions.remove(index);
			sessions.add(index, session);
		} else {
			sessions.remove(index);
			sessions.add(0, session);
		}
	}

	protected void insert(Session session) {
		sessions.add(0, session);
	}

	@Override
	public void destroy() {
		super.destroy();
		DbHelper.removeChangedListener(Session.class, listener);

	}

	/**
	 * 加载会话列表并通知更新
	 */
	private synchronized void notifySessions() {
		chatRepository.loadSession(new QueryTransaction.QueryResultListCallback<Session>() {
			@Override
			public void onListQueryResult(QueryTransaction transaction, List<Session> results) {
				sessions.clear();
				sessions.addAll(results);
				notifyDataChange();
			}
		});

	}



}
