/*
 * Runs one HTTP exchange over HttpURLConnection with timeouts, at most one redirect hop, at most
 * one retry on selected IO failures, and byte-progress callbacks for a POST body and a 200
 * response body. execute drives executeWithRedirects, which calls doRequest. doRequest stores the
 * request, connection and response in fields that buildRedirectRequest and close then read, so
 * these steps must run in that order on one engine. A failed attempt disconnects through close.
 * Loading the class also installs a process-wide cookie handler.
 */
package com.huawei.hms.im.util.login.http;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HttpRequest;
import com.huawei.appgallery.quicknotekit.HttpResponse;
import com.huawei.appgallery.quicknotekit.Headers;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils3;
import com.huawei.appgallery.quicknotekit.ReleaseConfig;
import com.huawei.appgallery.quicknotekit.RequestBody;
import com.huawei.appgallery.quicknotekit.ResponseBody;
import com.huawei.appgallery.quicknotekit.SslConfigurator;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpEngine implements Closeable {
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean followRedirects;
    private final boolean retryOnFailure;
    private final ProgressCallback requestListener;
    private final ProgressCallback responseListener;
    /**
     * Written by each doRequest and read by buildRedirectRequest and close; nothing synchronizes
     * them, so calls on one engine must not overlap.
     */
    private HttpURLConnection connection;
    private HttpRequest request;
    private HttpResponse response;

    /**
     * Defaults are 10000 ms connect and read timeouts, retry on, redirects off and no listeners;
     * each setter returns the builder for chaining.
     */
    public static class Builder {
        private int connectTimeout = 10000;
        private boolean followRedirects = false;
        private int readTimeout = 10000;
        private boolean retryOnFailure = true;
        private ProgressCallback requestListener;
        private ProgressCallback responseListener;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setResponseListener(ProgressCallback responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        public Builder setRequestListener(ProgressCallback requestListener) {
            this.requestListener = requestListener;
            return this;
        }

        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public HttpEngine build() {
            return new HttpEngine(this);
        }
    }

    static {
        // Runs once when the class loads. Below API level 8, connection reuse is turned off
        // through the http.keepAlive system property. The process-wide default CookieHandler is
        // replaced, so every HttpURLConnection, not only this engine's, goes through
        // LoginCookieManager.COOKIE_MANAGER.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        CookieHandler.setDefault(LoginCookieManager.COOKIE_MANAGER);
    }

    private HttpEngine(Builder builder) {
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.followRedirects = builder.followRedirects;
        this.retryOnFailure = builder.retryOnFailure;
        this.responseListener = builder.responseListener;
        this.requestListener = builder.requestListener;
    }

    /**
     * Protocol errors, interruptions other than socket timeouts, handshakes that failed on a
     * certificate, unverified peers and connect failures are final; any other IOException is
     * retried. Example: SocketTimeoutException returns true through the InterruptedIOException
     * branch, while a plain InterruptedIOException returns false.
     */
    private static boolean shouldRetry(IOException e) {
        if (e instanceof ProtocolException) {
            return false;
        }
        if (e instanceof InterruptedIOException) {
            return e instanceof SocketTimeoutException;
        } else if ((e instanceof SSLHandshakeException) && (e.getCause() instanceof CertificateException)) {
            return false;
        } else {
            if (e instanceof SSLPeerUnverifiedException) {
                return false;
            }
            return !(e instanceof ConnectException);
        }
    }

    /**
     * Case-insensitive scheme test on the URL text, lower-cased with the default locale; an empty
     * string yields false.
     */
    private boolean isHttps(URL url) {
        String urlStr = url.toString();
        return !TextUtils.isEmpty(urlStr) && urlStr.toLowerCase(Locale.getDefault()).startsWith("https://");
    }

    /**
     * A null request throws IllegalArgumentException, which is unchecked, so execute neither
     * catches nor retries it. buildRedirectRequest must follow doRequest because it reads the
     * fields doRequest just set. When it yields a request, the first response is closed and
     * exactly one more request is made, so only one redirect hop is followed.
     */
    private HttpResponse executeWithRedirects(HttpRequest httpRequest) throws IOException {
        if (httpRequest == null) {
            throw new IllegalArgumentException("request is null.");
        }
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpEngine", "request.headers:" + httpRequest.getHeaders().toString());
        }
        HttpResponse httpResponse = doRequest(httpRequest);
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpEngine", "response.headers:" + httpResponse.getHeaders().toString());
        }
        HttpRequest redirectRequest = buildRedirectRequest();
        if (redirectRequest != null) {
            httpResponse.close();
            httpResponse = doRequest(redirectRequest);
        }
        return httpResponse;
    }

    /**
     * Turns a Content-Length header into a byte count, with -1 for unknown: "2048" gives 2048,
     * while null or "abc" gives -1.
     */
    private static long parseContentLength(String contentLength) {
        if (contentLength == null) {
            return -1;
        }
        try {
            return Long.parseLong(contentLength);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns null unless redirects are enabled, the last response is 301 or 302, and it carries a
     * Location header. A POST becomes a body-less GET with its body headers dropped, so no stale
     * length or type is sent. Other methods keep their method, body and headers, and only the URL
     * is replaced by the Location value as given.
     */
    private HttpRequest buildRedirectRequest() throws IOException {
        if (this.response == null) {
            return null;
        }
        if (!this.followRedirects) {
            return null;
        }
        int responseCode = this.response.getCode();
        if (!(responseCode == 301 || responseCode == 302)) {
            return null;
        }
        String location = this.response.header("Location");
        if (location == null) {
            return null;
        }
        HttpRequest.Builder builder = this.request.newBuilder();
        if ("POST".equalsIgnoreCase(this.request.getMethod())) {
            builder.method("GET", null);
            builder.removeHeader("Transfer-Encoding");
            builder.removeHeader("Content-Length");
            builder.removeHeader("Content-Type");
        }
        builder.url(location);
        return builder.build();
    }

    /**
     * One attempt with no redirect or retry handling; it records the request, connection and
     * response on the engine.
     */
    private HttpResponse doRequest(HttpRequest httpRequest) throws IOException {
        this.request = httpRequest;
        URL url = httpRequest.getUrl();
        // A missing URL returns a synthetic response with code 86009 and makes no network access;
        // this.response is not updated on this path.
        if (url == null) {
            HttpResponse.Builder2 builder = new HttpResponse.Builder2();
            builder.code(86009);
            builder.message("before request url is null.");
            builder.client(this);
            return builder.build();
        }
        this.connection = (HttpURLConnection) url.openConnection();
        if (this.connection instanceof HttpsURLConnection) {
            SslConfigurator.applyDefaultSsl((HttpsURLConnection) this.connection);
        }
        this.connection.setConnectTimeout(this.connectTimeout);
        this.connection.setReadTimeout(this.readTimeout);
        this.connection.setRequestMethod(httpRequest.getMethod());
        // Headers are applied before the body setup, so the body's Content-Type set below replaces
        // any Content-Type header from the request.
        applyHeaders(httpRequest);
        RequestBody body = httpRequest.getBody();
        // Only POST sends a body; a body attached to any other method is not written.
        if (httpRequest.getMethod().equalsIgnoreCase("POST") && body != null) {
            this.connection.setDoOutput(true);
            String contentType = body.getContentType();
            if (contentType != null) {
                this.connection.setRequestProperty("Content-Type", contentType);
            }
            long contentLength = body.contentLength();
            // A known length uses fixed-length streaming; the long overload exists from API level
            // 19, and older levels take the int one.
            if (contentLength != -1) {
                if (Build.VERSION.SDK_INT >= 19) {
                    this.connection.setFixedLengthStreamingMode(contentLength);
                } else {
                    this.connection.setFixedLengthStreamingMode((int) contentLength);
                }
            } else {
                // An unknown length (-1) switches to chunked transfer; a chunk length of 0 asks
                // for the platform default size.
                this.connection.setChunkedStreamingMode(0);
            }
            // setTotal ignores values of zero or less, so an unknown length leaves the tracker's
            // total at -1.
            ProgressTracker tracker = new ProgressTracker(this.requestListener);
            tracker.setTotal(contentLength);
            OutputStream outputStream = new ProgressOutputStream(this.connection.getOutputStream(), tracker);
            try {
                body.writeTo(outputStream);
                outputStream.flush();
            } finally {
                // Closed even when writeTo throws, which also shuts down the upload tracker's
                // executor.
                IoUtils3.closeQuietly(outputStream);
            }
        }
        HttpResponse.Builder2 responseBuilder = new HttpResponse.Builder2();
        // Blocks until the status line arrives, sending the request first if it has not been sent
        // yet.
        int code = this.connection.getResponseCode();
        responseBuilder.code(code);
        responseBuilder.message(this.connection.getResponseMessage());
        responseBuilder.headers(this.connection.getHeaderFields());
        responseBuilder.url(this.connection.getURL());
        // Only a 200 gets a body, wrapped so its reads report to the response listener; any other
        // code, such as 204 or 206, yields a response with no body set.
        if (code == 200) {
            long lenght = parseContentLength(this.connection.getHeaderField("Content-Length"));
            ProgressTracker responseTracker = new ProgressTracker(this.responseListener);
            responseTracker.setTotal(lenght);
            responseBuilder.body(ResponseBody.create(this.connection.getContentType(), lenght, new ProgressInputStream(this.connection.getInputStream(), responseTracker)));
        }
        responseBuilder.client(this);
        // Kept so buildRedirectRequest can inspect the status and Location.
        this.response = responseBuilder.build();
        return this.response;
    }

    /**
     * Copies headers by index; setRequestProperty replaces an earlier value with the same name, so
     * for a repeated name only the last value is sent.
     */
    private void applyHeaders(HttpRequest httpRequest) {
        Headers headers = httpRequest.getHeaders();
        if (headers != null) {
            int headerSize = headers.size();
            for (int i = 0; i < headerSize; i++) {
                String headerKey = headers.name(i);
                this.connection.setRequestProperty(headerKey, headers.value(i));
            }
        }
    }

    /**
     * Makes at most two attempts. retries starts at -1 and is 0 after the first attempt, so the
     * loop repeats only when that attempt threw, retryOnFailure is set and shouldRetry agrees;
     * after the second attempt retries is 1 and the loop ends. Example: a first-try
     * SocketTimeoutException leads to one retry, while a ConnectException is rethrown at once.
     */
    public HttpResponse execute(HttpRequest httpRequest) throws IOException {
        int retries = -1;
        HttpResponse httpResponse = null;
        IOException exception;
        do {
            try {
                httpResponse = executeWithRedirects(httpRequest);
                exception = null;
            } catch (IOException e) {
                exception = e;
            } finally {
                // release the connection of every failed attempt
                if (httpResponse == null) {
                    IoUtils3.closeQuietly(this);
                }
            }
            retries++;
        } while (exception != null && this.retryOnFailure && shouldRetry(exception) && retries < 1);
        if (exception != null) {
            throw exception;
        }
        return httpResponse;
    }

    @Override
    public void close() {
        // Disconnects and clears the field, so a second call does nothing.
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
    }
}
