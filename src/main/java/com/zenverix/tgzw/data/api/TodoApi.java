/*
 * Declares the single Retrofit endpoint that lists workflow to-do items. Every filter and paging
 * value, page and limit included, is a String, and any that is null is left out of the query.
 */
package com.zenverix.tgzw.data.api;

import com.zenverix.tgzw.data.response.TodoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TodoApi {
    @GET("api/work/flow/todoflows")
    Observable<TodoResponse> getTodo(@Query("tab") String tab, @Query("page") String page, @Query("limit") String limit,
                                     @Query("formTitle") String formTitle, @Query("wfTitle") String wfTitle,
                                     @Query("createName") String createName);
}
