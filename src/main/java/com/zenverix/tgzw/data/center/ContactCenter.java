/*
 * Saves contact users from the server into the local database without blocking the caller.
 * dispatch ignores a null or empty list and otherwise queues a job on a single worker thread, so
 * jobs run one at a time in the order they were submitted. The job builds a User for each bean
 * that has a non-empty id, then passes the result to DbHelper.replaceAll, keyed by the current
 * account.
 */
package com.zenverix.tgzw.data.center;

import android.text.TextUtils;

import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ContactCenter {

    /**
     * There is one worker thread for the whole center, so two dispatches never write users at the
     * same time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private static ContactCenter instance;
    /**
     * Creates the shared instance on first use. The inner null check stops two threads that both
     * saw null from each creating an instance.
     */
    public static ContactCenter instance() {
        if (instance == null) {
            synchronized (ContactCenter.class) {
                if (instance == null)
                    instance = new ContactCenter();
            }
        }
        return instance;
    }

    public void dispatch(List<ContactsResponse.DataBean.UsersBean> user) {
        if (user == null || user.size() == 0)
            return;
        executor.execute(new UserModelHandler(user));
    }

    private class UserModelHandler implements Runnable {

        private final List<ContactsResponse.DataBean.UsersBean> userBeans;

        UserModelHandler(List<ContactsResponse.DataBean.UsersBean> userBeans) {
            // The caller's list is kept by reference, so the job sees any change the caller makes
            // before it runs.
            this.userBeans = userBeans;
        }

        @Override
        public void run() {
            List<User> users = new ArrayList<>();
            for (ContactsResponse.DataBean.UsersBean user : userBeans) {
                if (user == null || TextUtils.isEmpty(user.getId()))
                    continue;
                users.add(user.build());
            }
            // The account key from AccountUtil.getCGuid is read when the job runs, not when it was
            // queued.
            DbHelper.replaceAll(AccountUtil.getCGuid(), User.class, users.toArray(new User[0]));
        }
    }
}
