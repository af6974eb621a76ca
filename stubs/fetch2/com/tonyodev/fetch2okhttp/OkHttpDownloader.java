// Stand-in for Fetch2 3.1's fetch2okhttp.OkHttpDownloader (com.tonyodev): the HTTP client a download queue
// fetches its files with.
package com.tonyodev.fetch2okhttp;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader {

    private final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * GETs the url; the caller closes the response.
     */
    public Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).get().build()).execute();
    }
}
