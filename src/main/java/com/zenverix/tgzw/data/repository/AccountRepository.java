/*
 * Starts account-related network calls through a Retrofit proxy of AccountApi and hands each
 * result to a caller-supplied BaseObserver. Each method builds a fresh proxy from the shared
 * RetrofitFactory instance and wraps its arguments in a request object where needed. It then
 * subscribes at once, so the call starts as soon as the method is invoked. Most chains subscribe
 * on the io scheduler and deliver on the Android main thread, and the repository keeps no state of
 * its own.
 */
package com.zenverix.tgzw.data.repository;

import androidx.lifecycle.LifecycleOwner;

import com.zenverix.tgzw.data.api.AccountApi;
import com.zenverix.tgzw.data.request.ChangePassRequest;
import com.zenverix.tgzw.data.request.CompanySelectRequest;
import com.zenverix.tgzw.data.request.LoginRequest;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.GetOnlineDeviceResponse;
import com.zenverix.tgzw.data.response.HubResponse;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.RetrofitFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AccountRepository {

    /**
     * The one-second delay postpones the success result only; with RxJava's default delay, an
     * error reaches the observer without waiting. The delay runs on the computation scheduler,
     * after which observeOn moves delivery to the main thread.
     */
    public void login(String username, String password, String companyId, BaseObserver<LoginResponse> observer) {
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .login(new LoginRequest(username, password, companyId))
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void cancelAccount(BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .cancelAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    /**
     * Uses the same one-second delay as login, so a successful company switch also arrives about
     * 1000 ms after the server replies, while errors are not held back.
     */
    public void switchCompany(String companyId, BaseObserver<LoginResponse> observer){
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .switchCompany(new CompanySelectRequest(companyId))
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    public void qrCodeLogin(String qrCode, BaseObserver<BaseResponse> observer){
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .qrCodeLogin(qrCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    public void GetOnlineDeviceList(BaseObserver<GetOnlineDeviceResponse> observer){
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .GetOnlineDeviceList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * Unlike the other methods, this chain sets no subscribeOn or observeOn. Which thread runs the
     * request and calls the observer therefore depends on the caller's thread and on how the
     * AccountApi call is built.
     */
    public void getSyncHubToken(BaseObserver<HubResponse> hubResponseBaseObserver){
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .getHubToken()
                .subscribe(hubResponseBaseObserver);
    }

    public void changePass(String oldPassword, String newPassword, String comfirmPassword, BaseObserver<BaseResponse> observer) {
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .changePass(new ChangePassRequest(oldPassword, newPassword, comfirmPassword))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
    /**
     * The AutoDispose step disposes the subscription when the owner's lifecycle reaches the
     * matching end event, so the observer is not called after that. The other methods here keep
     * their subscription until the stream finishes.
     */
    public void loginRefresh(BaseObserver<LoginResponse> observer, LifecycleOwner lifecycleOwner) {
        RetrofitFactory.getInstance()
                .create(AccountApi.class)
                .loginRefresh()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(observer);
    }
}
