/*
 * Central write path for the local DBFlow database, with a change-notification registry keyed by
 * model class. save, replaceAll, replaceMemberAll and delete run in async transactions on
 * AppDatabase, while syncDelete runs its transaction on the calling thread; each writes rows and
 * then calls notifySave or notifyDelete inside that transaction. notifySave refreshes the Sessions
 * tied to saved Message, User, Group or SystemDB models, and notifyDelete removes messages of
 * deleted Sessions and members of deleted Groups, each in a further async transaction that then
 * notifies Session, Message or GroupMember listeners. Listeners therefore run on the transaction's
 * thread.
 */
package com.zenverix.tgzw.data.db.helper;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.zenverix.tgzw.data.db.AppDatabase;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.GroupMember_Table;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Description: 数据库辅助类
 */
public class DbHelper {
    /**
     * Single shared instance; every static method goes through its listener map.
     */
    private static final DbHelper instance = new DbHelper();
    /**
     * Maps a model class to its listeners; each set is a CopyOnWriteArraySet, so notify loops can
     * iterate while listeners are added or removed on other threads.
     */
    private final Map<Class<?>, Set<ChangedListener>> changedListeners = new ConcurrentHashMap<>();

    private DbHelper() {

    }

    /**
     * Returns the set for type, or null when no listener was ever registered for it, so every
     * caller checks for null. A set emptied by removals stays in the map and is returned empty.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <Model extends BaseModel> Set<ChangedListener> getListeners(Class<Model> type) {
        if (changedListeners.containsKey(type)) {
            Set list = changedListeners.get(type);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * 注册LisTener
     */
    @SuppressWarnings({"unchecked"})
    public static <Model extends BaseModel> void addChangedListener(Class<Model> type, ChangedListener<Model> listener) {
        // A set is created on the first registration for a type; registering the same listener
        // twice keeps one entry because it is a set.
        Set<ChangedListener> listeners = instance.getListeners(type);
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
            instance.changedListeners.put(type, listeners);
        }
        listeners.add(listener);
    }

    /**
     * 注销LisTener
     */
    @SuppressWarnings({"unchecked"})
    public static <Model extends BaseModel> void removeChangedListener(Class<Model> type, ChangedListener<Model> listener) {
        // Removing from a type that never had listeners does nothing.
        Set<ChangedListener> listeners = instance.getListeners(type);
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 添加数据
     */
    public static <Model extends BaseModel> void save(final Class<Model> type, final Model... models) {
        // Null or empty input returns without starting a transaction, so no listener is called.
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // saveAll inserts or updates each model; notifySave then runs right after
                        // it on the transaction's thread.
                        FlowManager.getModelAdapter(type).saveAll(Arrays.asList(models));
                        //通知回调
                        instance.notifySave(type, models);
                    }
                }).build().execute();
    }

    /**
     * replace数据
     */
    public static <Model extends BaseModel> void replaceAll(String belongId, final Class<Model> type, final Model... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<Model> adapter = FlowManager.getModelAdapter(type);
                        // Loads the whole table for type; each stored row not equal, by equals, to
                        // one of the given models is deleted, then all given models are saved.
                        // Example: stored {A, B, C} and given {B, D} deletes A and C and saves B
                        // and D.
                        List<Model> oldModels = SQLite.select().from(type).queryList();
                        List<Model> sources = Arrays.asList(models);
                        List<Model> delete = new ArrayList<>();
                        for (Model model :
                                oldModels) {
                            if (!sources.contains(model)) {
                                delete.add(model);
                            }
                        }
                        // Stale rows are deleted before the save, and only notifySave is called
                        // with the given models, so the removed rows produce no onDataDelete.
                        adapter.deleteAll(delete);
                        adapter.saveAll(sources);
                        //通知回调
                        instance.notifySave(type, models);
                    }
                }).build().execute();
    }

    public static void replaceMemberAll(Class<GroupMember> type, String gid, GroupMember... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<GroupMember> adapter = FlowManager.getModelAdapter(type);
                        // The same replace as replaceAll, but only members whose groupId equals
                        // gid are compared, so members of other groups stay. Example: group g
                        // storing {m1, m2} and given {m2, m3} deletes m1 and saves m2 and m3.
                        List<GroupMember> old = SQLite.select().from(type)
                                .where(GroupMember_Table.groupId.eq(gid))
                                .queryList();
                        List<GroupMember> news = Arrays.asList(models);
                        List<GroupMember> delete = new ArrayList<>();
                        for (GroupMember model :
                                old) {
                            if (!news.contains(model)) {
                                delete.add(model);
                            }
                        }
                        adapter.deleteAll(delete);
                        adapter.saveAll(news);
                        //通知回调
                        instance.notifySave(type, models);
                    }
                }).build().execute();
    }

    /**
     * 删除数据
     */
    public static <Model extends BaseModel> void delete(final Class<Model> type, final Model... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // deleteAll removes the rows; notifyDelete then informs listeners and
                        // starts the Session-to-Message or Group-to-GroupMember cascade.
                        FlowManager.getModelAdapter(type).deleteAll(Arrays.asList(models));
                        //通知回调
                        instance.notifyDelete(type, models);
                    }
                }).build().execute();
    }

    /**
     * 直接删除数据
     */
    public static <Model extends BaseModel> void syncDelete(final Class<Model> type, final Model... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        FlowManager.getModelAdapter(type).deleteAll(Arrays.asList(models));
                        //通知回调
                        instance.notifyDelete(type, models);
                    }
                });
    }

    /**
     * 清空数据库
     */
    public static void cleanDB(Context context) {
        // Resets FlowManager and then initializes it again from a FlowConfig built on context, in
        // that order, so DBFlow is usable again once this returns.
        FlowManager.reset();
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    /**
     * Calls onDataSave for the listeners of type; it writes no rows and does not trigger the
     * Session refresh that notifySave performs.
     */
    public static final <Model extends BaseModel> void notifySaveForeign(Class<Model> type, final Model... models) {
        Set<ChangedListener> listeners = instance.getListeners(type);
        if (listeners != null && listeners.size() > 0) {
            for (ChangedListener<Model> listener : listeners) {
                listener.onDataSave(models);
            }
        }
    }

    /**
     * Listeners for type are called first; saves of Message, User, Group or SystemDB then start an
     * async Session refresh.
     */
    private final <Model extends BaseModel> void notifySave(Class<Model> type, final Model... models) {
        Set<ChangedListener> listeners = getListeners(type);
        if (listeners != null && listeners.size() > 0) {
            for (ChangedListener<Model> listener : listeners) {
                listener.onDataSave(models);
            }
        }

        //特殊逻辑
        if (Message.class.equals(type)) {
            //一会需要修改对应的Session
            updateSession((Message[]) models);
        }
        // Session is not one of these types, so the notifySave calls made by updateSession end the
        // chain there.
        if (User.class.equals(type)) {
            updateSession((User[]) models);
        }
        if (Group.class.equals(type)) {
            updateSession((Group[]) models);
        }
        if (SystemDB.class.equals(type)) {
            updateSession((SystemDB[]) models);
        }
    }

    /**
     * Deleting Sessions or Groups starts a second async transaction that deletes their messages or
     * members and then notifies Message or GroupMember listeners.
     */
    private final <Model extends BaseModel> void notifyDelete(Class<Model> type, final Model... models) {
        Set<ChangedListener> listeners = getListeners(type);
        if (listeners != null && listeners.size() > 0) {
            for (ChangedListener<Model> listener : listeners) {
                listener.onDataDelete(models);
            }
        }
        //特殊逻辑
        if (Session.class.equals(type)) {
            //如果是Session的删除，则其对应的Message应该删除
            deleteSessionWithMessage((Session[]) models);
        }
        // Only Session and Group deletes cascade; the Message and GroupMember deletes reported by
        // the cascades stop here.
        if (Group.class.equals(type)) {
            deleteGroupWithGroupMember((Group[]) models);
        }
    }

    /**
     * 群删除的时候 删除群成员
     */
    private void deleteGroupWithGroupMember(final Group[] models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Collects the members of every deleted group through GroupMemberHelper,
                        // deletes them in one call and reports them as a GroupMember delete;
                        // groups with no members give listeners an empty array.
                        ModelAdapter<GroupMember> adapter = FlowManager.getModelAdapter(GroupMember.class);
                        List<GroupMember> gms = new ArrayList<>();
                        for (Group group :
                                models) {
                            gms.addAll(GroupMemberHelper.findFromLocalByGroupId(group.getId()));
                        }
                        adapter.deleteAll(gms);
                        // toArray fills the presized array, so listeners receive a GroupMember[]
                        // matching their type.
                        GroupMember[] members = new GroupMember[gms.size()];
                        members = gms.toArray(members);
                        //通知回调
                        instance.notifyDelete(GroupMember.class, members);
                    }
                }).build().execute();
    }

    /**
     * Session删除的时候 删除Message
     */
    private void deleteSessionWithMessage(final Session... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<Message> adapter = FlowManager.getModelAdapter(Message.class);
                        List<Message> ms = new ArrayList<>();
                        for (Session session :
                                models) {
                            // For friend sessions, messages are found by treating the session id
                            // as a user id; for group sessions, as a group id. Any other receiver
                            // type deletes no messages.
                            if (session.getReceiverType().equals("friend")) {
                                ms.addAll(SessionHelper.findFromLocalByUserId(session.getId()));
                            } else if (session.getReceiverType().equals("group")) {
                                ms.addAll(SessionHelper.findFromLocalByGroupId(session.getId()));
                            }
                        }
                        adapter.deleteAll(ms);
                        Message[] messages = new Message[ms.size()];
                        messages = ms.toArray(messages);
                        //通知回调
                        instance.notifyDelete(Message.class, messages);
                    }
                }).build().execute();
    }

    /**
     * 当User改变的时候，重新更新与之关联的Session
     */
    private void updateSession(final User... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<Session> adapter = FlowManager.getModelAdapter(Session.class);

                        // Each user's session is looked up by the user's id, refreshed and saved;
                        // the array is sized for all models and trimmed with copyOf to those
                        // found. Example: 3 users, one without a session, gives listeners a
                        // 2-element array.
                        Session[] sessions = new Session[models.length];
                        int index = 0;
                        for (User user : models) {
                            Session session = SessionHelper.findFromLocal(user.getId());
                            // A model without a stored Session is skipped; the others are refreshed.
                            if (session == null) {
                                continue;
                            }
                            session.refreshToNow();
                            adapter.save(session);
                            sessions[index] = session;
                            index++;
                        }
                        instance.notifySave(Session.class, Arrays.copyOf(sessions, index));
                    }
                }).build().execute();
    }

    /**
     * 当Group改变的时候，重新更新与之关联的Session
     */
    private void updateSession(final Group... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<Session> adapter = FlowManager.getModelAdapter(Session.class);

                        Session[] sessions = new Session[models.length];
                        int index = 0;
                        for (Group group : models) {
                            // Sessions are keyed by the group's id here.
                            Session session = SessionHelper.findFromLocal(group.getId());
                            // Skipped as in the User case.
                            if (session == null) {
                                continue;
                            }
                            session.refreshToNow();
                            adapter.save(session);
                            sessions[index] = session;
                            index++;
                        }
                        instance.notifySave(Session.class, Arrays.copyOf(sessions, index));
                    }
                }).build().execute();
    }

    /**
     * 当System改变的时候，重新更新与之关联的Session
     */
    private void updateSession(final SystemDB... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<Session> adapter = FlowManager.getModelAdapter(Session.class);

                        Session[] sessions = new Session[models.length];
                        int index = 0;
                        for (SystemDB system : models) {
                            // Sessions are keyed by the system's id here.
                            Session session = SessionHelper.findFromLocal(system.getId());
                            // Skipped as in the User case.
                            if (session == null) {
                                continue;
                            }
                            session.refreshToNow();
                            adapter.save(session);
                            sessions[index] = session;
                            index++;
                        }
                        instance.notifySave(Session.class, Arrays.copyOf(sessions, index));
                    }
                }).build().execute();
    }

    /**
     * 当Message改变的时候，重新更新与之关联的Session
     */
    private void updateSession(final Message... models) {
        if (models == null || models.length == 0) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<Session> adapter = FlowManager.getModelAdapter(Session.class);

                        Session[] sessions = new Session[models.length];
                        int index = 0;
                        // A skipped read action takes no slot; listeners get only the filled part.
                        for (Message message : models) {
                            //已读类的更新消息，不影响Session
                            if (message.getBodyType().equals("message_update_action")
                                    && GsonUtil.getGson()
                                    .fromJson(message.getMessageBody(), Message.UpdateActionMessage.class)
                                    .getAction().equals("read")) {
                                // The body is parsed only for message_update_action rows because
                                // && short-circuits; update actions other than read still refresh
                                // their session.
                                continue;
                            }

                            Session session;
                            // The session key is chosen in this order: groupId, then systemId,
                            // then getOtherId; a message carrying both a group id and a system id
                            // uses the group.
                            if (message.getGroupId() != null) {
                                session = SessionHelper.findFromLocal(message.getGroupId());
                            } else if (message.getSystemId() != null) {
                                session = SessionHelper.findFromLocal(message.getSystemId());
                            } else {
                                session = SessionHelper.findFromLocal(message.getOtherId());
                            }
                            if (session == null) {
                                // A message with no stored session creates one from itself, so the
                                // first message of a chat produces its session.
                                session = new Session(message);
                            }
                            //更新未读数量
                            if (!message.getBodyType().equals("message_update_action")
                                    && !message.isWithdrew()
                                    && !message.isRead()
                                    && !message.getSenderId().equals(AccountUtil.getUserId())) {
                                // Only a message that is not an update action, not withdrawn, not
                                // read and not sent by the current account adds one. Example: a
                                // session at 2 receiving such a message goes to 3; the same
                                // message sent by the current account leaves it at 2.
                                session.setUnReadCount(session.getUnReadCount() + 1);
                            }
                            session.refreshToNow();
                            adapter.save(session);
                            sessions[index] = session;
                            index++;
                        }
                        instance.notifySave(Session.class, Arrays.copyOf(sessions, index));
                    }
                }).build().execute();
    }


    /**
     * Callbacks registered per model class: onDataSave receives saved models, including Sessions
     * refreshed by the cascade, and onDataDelete receives removed ones, both on the thread of the
     * transaction that made the change.
     */
    public interface ChangedListener<Data> {

        /**
         * 数据改变
         *
         * @param models 改变的数据
         */
        void onDataSave(Data... models);

        /**
         * 数据删除
         *
         * @param models 改变的数据
         */
        void onDataDelete(Data... models);
    }
}
