package com.ixrevel.http_lib;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback every Repository call is enqueued with. A response body reaches onSuccess; an
 * HTTP error, a failed connection or an envelope whose code is not 0 (turned into an
 * ErrorCodeException by CustomTypeAdapterFactory) reaches onFailure with its message.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) {
            onSuccess(body);
        } else {
            onFailure("HTTP " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        HLog.error(t);
        onFailure(t.getMessage());
    }
}
