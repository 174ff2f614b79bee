/*
 * Wraps one HttpURLConnection to send a Request and turn the reply into a Response, with optional
 * retry and redirect handling. execute is the entry point: it calls executeAndFollow, which sends
 * the request through performRequest and, when followRedirects is true and a 301 or 302 with a
 * Location header came back, sends one follow-up request. performRequest stores the current
 * request, the live connection and the last response in fields that buildRedirectRequest and close
 * read, so an instance serves one request at a time. Upload and download byte counts are reported
 * through ProgressReporter wrappers around the streams.
 */
package com.huawei.sns.util.protocol.http;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.ReleaseConfig;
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

public final class HttpConnection implements Closeable {
    static {
        // Runs once when the class loads: it turns keep-alive off on platforms older than Froyo
        // and installs the shared cookie manager as the process-wide default, so every URL
        // connection in the process, not only this class's, uses it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
        CookieHandler.setDefault(CookieHelper.cookieManager);
    }

    private final int readTimeout;

    private final int connectTimeout;

    private final boolean retryOnConnectionFailure;

    private final boolean followRedirects;

    private final ProgressListener downloadListener;

    private final ProgressListener uploadListener;

    private HttpURLConnection connection;

    private Response response;

    private Request request;

    private HttpConnection(Builder2 builder) {
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.followRedirects = builder.followRedirects;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.downloadListener = builder.downloadListener;
        this.uploadListener = builder.uploadListener;
    }

    /**
     * Decides whether execute may retry. Protocol errors, interruptions other than socket
     * timeouts, handshake failures caused by certificate problems, unverified peers and refused
     * connections are final; any other IOException counts as recoverable. Because the
     * InterruptedIOException test comes first, a SocketTimeoutException is retried while
     * HttpCancelIOException, an InterruptedIOException that is not a timeout, never is.
     */
    private static boolean isRecoverable(IOException e) {
        if (e instanceof ProtocolException) {
            return false;
        }

        if (e instanceof InterruptedIOException) {
            return e instanceof SocketTimeoutException;
        }

        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }

        if (e instanceof ConnectException) {
            return false;
        }

        return true;
    }

    /**
     * whether url is https
     *
     * @param url url
     * @return true if url is https, false if url is http
     */
    private boolean isHttps(URL url) {
        String httpUrl = url.toString();
        return !TextUtils.isEmpty(httpUrl) && httpUrl.toLowerCase(Locale.getDefault()).startsWith("https://");
    }

    /**
     * At most one redirect is followed: the follow-up response is returned as is, even if it is
     * itself a redirect.
     */
    private Response executeAndFollow(Request req) throws IOException {
        if (req == null) {
            throw new IllegalArgumentException("request is null.");
        }

        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpEngine", "request.headers:" + req.getHeaders().toString());
        }

        Response resp = performRequest(req);

        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpEngine", "response.headers:" + resp.getHeaders().toString());
        }

        // buildRedirectRequest reads the response and request fields that performRequest has just
        // set, so it must run after that call.
        Request followUp = buildRedirectRequest();

        if (followUp != null) {
            // The first response is closed before the follow-up replaces it, so only the returned
            // response stays open.
            resp.close();
            resp = performRequest(followUp);
        }

        return resp;
    }

    private Request buildRedirectRequest() throws IOException {
        if (null == response) {
            return null;
        }

        if (!followRedirects) {
            return null;
        }

        int responseCode = response.code();
        switch (responseCode) {
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
                break;
            default:
                return null;
        }

        String location = response.header("Location");
        if (location == null) {
            return null;
        }

        Request.RequestBuilder requestBuilder = request.newBuilder();

        // Besides switching to a bodiless GET, the redirect strips the headers that described the
        // old body; other methods are redirected with their body and headers unchanged.
        if ("POST".equalsIgnoreCase(request.getMethod())) {
            // a redirected POST is followed with GET
            requestBuilder.method("GET", null);
            requestBuilder.removeHeader("Transfer-Encoding");
            requestBuilder.removeHeader("Content-Length");
            requestBuilder.removeHeader("Content-Type");
        }
        requestBuilder.url(location);
        Request redirectedRequest = requestBuilder.build();

        return redirectedRequest;
    }

    /**
     * Push out request information.
     *
     * @throws IOException
     */
    private Response performRequest(Request request1) throws IOException {
        // Saved before the early return below so that buildRedirectRequest can derive a follow-up
        // from the request actually sent.
        this.request = request1;

        URL url = request1.getUrl();
        if (url == null) {
            Response.ResponseBuilder builder = new Response.ResponseBuilder();
            // A missing URL yields a synthetic response with code 86009 instead of an exception;
            // no connection is opened in this case.
            builder.code(86009);
            builder.message("before request url is null.");
            builder.connection(this);
            return builder.build();
        }

        connection = (HttpURLConnection) url.openConnection();
        HwsnsLogger.debug("HttpEngine", "url openConnection success. ");
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection sconnection = (HttpsURLConnection) connection;
            if (isHttps(url)) {
                SslConfigurator.applyDefaultSsl(sconnection);
            } else {
                SslConfigurator.applyUnsafeSsl(sconnection);
            }
        }
        // Both timeouts are in milliseconds and default to 10,000 from Builder2.
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        String method = request1.getMethod();
        connection.setRequestMethod(method);
        applyHeaders(request1);

        RequestBody body = request1.getBody();
        HwsnsLogger.debug("HttpEngine", "requestMethod is " + method + " body is " + body);
        // Only POST and PUT send a body; a body attached to any other method is not written.
        if (hasRequestBody(method) && body != null) {
            connection.setDoOutput(true);// outstream

            String contentType = body.contentType();
            if (contentType != null) {
                // genarate request header: Content-Type
                connection.setRequestProperty("Content-Type", contentType);
            }

            long contentLength = body.contentLength();
            // A known length uses fixed-length streaming, so HttpURLConnection does not buffer the
            // whole body; before KitKat only the int overload exists, hence the cast. A length of
            // -1 switches to chunked mode, where 0 picks the default chunk size.
            if (contentLength != -1) {
                // set fixed stream if contentLength is known
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    connection.setFixedLengthStreamingMode(contentLength);
                } else {
                    connection.setFixedLengthStreamingMode((int) contentLength);
                }
            } else {
                connection.setChunkedStreamingMode(0);
            }

            // Upload progress counts bytes as they pass through ProgressOutputStream; the stream
            // is closed even if writeTo throws.
            ProgressReporter reporter = new ProgressReporter(uploadListener);
            reporter.setContentLength(contentLength);
            OutputStream output = new ProgressOutputStream(connection.getOutputStream(), reporter);
            try {
                body.writeTo(output);
                output.flush();
            } finally {
                IoUtils4.closeQuietly(output);
            }
        }

        // build the response field.
        Response.ResponseBuilder builder = new Response.ResponseBuilder();
        // req the network and analyse the response
        int responseCode = connection.getResponseCode();
        // getResponseCode sends the request if it was not yet sent and blocks until the status
        // line arrives.
        HwsnsLogger.debug("HttpEngine", "httpUrlConnection responseCode is " + responseCode);
        builder.code(responseCode);
        builder.message(connection.getResponseMessage());
        builder.headers(connection.getHeaderFields());
        builder.url(connection.getURL());
        // Only a 200 gets a body; any other code, including other 2xx codes, produces a Response
        // without a body.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // A missing or non-numeric Content-Length becomes -1, which ProgressReporter keeps as
            // an unknown total.
            long contentLength = parseContentLength(connection.getHeaderField("Content-Length"));
            HwsnsLogger.debug("HttpEngine", "contentLength by mts is " + contentLength);
            ProgressReporter reporter = new ProgressReporter(downloadListener);
            reporter.setContentLength(contentLength);
            ResponseBody responseBody =
                ResponseBody.create(connection.getContentType(), contentLength, new ProgressInputStream(
                    connection.getInputStream(), reporter));
            builder.body(responseBody);
        }
        builder.connection(this);
        response = builder.build();
        return response;
    }

    private boolean hasRequestBody(String method) {
        return method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT");
    }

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
     * setRequestProperty replaces any earlier value with the same name, so when a header name
     * repeats, only its last value is sent.
     */
    private void applyHeaders(Request request1) {
        Headers headers = request1.getHeaders();
        if (headers == null) {
            return;
        }

        final int size = headers.size();
        for (int i = 0; i < size; i++) {
            String headerName = headers.name(i);
            String headerValue = headers.value(i);
            // add header
            connection.setRequestProperty(headerName, headerValue);
        }
    }

    /**
     * Makes at most two attempts. retry starts at -1 and becomes 0 after the first attempt, so the
     * condition retry < 1 allows exactly one repeat, and only when retry is enabled and the error
     * is recoverable. For example, two socket timeouts in a row leave retry at 1 and the second
     * exception is thrown. After a success the connection stays open for the response body.
     */
    public Response execute(Request req) throws IOException {
        Response resp = null;
        int retry = -1;
        IOException ioe = null;
        do {
            if (!ReleaseConfig.isReleaseBuild() && ioe != null) {
                HwsnsLogger.info("HttpUtils", "retry request, reason:" + ioe);
            }
            try {
                resp = executeAndFollow(req);
                ioe = null;
            } catch (IOException e) {
                ioe = e;
            } finally {
                // resp stays null only while no attempt has produced a response, so the connection
                // is closed after a failed first attempt but never after a success.
                if (resp == null) {
                    IoUtils4.closeQuietly(this);
                }
            }
            retry++; // may 0 or 1
        } while ((ioe != null && retryOnConnectionFailure && isRecoverable(ioe)
            && retry < 1));

        if (ioe != null) {
            throw ioe;
        }
        return resp;
    }

    @Override
    public void close() {
        // Reads the field into a local first and then clears it after disconnecting, so a repeated
        // close call does nothing.
        HttpURLConnection urlConnection = connection;
        if (urlConnection != null) {
            urlConnection.disconnect();
            connection = null;
        }
    }

    /**
     * Defaults are 10-second read and connect timeouts, redirects off and retry on; no setter for
     * followRedirects exists here.
     */
    public static class Builder2 {
        private int readTimeout = 10000;

        private int connectTimeout = 10000;

        private ProgressListener downloadListener;

        private ProgressListener uploadListener;

        private boolean followRedirects = false;

        private boolean retryOnConnectionFailure = true;

        public Builder2 setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder2 setDownloadListener(ProgressListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public Builder2 setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public HttpConnection build() {
            return new HttpConnection(this);
        }

        public Builder2 setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder2 setUploadListener(ProgressListener uploadListener) {
            this.uploadListener = uploadListener;
            return this;
        }
    }
}
