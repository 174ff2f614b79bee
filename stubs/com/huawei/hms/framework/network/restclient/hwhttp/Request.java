// Stand-in for the HMS network framework's Request: URL, headers and attached log-linking info of one GET request, sent through OkHttp.
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Request {
    private final okhttp3.Request okHttpRequest;
    private final Map<String, String> logLinking;
    private volatile String finishedInfo;

    private Request(okhttp3.Request okHttpRequest, Map<String, String> logLinking) {
        this.okHttpRequest = okHttpRequest;
        this.logLinking = logLinking;
    }

    public String getUrl() {
        return okHttpRequest.url().toString();
    }

    /**
     * The log-linking info (trace id and the like) given to the builder; empty when none was.
     */
    public Map<String, String> getLogLinking() {
        return logLinking;
    }

    /**
     * What carried the request once its response came: the client and the protocol, such as
     * "okhttp/http/1.1"; null before.
     */
    public String getFinishedInfo() {
        return finishedInfo;
    }

    void setFinishedInfo(String finishedInfo) {
        this.finishedInfo = finishedInfo;
    }

    okhttp3.Request toOkHttpRequest() {
        return okHttpRequest;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        private Map<String, String> logLinking = Collections.emptyMap();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Builder logLinking(Map<String, String> logLinking) {
            this.logLinking = logLinking == null
                    ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(logLinking));
            return this;
        }

        public Request build() {
            return new Request(builder.build(), logLinking);
        }
    }
}
