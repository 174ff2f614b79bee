// Stand-in for the HMS NetworkKit HttpClient: sends requests through OkHttp 3, after the client's interceptors.
package com.huawei.hms.network.httpclient;

import com.huawei.hms.network.httpclient.websocket.WebSocket;
import com.huawei.hms.network.httpclient.websocket.WebSocketListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.ByteString;

public class HttpClient {
    private final OkHttpClient client;
    private final List<Interceptor> interceptors;

    private HttpClient(Builder builder) {
        this.client = builder.okBuilder.build();
        this.interceptors = new ArrayList<>(builder.interceptors);
    }

    public static class Builder {
        private final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            if (factory != null && trustManager != null) {
                okBuilder.sslSocketFactory(factory, trustManager);
            }
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            if (verifier != null) {
                okBuilder.hostnameVerifier(verifier);
            }
            return this;
        }

        public Builder connectTimeout(int millis) {
            okBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(int millis) {
            okBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder writeTimeout(int millis) {
            okBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder pingInterval(long millis) {
            okBuilder.pingInterval(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        /**
         * Any count above zero only switches on OkHttp's own retry on connection failure in this
         * stub, so the given number of retries is not kept, unlike the kit, whose setting takes a
         * retry count.
         */
        public Builder retryTimeOnConnectionFailure(int times) {
            okBuilder.retryOnConnectionFailure(times > 0);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    /** A call of the request through the interceptors and OkHttp; the body stays raw. */
    public Submit<ResponseBody> newSubmit(final Request request) {
        return new Submit<ResponseBody>() {
            private volatile boolean canceled;
            private volatile Call current;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response<ResponseBody> execute() throws IOException {
                return proceed(request, 0, this);
            }

            Response<ResponseBody> proceed(Request next, final int index, final Submit<ResponseBody> owner) throws IOException {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new Interceptor.Chain() {
                        @Override
                        public Request request() {
                            return next;
                        }

                        @Override
                        public Response<ResponseBody> proceed(Request request) throws IOException {
                            return proceedFrom(request, index + 1, owner);
                        }
                    });
                }
                current = client.newCall(toOkHttp(next));
                try (okhttp3.Response response = current.execute()) {
                    return fromOkHttp(response);
                }
            }

            Response<ResponseBody> proceedFrom(Request next, int index, Submit<ResponseBody> owner) throws IOException {
                return proceed(next, index, owner);
            }

            @Override
            public void enqueue(final Callback<ResponseBody> callback) {
                final Submit<ResponseBody> self = this;
                new Thread(() -> {
                    try {
                        callback.onResponse(self, execute());
                    } catch (IOException | RuntimeException e) {
                        callback.onFailure(self, e);
                    }
                }, "HttpClient-enqueue").start();
            }

            @Override
            public void cancel() {
                canceled = true;
                Call call = current;
                if (call != null) {
                    call.cancel();
                }
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }
        };
    }

    private static okhttp3.Request toOkHttp(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        RequestBody body = null;
        if (request.getBody() != null) {
            String type = request.getContentType() == null ? "application/json; charset=utf-8" : request.getContentType();
            body = RequestBody.create(MediaType.parse(type), request.getBody());
        } else if ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod())) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.getMethod(), body).build();
    }

    private static Response<ResponseBody> fromOkHttp(okhttp3.Response response) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        okhttp3.ResponseBody raw = response.body();
        ResponseBody body = new ResponseBody(raw == null || raw.contentType() == null ? null : raw.contentType().toString(),
                raw == null ? new byte[0] : raw.bytes());
        String url = response.request().url().toString();
        if (response.isSuccessful()) {
            return new Response<>(response.code(), response.message(), url, headers, body, null);
        }
        return new Response<>(response.code(), response.message(), url, headers, null, body);
    }

    private static final class SocketWrapper implements WebSocket {
        private volatile okhttp3.WebSocket socket;

        @Override
        public boolean send(String text) {
            return socket != null && socket.send(text);
        }

        @Override
        public boolean send(byte[] bytes) {
            return socket != null && socket.send(ByteString.of(bytes));
        }

        @Override
        public boolean close(int code, String reason) {
            return socket != null && socket.close(code, reason);
        }

        @Override
        public void cancel() {
            if (socket != null) {
                socket.cancel();
            }
        }

        /**
         * This stub does nothing here, so the ping interval set on the builder stays for the
         * socket's whole life, unlike the kit, which changes the interval of an open socket.
         */
        @Override
        public void resetPingInterval(long intervalMillis) {
        }
    }

    private static Response<Object> statusOf(okhttp3.Response response) {
        return response == null ? null : new Response<Object>(response.code(), response.message(),
                response.request().url().toString(), null, null, null);
    }

    public WebSocket newWebSocket(Request request, final WebSocketListener listener) {
        final SocketWrapper wrapper = new SocketWrapper();
        wrapper.socket = client.newWebSocket(toOkHttp(request), new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
                listener.onOpen(wrapper, statusOf(response));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                listener.onMessage(wrapper, text);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                listener.onMessage(wrapper, bytes.toByteArray());
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                listener.onClosing(wrapper, code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                listener.onClosed(wrapper, code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
                listener.onFailure(wrapper, t, statusOf(response));
            }
        });
        return wrapper;
    }
}
