// Stand-in for the sign-in SDK's HTTP answer (com.quararex.woa.HttpResponse).
package com.quararex.woa;

public class HttpResponse {
    private final int code;
    private final String body;

    /** code: the HTTP status, or a NetworkUtil error code when no answer came. */
    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** An HTTP 200 answer. */
    public boolean isSuccess() {
        return code == 200;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }
}
