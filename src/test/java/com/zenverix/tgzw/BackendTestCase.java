package com.zenverix.tgzw;

import com.zenverix.tgzw.utils.RetrofitFactory;

import org.junit.BeforeClass;

import java.lang.reflect.Field;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** A test against the backend stand-in, started before the app's code reads the settings that point at it; the phone can be taken off the network. */
public abstract class BackendTestCase {

    @BeforeClass
    public static void server() {
        TestBackend.url();
    }

    /** Off the network every request of the app is refused; back on it, the app's Retrofit is made anew (the cookies are kept). */
    protected static void offline(boolean off) throws Exception {
        Field retrofit = RetrofitFactory.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, off ? new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build() : null);
    }
}
