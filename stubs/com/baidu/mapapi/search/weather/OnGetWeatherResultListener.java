// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.weather): receives a weather search's answer.
package com.baidu.mapapi.search.weather;

public interface OnGetWeatherResultListener {
    void onGetWeatherResultListener(WeatherResult result);
}
