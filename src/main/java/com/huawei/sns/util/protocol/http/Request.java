/*
 * Holds one HTTP request, its URL, method, headers and optional body, built through
 * RequestBuilder. The builder starts as a GET with no body, and newBuilder seeds a fresh builder
 * from an existing request so that a changed request can be made from it. The headers are turned
 * from a header builder into Headers when build runs.
 */
package com.huawei.sns.util.protocol.http;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.net.MalformedURLException;
import java.net.URL;

class Request
{
    private final RequestBody body;

    private final Headers headers;

    private final String method;

    private final URL url;

    private Request(RequestBuilder paramBuilder)
    {
        this.url = paramBuilder.url;
        this.method = paramBuilder.method;
        this.headers = paramBuilder.headers.build();
        this.body = paramBuilder.body;
    }

    public RequestBody getBody()
    {
        return this.body;
    }

    public Headers getHeaders()
    {
        return this.headers;
    }

    public String getMethod()
    {
        return this.method;
    }

    public RequestBuilder newBuilder()
    {
        return new RequestBuilder(this);
    }

    public URL getUrl()
    {
        return this.url;
    }

    public static class RequestBuilder
    {
        private RequestBody body;
        private Headers.Builder2 headers;
        private String method;
        private URL url;

        public RequestBuilder()
        {
            // GET is the default when none of get, method or methodOrPost is called.
            this.method = "GET";
            this.headers = new Headers.Builder2();
        }

        /**
         * Starts from the request's URL, method and body; the same body object is reused, not
         * copied.
         */
        private RequestBuilder(Request paramRequest)
        {
            this.url = paramRequest.url;
            this.method = paramRequest.method;
            this.body = paramRequest.body;
            this.headers = paramRequest.headers.newBuilder();
        }

        private RequestBuilder setUrl(URL paramURL)
        {
            this.url = paramURL;
            return this;
        }

        public RequestBuilder removeHeader(String paramString)
        {
            this.headers.removeAll(paramString);
            return this;
        }

        public RequestBuilder addHeader(String paramString1, String paramString2)
        {
            this.headers.add(paramString1, paramString2);
            return this;
        }

        public RequestBuilder method(String paramString, RequestBody paramRequestBody)
        {
            // Replaces both the method and the body together; passing a null body clears it, as
            // get does.
            this.method = paramString;
            this.body = paramRequestBody;
            return this;
        }

        public Request build()
        {
            return new Request(this);
        }

        public RequestBuilder get()
        {
            method("GET", null);
            return this;
        }

        public RequestBuilder url(String paramString)
        {
            // Only null is rejected here; the string is then parsed by java.net.URL.
            if (paramString == null) {
                throw new IllegalArgumentException("url == null");
            }

            URL urlObj = null;
            try {
                urlObj = new URL(paramString);
            } catch (MalformedURLException e) {
                HwsnsLogger.error("Request", "unexpected url: " + paramString);
            }

            setUrl(urlObj);
            return this;
        }

        public RequestBuilder methodOrPost(String paramString, RequestBody paramRequestBody)
        {
            // Both null and "" fall back to POST, so methodOrPost("", body) sends a POST with that
            // body; any other string is used as given.
            if (TextUtils.isEmpty(paramString)) {
                paramString = "POST";
            }
            method(paramString, paramRequestBody);
            return this;
        }
    }
}
