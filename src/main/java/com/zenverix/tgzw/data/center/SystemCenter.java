/*
 * Saves system users from the server into the local database on a single background thread.
 * dispatch ignores a null or empty list and otherwise queues a job. The job builds a SystemDB row
 * for each bean that has an id, then replaces the stored rows for the current account through
 * DbHelper.replaceAll.
 */
package com.zenverix.tgzw.data.center;

import android.text.TextUtils;

import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SystemCenter {

	private final Executor executor = Executors.newSingleThreadExecutor();
	private static SystemCenter instance;

	public static SystemCenter instance() {
		if (instance == null) {
			synchronized (SystemCenter.class) {
				if (instance == null)
					instance = new SystemCenter();
			}
		}
		return instance;
	}

	public void dispatch(List<ContactsResponse.DataBean.SystemUsersBean> system) {
		// An empty list returns before anything is queued, so the stored rows stay as they were.
		if (system == null || system.size() == 0)
			return;
		executor.execute(new SystemModelHandler(system));
	}

	private class SystemModelHandler implements Runnable {

		private final List<ContactsResponse.DataBean.SystemUsersBean> systemList;

		SystemModelHandler(List<ContactsResponse.DataBean.SystemUsersBean> systemList) {
			this.systemList = systemList;
		}

		@Override
		public void run() {
			List<SystemDB> systems = new ArrayList<>();
			for (ContactsResponse.DataBean.SystemUsersBean user : systemList) {
				// Null beans and beans with a blank id are dropped. For example, four beans with
				// one null write three rows.
				if (user == null || TextUtils.isEmpty(user.getId()))
					continue;
				systems.add(user.build());
			}
			// The account key is read when the job runs, not when it was queued.
			DbHelper.replaceAll(AccountUtil.getCGuid(), SystemDB.class, systems.toArray(new SystemDB[0]));
		}
	}
}
