/*
 * Forwards message, news, notice and home-photo requests to the server through MessageApi and
 * hands each response to the caller's BaseObserver. Each method builds a fresh MessageApi proxy,
 * runs the request on RxJava's io scheduler and delivers the result on the Android main thread.
 * The methods come in parallel families: single-id detail fetchers, four comment-list fetchers
 * that share DiscussResponse, and four comment-adding calls that share one parameter list and
 * return BaseResponse. No method ties its subscription to a lifecycle, and the class keeps no
 * state.
 */
package com.zenverix.tgzw.data.repository;

import com.zenverix.tgzw.data.api.MessageApi;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.DiscussResponse;
import com.zenverix.tgzw.data.response.HomePhotoResponse;
import com.zenverix.tgzw.data.response.MessageDetailsResponse;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageRepository {

    /**
     * page is passed to the API unchanged, with no range check here.
     */
    public void getHomePhotoList(int page, BaseObserver<HomePhotoResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getHomePhotoList(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Shares HomePhotoResponse with getHomePhotoList, so one observer class can serve both calls.
     */
    public void getHomePhotoDetails(String id, BaseObserver<HomePhotoResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getHomePhotoDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    //消息栏
    public void getMessageNotification(int page,int limit,String title,String readType, BaseObserver<MessageNotificationResponse> observer) {
        // page comes before limit. Both are ints, so swapping them still compiles.
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getMessageNotificationList(page,limit,title,readType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    //未查看消息
    public void getMsginfo(String id, BaseObserver<MessageDetailsResponse> observer) {
        // getMsginfo, getSelectNews and getSelectNotice each take one id and return
        // MessageDetailsResponse. Only the endpoint differs, so passing an id to the wrong method
        // still compiles.
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getMsginfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    //新闻详情
    public void getSelectNews(String id, BaseObserver<MessageDetailsResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getSelectNews(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    //通知
    public void getSelectNotice(String id, BaseObserver<MessageDetailsResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getSelectNotice(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * 获取所有评论.
     */
    public void getMyRevert(String id, String type, BaseObserver<DiscussResponse> observer) {
        // The four revert fetchers share DiscussResponse and pass their two strings positionally.
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getMyRevert(id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Has the same shape as getMyRevert: id and type go to the API in that order and come back as
     * DiscussResponse.
     */
    public void getNewsRevert(String id, String type, BaseObserver<DiscussResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getNewsRevert(id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getNoticeRevert(String id, String type, BaseObserver<DiscussResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getNoticeRevert(id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getHomeRevert(String id, String type, BaseObserver<DiscussResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getHomeRevert(id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 添加评论.
     */
    public void getAddMessageRevert(String rGUID, String id,String content,String replyRGUIDs,int isAnnex, BaseObserver<BaseResponse> observer) {
        // Passes rGUID, id, content, replyRGUIDs and isAnnex to the API in exactly this order.
        // Four of them are Strings, so swapping two still compiles. getNewsAddRevert,
        // getNoticeAddRevert and getHomeAddRevert repeat this against their own endpoints.
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getAddMessageRevert(rGUID, id,content,replyRGUIDs,isAnnex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getNewsAddRevert(String rGUID, String id,String content,String replyRGUIDs,int isAnnex, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getNewsAddRevert(rGUID, id,content,replyRGUIDs,isAnnex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getNoticeAddRevert(String rGUID, String id,String content,String replyRGUIDs,int isAnnex, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getNoticeAddRevert(rGUID, id,content,replyRGUIDs,isAnnex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getHomeAddRevert(String rGUID, String id,String content,String replyRGUIDs,int isAnnex, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance().create(MessageApi.class)
                .getHomeAddRevert(rGUID, id,content,replyRGUIDs,isAnnex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
