/*
 * Carries out one request with HttpURLConnection. execute opens the connection, through the
 * adapter's proxy if it has one, and applies its SSL socket factory and host name verifier on
 * HTTPS. It copies the method, headers and body, then reads the status, headers and body back into
 * the returned value. The connection is disconnected in every case, including failures.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.k;
import com.huawei.hms.framework.network.restclient.hwhttp.n;
import com.huawei.hms.framework.network.restclient.hwhttp.p;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Headers;

/**
 * Sends a request over URLConnection, through the proxy, SSL socket factory and host name verifier
 * of the client the adapter holds.
 */
public class ConfiguredHttpClient implements n {
    private final HttpClientConfigAdapter config;

    public ConfiguredHttpClient(HttpClientConfigAdapter config) {
        this.config = config;
    }

    @Override
    public p execute(k request) throws IOException {
        URL url = new URL(request.getUrl());
        // A null proxy means a direct connection, not Proxy.NO_PROXY passed explicitly.
        HttpURLConnection connection = (HttpURLConnection) (config.getProxy() == null
                ? url.openConnection() : url.openConnection(config.getProxy()));
        try {
            // Plain HTTP skips the SSL settings; a null factory or verifier leaves the
            // connection's defaults in place.
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                if (config.getSslSocketFactory() != null) {
                    https.setSSLSocketFactory(config.getSslSocketFactory());
                }
                if (config.getHostnameVerifier() != null) {
                    https.setHostnameVerifier(config.getHostnameVerifier());
                }
            }
            connection.setRequestMethod(request.getMethod());
            Headers headers = request.getHeaders();
            // addRequestProperty keeps repeated header names, so multi-valued headers are all
            // sent.
            for (int i = 0; headers != null && i < headers.size(); i++) {
                connection.addRequestProperty(headers.name(i), headers.value(i));
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                // Declaring the length before getOutputStream streams the body without buffering
                // it and sends it with a Content-Length.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Sends the request if it has not been sent yet and blocks until the status line
            // arrives.
            int code = connection.getResponseCode();
            Headers.Builder responseHeaders = new Headers.Builder();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // the status line comes under the null name
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        responseHeaders.add(field.getKey(), value);
                    }
                }
            }
            // For a status of 400 or higher, getInputStream throws IOException, so the error
            // stream is read instead; for example, a 404 still returns its body.
            InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream();
            return new p(code, connection.getResponseMessage(), responseHeaders.build(), readAll(in));
        } finally {
            // Runs after the body has been read, so the bytes are already copied when the
            // connection closes.
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // getErrorStream can return null when the server sent no body, and this becomes an empty
        // array.
        if (in == null) {
            return new byte[0];
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
