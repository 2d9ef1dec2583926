/*
 * Keeps the local group table in step with server group data through three background jobs.
 * dispatchSave passes groups to DbHelper.save, dispatchDelete passes them to DbHelper.delete, and
 * batchImport replaces the current account's groups through DbHelper.replaceAll. All three share
 * one single-thread executor, so a job queued earlier always finishes before a later one starts.
 * For example, a save followed by a delete of the same group ends with the delete applied. Each
 * job skips null beans and beans without an id before building Group rows.
 */
package com.zenverix.tgzw.data.center;

import android.text.TextUtils;

import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.response.GroupResponse;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GroupCenter {

    /**
     * This executor is shared by the save, delete and import jobs, which keeps their database
     * writes in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private static GroupCenter instance;

    public static GroupCenter instance() {
        if (instance == null) {
            synchronized (GroupCenter.class) {
                if (instance == null)
                    instance = new GroupCenter();
            }
        }
        return instance;
    }

    /**
     * Adds the given groups without touching others. A null or empty list queues nothing.
     */
    public void dispatchSave(List<GroupResponse.DataBean> group) {
        if (group == null || group.size() == 0) {
            return;
        }
        executor.execute(new GroupDispatchSaveHandler(group));
    }

    /**
     * Unlike dispatchSave, this goes through replaceAll keyed by the account, so the stored set is
     * replaced by the given one.
     */
    public void batchImport(List<GroupResponse.DataBean> group) {
        if (group == null || group.size() == 0)
            return;
        executor.execute(new GroupBatchImportHandler(group));
    }

    /**
     * Deletion builds full Group objects from the beans rather than passing bare ids, so a bean
     * without an id is never deleted.
     */
    public void dispatchDelete(List<GroupResponse.DataBean> group) {
        if (group == null || group.size() == 0) {
            return;
        }
        executor.execute(new GroupDispatchDeleteHandler(group));
    }

    private class GroupDispatchDeleteHandler implements Runnable {

        private final List<GroupResponse.DataBean> groupList;

        GroupDispatchDeleteHandler(List<GroupResponse.DataBean> groupList) {
            this.groupList = groupList;
        }

        @Override
        public void run() {
            List<Group> groups = new ArrayList<>();
            for (GroupResponse.DataBean data : groupList) {
                // This uses the same filter as the save and import jobs, so all three act on the
                // same beans from a given list.
                if (data == null || TextUtils.isEmpty(data.getId())) continue;
                groups.add(data.build());
            }
            DbHelper.delete(Group.class, groups.toArray(new Group[0]));
        }
    }

    private class GroupDispatchSaveHandler implements Runnable {

        private final List<GroupResponse.DataBean> groupList;

        GroupDispatchSaveHandler(List<GroupResponse.DataBean> groupList) {
            this.groupList = groupList;
        }

        @Override
        public void run() {
            List<Group> groups = new ArrayList<>();
            for (GroupResponse.DataBean data : groupList) {
                if (data == null || TextUtils.isEmpty(data.getId()))
                    continue;
                groups.add(data.build());
            }
            DbHelper.save(Group.class, groups.toArray(new Group[0]));
        }
    }

    private class GroupBatchImportHandler implements Runnable {

        private final List<GroupResponse.DataBean> groupList;

        GroupBatchImportHandler(List<GroupResponse.DataBean> groupList) {
            this.groupList = groupList;
        }

        @Override
        public void run() {
            List<Group> groups = new ArrayList<>();
            for (GroupResponse.DataBean data : groupList) {
                if (data == null || TextUtils.isEmpty(data.getId()))
                    continue;
                groups.add(data.build());
            }
            // The account key comes from AccountUtil.getCGuid when the job runs.
            DbHelper.replaceAll(AccountUtil.getCGuid(), Group.class, groups.toArray(new Group[0]));
        }
    }
}
