/*
 * Paging parameters for a WiFi configuration list, defaulting to page 1 with 1000 items; the
 * setters accept any int without a range check.
 */
package com.zenverix.tgzw.data.request;

public class GetWiFiConfigListRequest {
    private int Limit = 1000; // 每页条数
    private int Page = 1 ;

    public int getLimit() {
        return Limit;
    }

    public void setLimit(int limit) {
        Limit = limit;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }
}
