// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.base): language of search results.
package com.baidu.mapapi.search.base;

public enum LanguageType {
    LanguageTypeChinese
}
