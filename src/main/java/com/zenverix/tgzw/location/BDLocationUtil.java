/*
 * Singleton over the Baidu location and weather SDKs. One LocationClient is kept per TAG in a map.
 * startLocation reuses or creates that tag's client, applies fresh options, registers the listener
 * and starts it. stopLocation stops the client and drops it, so the next start for that tag builds
 * a new one. getWeather initializes the map SDK and sends a weather search whose result reaches
 * the given listener.
 */
package com.zenverix.tgzw.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.base.LanguageType;
import com.baidu.mapapi.search.weather.OnGetWeatherResultListener;
import com.baidu.mapapi.search.weather.WeatherDataType;
import com.baidu.mapapi.search.weather.WeatherSearch;
import com.baidu.mapapi.search.weather.WeatherSearchOption;
import com.baidu.mapapi.search.weather.WeatherServerType;
import com.zenverix.tgzw.common.Application;

import java.util.HashMap;

public class BDLocationUtil {


    /**
     * 单例
     */
    private static BDLocationUtil instance;


    /**
     * Lazily creates the shared instance on the first call, checking again under the class lock
     * before constructing.
     */
    public static BDLocationUtil getInstance() {
        if (instance == null) {
            synchronized (BDLocationUtil.class) {
                if (instance == null) {
                    instance = new BDLocationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Keys for the client map, so callers using different tags each get their own LocationClient,
     * options and listener.
     */
    public enum TAG {
        FAST_CLOCK_IN, CLOCK_IN, GET_ATTENDANCE, SEND_LOCATION, GET_WEATHER
    }

    private HashMap<TAG, LocationClient> locationClientHashMap = new HashMap<>();


    /**
     * 百度定位，scanSpan=0代表定位一次，scanSpan表示定时定位的频率
     *
     * @param scanSpan
     * @param bdLocationListener
     */
    public void startLocation(Context context, int scanSpan, BDAbstractLocationListener bdLocationListener, TAG tag) {
        Log.e("BDLocation", "start--" + tag.toString());
        LocationClient locationClient = locationClientHashMap.get(tag);
        if (locationClient == null) {
            try {
                // Privacy agreement is set before construction, and the constructor can throw. A
                // failure returns silently: nothing starts and the listener is never called.
                LocationClient.setAgreePrivacy(true);
                locationClient = new LocationClient(context);
                locationClientHashMap.put(tag, locationClient);
            } catch (Exception e) {
                return;
            }
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for Baidu's latitude/longitude coordinates rather than WGS84.
        option.setCoorType("bd09ll");
        //scansapn  ：定位的时间间隔，单位为毫秒。
        if (0 != scanSpan) {
            option.setScanSpan(scanSpan);
        }
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        //是否需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        option.SetIgnoreCacheException(false);
        //是否需要地址信息
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        //是否需要周边POI信息（周边地址列表）
        option.setIsNeedLocationPoiList(false);
        // Options are reapplied on every start, so a reused client picks up the new scanSpan.
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(bdLocationListener);
        locationClient.start();
    }

    /**
     * 关闭服务
     *
     * @param tag
     */
    public void stopLocation(TAG tag) {
        // An unknown or already stopped tag does nothing; removing the entry makes the next start
        // create a new client.
        LocationClient locationClient = locationClientHashMap.get(tag);
        if (locationClient != null) {
            locationClient.stop();
            locationClientHashMap.remove(tag);
        }
    }


    /**
     * 百度获取天气接口
     *
     * @param districtID
     */
    public void getWeather(String districtID, OnGetWeatherResultListener onGetWeatherResultListener) {
        // Privacy agreement and SDK initialization run on every call, always with the Application
        // context, before the search is built.
        SDKInitializer.setAgreePrivacy(Application.getInstance(),true);
        SDKInitializer.initialize(Application.getInstance());

        WeatherSearchOption option = new WeatherSearchOption();
        // Requests all weather data, in Chinese, for the given district id.
        option.weatherDataType(WeatherDataType.WEATHER_DATA_TYPE_ALL)
                .districtID(districtID)
                .languageType(LanguageType.LanguageTypeChinese)
                .serverType(WeatherServerType.WEATHER_SERVER_TYPE_DEFAULT);
        // A new WeatherSearch is made per request; the result comes only through the listener, not
        // as a return value.
        WeatherSearch mSearch = WeatherSearch.newInstance();
        mSearch.setWeatherSearchResultListener(onGetWeatherResultListener);
        mSearch.request(option);
    }

}
