/*
 * Reads chat data from the local DBFlow database and forwards chat requests to the server. Local
 * reads cover two kinds of conversation. One-to-one conversations are matched as messages between
 * the signed-in user from AccountUtil and the other party, in either direction. Group
 * conversations are matched by groupId. The paging loads leave out rows whose bodyType is
 * message_update_action. Each read runs one of three ways: as a DBFlow async transaction that
 * hands the list to a QueryResultListCallback, inside an Observable on the io scheduler with
 * delivery on the Android main thread, or synchronously on the caller's thread.
 */
package com.zenverix.tgzw.data.repository;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.data.api.ChatApi;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.GroupMember_Table;
import com.zenverix.tgzw.data.db.Group_Table;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.Message_Table;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.Session_Table;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.User_Table;
import com.zenverix.tgzw.data.model.MessageSendResponse;
import com.zenverix.tgzw.data.model.MessageSyncModelNew;
import com.zenverix.tgzw.data.model.SessionModel;
import com.zenverix.tgzw.data.request.NewSendRequest;
import com.zenverix.tgzw.data.request.WithdrawMessageRequest;
import com.zenverix.tgzw.data.response.ReadMembersResponse;
import com.zenverix.tgzw.data.response.SendHelloResponse;
import com.zenverix.tgzw.data.response.UploadResponse;
import com.zenverix.tgzw.data.response.WithdrawMessageResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Has no fields; each method builds its query, or a new ChatApi proxy from RetrofitFactory, on
 * every call.
 */
public class ChatRepository {
    /**
     * Loads the whole one-to-one conversation with receiverId, newest first, with no limit.
     */
    public void loadUserMessage(String receiverId, QueryTransaction.QueryResultListCallback<Message> callback) {
        // Each of the two OR'ed branches carries its own bodyType filter, so update-action rows
        // are excluded whichever direction the message went.
        SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.receiverId.eq(receiverId))
                        .and(Message_Table.bodyType.notEq("message_update_action"))
                )
                .or(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.senderId.eq(receiverId))
                        .and(Message_Table.bodyType.notEq("message_update_action"))
                )
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Pages forward from timestamp, returning at most count messages strictly later than it,
     * oldest first. Because the ascending sort comes before the limit, these are the messages
     * nearest the anchor. For example, count 20 with 50 later messages yields the first 20 after
     * timestamp, not the last 20.
     */
    public void loadUserMessageAfterTarget(String receiverId, Date timestamp, int count,
                                           QueryTransaction.QueryResultListCallback<Message> callback) {
        // The inner group reads as (me receiving from receiverId) OR (me sending to receiverId).
        // The bodyType and timestamp conditions are ANDed outside that group, so they apply to
        // both directions.
        SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.senderId.eq(receiverId))
                        .or(OperatorGroup.clause()
                                .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                .and(Message_Table.receiverId.eq(receiverId)))
                )
                .and(Message_Table.bodyType.notEq("message_update_action"))
                .and(Message_Table.timestamp.greaterThan(timestamp))
                .orderBy(Message_Table.timestamp, true)
                .limit(count)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Pages backward, returning at most count messages strictly earlier than timestamp. The list
     * is newest first, so its first element is the message just before the anchor and the list
     * runs in reverse chronological order.
     */
    public void loadUserMessageBeforeTarget(String receiverId, Date timestamp, int count,
                                            QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.senderId.eq(receiverId))
                        .or(OperatorGroup.clause()
                                .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                .and(Message_Table.receiverId.eq(receiverId)))
                )
                .and(Message_Table.bodyType.notEq("message_update_action"))
                .and(Message_Table.timestamp.lessThan(timestamp))
                .orderBy(Message_Table.timestamp, false)
                .limit(count)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Builds a chronological window around date: up to limit messages at or before date, followed
     * by every message after it, with no limit on that part. For example, limit 20 with 50 earlier
     * and 5 later messages yields 25 rows. A message whose timestamp equals date falls in the
     * first part.
     */
    public void loadUserMessageNearlyTarget(String receiverId, Date date, int limit, BaseObserver<List<Message>> observer) {
        // Both queries run blocking inside subscribe, on the io scheduler chosen below, so
        // queryList never runs on the main thread; the observer then receives the list on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Message>> emitter) throws Exception {
                // A newest-first sort plus the limit picks the limit messages closest to date
                // rather than the oldest ones in the conversation.
                List<Message> result = SQLite.select()
                        .from(Message.class)
                        .where(OperatorGroup.clause()
                                .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                                .and(Message_Table.senderId.eq(receiverId))
                                .or(OperatorGroup.clause()
                                        .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                        .and(Message_Table.receiverId.eq(receiverId)))
                        )
                        .and(Message_Table.bodyType.notEq("message_update_action"))
                        .and(Message_Table.timestamp.lessThanOrEq(date))
                        .orderBy(Message_Table.timestamp, false)
                        .limit(limit)
                        .queryList();
                // Reversal turns the newest-first slice into oldest-first, so it lines up in order
                // with the ascending list of later messages appended below.
                Collections.reverse(result);
                List<Message> after = SQLite.select()
                        .from(Message.class)
                        .where(OperatorGroup.clause()
                                .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                                .and(Message_Table.senderId.eq(receiverId))
                                .or(OperatorGroup.clause()
                                        .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                        .and(Message_Table.receiverId.eq(receiverId)))
                        )
                        .and(Message_Table.bodyType.notEq("message_update_action"))
                        .and(Message_Table.timestamp.greaterThan(date))
                        .orderBy(Message_Table.timestamp, true)
                        .queryList();
                // lessThanOrEq and greaterThan split on date without overlap, so no message
                // appears in both parts.
                result.addAll(after);

                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Returns one SessionModel for each session that holds at least one message whose
     * searchContent contains keyword, in the order DBFlow returns the sessions. The keyword is
     * placed between % wildcards in a LIKE, so it matches anywhere in the text, and any % or _
     * inside the keyword also acts as a wildcard.
     */
    public void searchSessionMessageByKeyword(final String keyword, BaseObserver<List<SessionModel>> observer) {
        Observable.create(new ObservableOnSubscribe<List<SessionModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SessionModel>> emitter) throws Exception {
                List<SessionModel> result = new ArrayList<>();
                // Sessions are loaded unsorted, and one count query runs per session, all on the
                // io thread.
                List<Session> sessions = SQLite.select().from(Session.class).queryList();
                for (Session session : sessions) {
                    long count = 0;

                    // Only the receiver types friend and group are counted; any other type leaves
                    // count at 0, so that session is skipped.
                    if (session.getReceiverType().equals("friend")) {
                        // Friend sessions count matching messages in either direction, with the
                        // session id as the other party; this branch filters on the keyword only.
                        count = SQLite.selectCountOf()
                                .from(Message.class)
                                .where(OperatorGroup.clause()
                                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                                        .and(Message_Table.senderId.eq(session.getId()))
                                        .or(OperatorGroup.clause()
                                                .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                                .and(Message_Table.receiverId.eq(session.getId())))
                                )
                                .and(Message_Table.searchContent.like("%" + keyword + "%"))
                                .orderBy(Message_Table.timestamp, false)
                                .count();
                    } else if (session.getReceiverType().equals("group")) {
                        // Group sessions match on groupId and leave out messages whose withdrew
                        // flag is true.
                        count = SQLite.selectCountOf()
                                .from(Message.class)
                                .where(Message_Table.groupId.eq(session.getId()))
                                .and(Message_Table.searchContent.like("%" + keyword + "%"))
                                .and(Message_Table.withdrew.eq(false))
                                .orderBy(Message_Table.timestamp, false)
                                .orderBy(Message_Table.timestamp, false)
                                .count();
                    }

                    // Sessions with no match are left out, so an empty result means no session
                    // matched.
                    if (count > 0) {
                        // Carries the session's id and receiverType alongside its title and
                        // avatar.
                        SessionModel sessionModel = new SessionModel();
                        sessionModel.setTitle(session.getTitle());
                        sessionModel.setAvatar(session.getAvatar());
                        sessionModel.setId(session.getId());
                        // The description is the count followed by a fixed Chinese label; for
                        // example, 3 matches gives a string that starts with 3.
                        sessionModel.setDesc(count + "条相关的聊天记录");
                        sessionModel.setReceiverType(session.getReceiverType());
                        result.add(sessionModel);
                    }
                }

                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Group counterpart of loadUserMessageBeforeTarget: at most count messages in groupId strictly
     * before timestamp, newest first.
     */
    public void loadGroupMessageBeforeTarget(String groupId, Date timestamp, int count,
                                             QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(Message_Table.groupId.eq(groupId))
                .and(Message_Table.bodyType.notEq("message_update_action"))
                .and(Message_Table.timestamp.lessThan(timestamp))
                .orderBy(Message_Table.timestamp, false)
                .limit(count)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * At most count messages in groupId strictly after timestamp, oldest first, so the limit keeps
     * the ones nearest the anchor.
     */
    public void loadGroupMessageAfterTarget(String groupId, Date timestamp, int count,
                                            QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(Message_Table.groupId.eq(groupId))
                .and(Message_Table.bodyType.notEq("message_update_action"))
                .and(Message_Table.timestamp.greaterThan(timestamp))
                .orderBy(Message_Table.timestamp, true)
                .limit(count)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * The window has the same shape as the one-to-one version: at most limit rows at or before
     * date, then all later rows.
     */
    public void loadGroupMessageNearlyTarget(String groupId, Date date, int limit, BaseObserver<List<Message>> observer) {
        Observable.create(new ObservableOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Message>> emitter) throws Exception {
                List<Message> result = SQLite.select()
                        .from(Message.class)
                        .where(Message_Table.groupId.eq(groupId))
                        .and(Message_Table.bodyType.notEq("message_update_action"))
                        .and(Message_Table.timestamp.lessThanOrEq(date))
                        .orderBy(Message_Table.timestamp, false)
                        .limit(limit)
                        .queryList();
                // Same reversal as in the one-to-one window, putting the older slice in ascending
                // order before the later rows are appended.
                Collections.reverse(result);
                List<Message> after = SQLite.select()
                        .from(Message.class)
                        .where(Message_Table.groupId.eq(groupId))
                        .and(Message_Table.bodyType.notEq("message_update_action"))
                        .and(Message_Table.timestamp.greaterThan(date))
                        .orderBy(Message_Table.timestamp, true)
                        .queryList();
                result.addAll(after);

                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Matches the keyword anywhere in searchContent within the group and skips withdrawn messages,
     * newest first. Unlike the paging loads, it does not exclude message_update_action rows.
     */
    public void searchGroupMessageByKeyword(String targetId, String keyword,
                                            QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(Message_Table.groupId.eq(targetId))
                .and(Message_Table.searchContent.like("%" + keyword + "%"))
                .and(Message_Table.withdrew.eq(false))
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Same as searchGroupMessageByKeyword, narrowed to messages whose bodyType is file.
     */
    public void searchGroupFilesByKeyword(String targetId, String keyword,
                                          QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(Message_Table.groupId.eq(targetId))
                .and(Message_Table.searchContent.like("%" + keyword + "%"))
                .and(Message_Table.bodyType.eq("file"))
                .and(Message_Table.withdrew.eq(false))
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Every img message in the group, newest first, with no keyword or withdrew condition.
     */
    public void searchGroupAllPhoto(String targetId,
                                    QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(Message_Table.groupId.eq(targetId))
                .and(Message_Table.bodyType.eq("img"))
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * One-to-one keyword search over messages exchanged with targetId in either direction,
     * excluding withdrawn ones, newest first.
     */
    public void searchUserMessageByKeyword(String targetId, String keyword,
                                           QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.senderId.eq(targetId))
                        .or(OperatorGroup.clause()
                                .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                .and(Message_Table.receiverId.eq(targetId))))
                .and(Message_Table.searchContent.like("%" + keyword + "%"))
                .and(Message_Table.withdrew.eq(false))
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Same as searchUserMessageByKeyword, narrowed to bodyType file.
     */
    public void searchUserFilesByKeyword(String targetId, String keyword,
                                         QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.senderId.eq(targetId))
                        .or(OperatorGroup.clause()
                                .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                .and(Message_Table.receiverId.eq(targetId))))
                .and(Message_Table.searchContent.like("%" + keyword + "%"))
                .and(Message_Table.bodyType.eq("file"))
                .and(Message_Table.withdrew.eq(false))
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * All img messages exchanged with targetId in either direction, newest first.
     */
    public void searchUserAllPhoto(String targetId,
                                   QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.senderId.eq(targetId))
                        .or(OperatorGroup.clause()
                                .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                                .and(Message_Table.receiverId.eq(targetId))))
                .and(Message_Table.bodyType.eq("img"))
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Users belonging to groupId, found by joining User to GroupMember on the user id. Because the
     * join is inner, a member with no matching User row is not returned.
     */
    public void loadMembers(String groupId,
                            QueryTransaction.QueryResultListCallback<User> callback) {
        SQLite.select()
                .from(User.class)
                .innerJoin(GroupMember.class)
                .on(User_Table.id.eq(GroupMember_Table.userId))
                .where(GroupMember_Table.groupId.eq(groupId))
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Same join as loadMembers, but it runs blocking on whichever thread calls it and returns the
     * list directly.
     */
    public List<User> loadSynchronizationMembers(String groupId) {
        return SQLite.select()
                .from(User.class)
                .innerJoin(GroupMember.class)
                .on(User_Table.id.eq(GroupMember_Table.userId))
                .where(GroupMember_Table.groupId.eq(groupId))
                .queryList();
    }

    /**
     * Messages tagged with systemId, newest first, with no bodyType or withdrew filter.
     */
    public void loadSystemMessage(String systemId,
                                  QueryTransaction.QueryResultListCallback<Message> callback) {
        SQLite.select()
                .from(Message.class)
                .where(Message_Table.systemId.eq(systemId))
                .orderBy(Message_Table.timestamp, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * All sessions, most recently modified first.
     */
    public void loadSession(
            QueryTransaction.QueryResultListCallback<Session> callback) {
        SQLite.select()
                .from(Session.class)
                .orderBy(Session_Table.modifyAt, false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * The HTTP call is subscribed on io and the observer is called on the main thread. subscribeOn
     * decides where the call starts regardless of its position after observeOn.
     */
    public void sendMessage(NewSendRequest request, BaseObserver<MessageSendResponse> baseObserver) {
        RetrofitFactory.getInstance()
                .create(ChatApi.class)
                .sendMessage(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    public void withdrawMessage(String id, BaseObserver<WithdrawMessageResponse> baseObserver) {
        // Only the message id is set on the withdraw request.
        WithdrawMessageRequest withdrawMessageRequest = new WithdrawMessageRequest();
        withdrawMessageRequest.setId(id);
        RetrofitFactory.getInstance()
                .create(ChatApi.class)
                .withdrawMessage(withdrawMessageRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * No request body is built here; ChatApi.sendHelloMsg takes no arguments.
     */
    public void sendHelloMsg(BaseObserver<SendHelloResponse> baseObserver) {
        RetrofitFactory.getInstance()
                .create(ChatApi.class)
                .sendHelloMsg()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * Passes the id straight to ChatApi.readStatus, with the result delivered on the main thread.
     */
    public void readStatus(String id, BaseObserver<ReadMembersResponse> baseObserver) {
        RetrofitFactory.getInstance()
                .create(ChatApi.class)
                .readStatus(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * observeOn io means the observer runs on a background thread, so it cannot update Android
     * views directly.
     */
    public void upload(MultipartBody.Part filePart, BaseObserver<UploadResponse> baseObserver) {
        RetrofitFactory.getInstance()
                .create(ChatApi.class)
                .upload(filePart)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * Calls the same ChatApi.upload as upload; the only difference is that results are delivered
     * on the main thread.
     */
    public void uploadSource(MultipartBody.Part filePart, BaseObserver<UploadResponse> baseObserver) {
        RetrofitFactory.getInstance()
                .create(ChatApi.class)
                .upload(filePart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * The result is delivered on an io thread, not the main thread.
     */
    public void getNewMessageList(String id, BaseObserver<MessageSyncModelNew> baseObserver) {
        RetrofitFactory.getInstance()
                .create(ChatApi.class)
                .getNewMessageList(id)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * Returns the whole Group row whose id equals groupId, or null when no such row exists. It
     * runs synchronously on the caller's thread.
     */
    public Group loadGroupLeader(String groupId) {
        return SQLite.select()
                .from(Group.class)
                .where(Group_Table.id.eq(groupId))
                .querySingle();
    }
}
