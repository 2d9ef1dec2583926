/*
 * Builds the app's single Retrofit lazily on first use. It sets up an OkHttp client with a
 * persistent cookie jar and fixed timeouts, the RxJava2 call adapter and a Gson converter from
 * GsonUtil, all pointed at Constant.URL. If the field is set back to null (the tests do this
 * through reflection), the next call builds a new instance.
 */
package com.zenverix.tgzw.utils;

import com.zenverix.tgzw.baselibrary.common.Constant;
import com.zenverix.tgzw.baselibrary.net.PersistentCookieStore;
import com.zenverix.tgzw.common.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Calls run on the thread that subscribes (IMHub relies on that),
 * and the session cookie is kept by PersistentCookieStore.
 */
public class RetrofitFactory {
    /**
     * volatile lets the unsynchronized first check see a fully built instance that another thread
     * has published.
     */
    private static volatile Retrofit retrofit;

    public static Retrofit getInstance() {
        if (retrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofit == null) {
                    // 15 seconds to connect, then 30 seconds allowed for each read or write.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .cookieJar(new PersistentCookieStore(Application.getInstance()))
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(Constant.URL)
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                            .build();
                }
            }
        }
        return retrofit;
    }
}
