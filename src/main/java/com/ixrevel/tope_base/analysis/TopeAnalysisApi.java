/*
 * Retrofit interface that sends a caller-built request body as a POST to the buried/saveBuried
 * endpoint.
 */
package com.ixrevel.tope_base.analysis;

import com.ixrevel.http_lib.DataList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 埋点api
 */
public interface TopeAnalysisApi {

    /**
     * Nothing is sent until the caller executes or enqueues the returned Call; the response is
     * read as a DataList of strings.
     */
    @POST("buried/saveBuried")
    Call<DataList<String>> saveBuried(@Body RequestBody burriedJson);
}
