package com.ixrevel.http_lib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the OkHttp client and the Retrofit services of the backend, and downloads files. Every
 * response is read through CustomTypeAdapterFactory, so an envelope whose code is not 0 fails the
 * call with the envelope's message. Enqueued calls report on the main thread.
 */
public class HttpClient {

    public interface OnDownloadListener {
        void onProgress(int progress);

        void onSuccess();

        void onFailed(Exception e);
    }

    /** Set by tests to reach a backend they started; null keeps the base URL the client was built with. */
    private static volatile String baseUrlOverride;

    private final String baseUrl;
    private final OkHttpClient okHttpClient;
    private final OkHttpClient apiClient;
    private final Gson gson;
    private final Retrofit retrofit;

    /**
     * @param baseUrl the backend's base URL (ends with "/")
     * @param headers adds the account headers to every backend request
     */
    public HttpClient(String baseUrl, Interceptor headers) {
        this.baseUrl = baseUrl;
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        gson = new GsonBuilder().registerTypeAdapterFactory(new CustomTypeAdapterFactory()).create();
        apiClient = okHttpClient.newBuilder().addInterceptor(HttpClient::overrideBaseUrl).addInterceptor(headers).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(apiClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /** Used by tests only: points the backend requests, and downloads of files under the base URL, of every client at this base URL. */
    public static void setBaseUrl(String baseUrl) {
        baseUrlOverride = baseUrl;
    }

    private static Response overrideBaseUrl(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String override = baseUrlOverride;
        if (override != null) {
            HttpUrl base = HttpUrl.get(override);
            HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Sends a file to the backend's upload URL (with the account headers), under the query
     * parameter name, and returns the URL the backend answers with in its envelope. Blocks: call
     * it off the main thread.
     */
    public String upload(String uploadUrl, String name, File file) throws IOException {
        HttpUrl url = HttpUrl.get(uploadUrl).newBuilder().addQueryParameter("name", name).build();
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        try (Response response = apiClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            Data<?> data = gson.fromJson(body.charStream(), Data.class);
            if (data == null || data.getData() == null) {
                throw new IOException("no URL for " + name);
            }
            return data.getData().toString();
        } catch (JsonParseException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IOException(e);
        }
    }

    /**
     * Downloads url into filePath on OkHttp's thread; the listener is called on that thread. The
     * file is written under a temporary name and renamed when complete, so a failed download
     * leaves no partial file at filePath.
     */
    public void download(String url, String filePath, OnDownloadListener listener) {
        Request request;
        String override = baseUrlOverride;
        try {
            request = new Request.Builder().url(override != null && url.startsWith(baseUrl) ? override + url.substring(baseUrl.length()) : url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailed(e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HLog.error(e);
                listener.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(filePath);
                File part = new File(filePath + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onProgress(progress);
                                }
                            }
                        }
                    }
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot write " + filePath);
                    }
                } catch (IOException e) {
                    part.delete();
                    HLog.error(e);
                    listener.onFailed(e);
                    return;
                }
                listener.onSuccess();
            }
        });
    }
}
