// Stand-in for the HMS network framework's HTTP response (named Response2 in the code): status code, body and
// when its exchange was sent and answered.
package com.huawei.hms.framework.network.restclient.hwhttp;

public class Response2 {
    private final int code;
    private final ResponseBody body;
    private long sentRequestAtMillis;
    private long receivedResponseAtMillis;

    public Response2(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    /** When the request was sent, in milliseconds; 0 when not noted. */
    public long getSentRequestAtMillis() {
        return sentRequestAtMillis;
    }

    /** When the response came, in milliseconds; 0 when not noted. */
    public long getReceivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /** A copy of a response with the times of its exchange noted. */
    public static final class Builder {
        private final Response2 source;
        private long sentRequestAtMillis;
        private long receivedResponseAtMillis;

        private Builder(Response2 source) {
            this.source = source;
            this.sentRequestAtMillis = source.sentRequestAtMillis;
            this.receivedResponseAtMillis = source.receivedResponseAtMillis;
        }

        public Builder sentRequestAtMillis(long millis) {
            this.sentRequestAtMillis = millis;
            return this;
        }

        public Builder receivedResponseAtMillis(long millis) {
            this.receivedResponseAtMillis = millis;
            return this;
        }

        public Response2 build() {
            Response2 response = new Response2(source.code, source.body);
            response.sentRequestAtMillis = sentRequestAtMillis;
            response.receivedResponseAtMillis = receivedResponseAtMillis;
            return response;
        }
    }

    public int getCode() {
        return code;
    }

    public ResponseBody getBody() {
        return body;
    }
}
