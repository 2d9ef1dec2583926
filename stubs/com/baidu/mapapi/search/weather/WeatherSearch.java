// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.weather.WeatherSearch): the Baidu weather
// server cannot be reached from here, so every request is answered (on the main thread) with a
// WeatherResult whose error is NETWORK_ERROR.
package com.baidu.mapapi.search.weather;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class WeatherSearch {
    private OnGetWeatherResultListener listener;

    private WeatherSearch() {
    }

    public static WeatherSearch newInstance() {
        return new WeatherSearch();
    }

    public void setWeatherSearchResultListener(OnGetWeatherResultListener listener) {
        this.listener = listener;
    }

    public boolean request(WeatherSearchOption option) {
        final OnGetWeatherResultListener target = listener;
        if (target == null) {
            return false;
        }
        final WeatherResult result = new WeatherResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetWeatherResultListener(result);
            }
        });
        return true;
    }
}
