// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.weather): what a weather search asks for.
package com.baidu.mapapi.search.weather;

import com.baidu.mapapi.search.base.LanguageType;

/**
 * The fields only store values: WeatherSearch.request in these stubs ignores its option, while
 * Baidu's sends them to its server.
 */
public class WeatherSearchOption {
    private WeatherDataType weatherDataType = WeatherDataType.WEATHER_DATA_TYPE_ALL;
    private String districtID;
    private LanguageType languageType = LanguageType.LanguageTypeChinese;
    private WeatherServerType serverType = WeatherServerType.WEATHER_SERVER_TYPE_DEFAULT;

    public WeatherSearchOption weatherDataType(WeatherDataType weatherDataType) {
        this.weatherDataType = weatherDataType;
        return this;
    }

    public WeatherSearchOption districtID(String districtID) {
        this.districtID = districtID;
        return this;
    }

    public WeatherSearchOption languageType(LanguageType languageType) {
        this.languageType = languageType;
        return this;
    }

    public WeatherSearchOption serverType(WeatherServerType serverType) {
        this.serverType = serverType;
        return this;
    }
}
