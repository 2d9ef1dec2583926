// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.weather): the answer to a weather search.
package com.baidu.mapapi.search.weather;

import com.baidu.mapapi.search.core.SearchResult;

public class WeatherResult extends SearchResult {
}
