/*
 * Sends application-level requests through a Retrofit proxy of ApplicationApi: feedback, device
 * info reports, content, update checks, company lists and splash data. Each method creates the
 * proxy from RetrofitFactory, subscribes on the io scheduler and delivers to the given
 * BaseObserver on the Android main thread. No state is kept between calls. Only getSplash ties its
 * subscription to a lifecycle.
 */
package com.zenverix.tgzw.data.repository;

import androidx.lifecycle.LifecycleOwner;

import com.zenverix.tgzw.data.api.ApplicationApi;
import com.zenverix.tgzw.data.request.ContentRequest;
import com.zenverix.tgzw.data.request.EquipmentInfoRequest;
import com.zenverix.tgzw.data.request.FeedbackRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.CompanySelectResponse;
import com.zenverix.tgzw.data.response.SplashResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.RetrofitFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApplicationRepository {

    /**
     * Title, content and materials go into one FeedbackRequest in that order; no field is checked
     * or trimmed here.
     */
    public void sendFeedback(String title, String content, String materials, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .sendFeedback(new FeedbackRequest(title, content, materials))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    /**
     * Only equipment id, equipment name, version and brand come from the caller; the third field is
     * always an empty string and the rest null.
     */
    public void equipmentInfo(String equipmentId, String equipmentName, String version, String brand, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .equipmentInfo(new EquipmentInfoRequest(equipmentId, equipmentName, "", null,null,null, null, version, null, null, brand))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    /**
     * Builds the same EquipmentInfoRequest as equipmentInfo, with the empty third field and the
     * nulls, but sends it through the equipmentInfoLogin call.
     */
    public void equipmentInfoLogin(String equipmentId, String equipmentName, String version, String brand, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .equipmentInfoLogin(new EquipmentInfoRequest(equipmentId, equipmentName, "", null,null,null, null, version, null, null, brand))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Uses the identical request shape again, sent via equipmentInfoLogout; the three equipment
     * methods differ only in which ApplicationApi call they invoke.
     */
    public void equipmentInfoLogout(String equipmentId, String equipmentName, String version, String brand, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .equipmentInfoLogout(new EquipmentInfoRequest(equipmentId, equipmentName, "", null,null,null, null, version, null, null, brand))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * The caller builds the ContentRequest and it is passed on unchanged, so any field defaults
     * must already be set by the caller.
     */
    public void sendContent(ContentRequest request, BaseObserver<BaseResponse> observer){
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .sendContent(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * version is forwarded as given, with no check made here.
     */
    public void checkUpdate(String version, BaseObserver<CheckUpdateResponse> observer) {
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .checkUpdate(version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Takes no arguments; the company list comes back in a CompanySelectResponse on the main
     * thread.
     */
    public void companySelect(BaseObserver<CompanySelectResponse> observer) {
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .companySelect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    /**
     * AutoDispose binds the subscription to lifecycleOwner, so the splash result is dropped once
     * the owner reaches its matching end event. subscribeOn still takes effect despite its place
     * after observeOn, since it sets the thread where the subscription starts.
     */
    public void getSplash(BaseObserver<SplashResponse> observer, LifecycleOwner lifecycleOwner){
        RetrofitFactory.getInstance()
                .create(ApplicationApi.class)
                .getSplash()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(observer);
    }

}
