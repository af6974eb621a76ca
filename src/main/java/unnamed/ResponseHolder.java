/*
 * Mutable holder that pairs an OkHttp Response with an integer result code and a RequestExtra
 * payload, read and written through plain accessors. resultCode stays 0 until it is set.
 */
package unnamed;

import okhttp3.Response;

public class ResponseHolder extends BaseHolder {
    public RequestExtra payload;
    public Response response;
    public int resultCode;

    public RequestExtra getPayload() {
        return this.payload;
    }

    public Response getResponse() {
        return this.response;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setPayload(RequestExtra requestExtra) {
        this.payload = requestExtra;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
