package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.HttpCodec;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealInterceptorChain;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * It makes a network call to the server.
 */
public final class CallServerInterceptor implements Interceptor {
    private final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain must be a RealInterceptorChain. Any other Interceptor.Chain fails this cast.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        HttpCodec httpCodec = realChain.httpStream();
        StreamAllocation streamAllocation = realChain.streamAllocation();
        RealConnection realConnection = (RealConnection) realChain.connection();
        Request request = realChain.request();

        // Taken before the headers are written, so the sent time stamped on the response covers
        // the whole exchange.
        long sentRequestMillis = System.currentTimeMillis();

        realChain.eventListener().requestHeadersStart(realChain.call());
        httpCodec.writeRequestHeaders(request);
        realChain.eventListener().requestHeadersEnd(realChain.call(), request);

        Response.Builder responseBuilder = null;
        // A body is sent only when the method allows one and the request actually has one.
        if (HttpMethod.permitsRequestBody(request.method())
                && request.body() != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return
            // what we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                // Flushed so the server sees the headers before we block waiting for 100 Continue.
                // A null builder afterwards means the expectation was met.
                httpCodec.flushRequest();
                realChain.eventListener().responseHeadersStart(realChain.call());
                responseBuilder = httpCodec.readResponseHeaders(true);
            }

            if (responseBuilder == null) {
                // Write the request body if the "Expect: 100-continue" expectation was met.
                realChain.eventListener().requestBodyStart(realChain.call());
                long contentLength = request.body().contentLength();
                // Wrapped so requestBodyEnd can report the number of bytes actually written.
                CountingSink requestBodyOut = new CountingSink(httpCodec.createRequestBody(request, contentLength));
                BufferedSink bufferedRequestBody = Okio.buffer(requestBodyOut);
                request.body().writeTo(bufferedRequestBody);
                // Closing flushes the buffered body into the codec before finishRequest.
                bufferedRequestBody.close();
                realChain.eventListener().requestBodyEnd(realChain.call(), requestBodyOut.bytesWritten);
            } else if (!realConnection.isMultiplexed()) {
                // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                // from being reused.
                streamAllocation.noNewStreams();
            }
        }

        httpCodec.finishRequest();

        if (responseBuilder == null) {
            realChain.eventListener().responseHeadersStart(realChain.call());
            responseBuilder = httpCodec.readResponseHeaders(false);
        }

        responseBuilder.request(request);
        responseBuilder.handshake(streamAllocation.connection().handshake());
        responseBuilder.sentRequestAtMillis(sentRequestMillis);
        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());

        Response response = responseBuilder.build();
        int code = response.code();
        // Only one extra read is made. A second 100 would be returned as the response.
        if (code == 100) {
            // server sent a 100-continue even though we did not request one. try again to read the actual response
            responseBuilder = httpCodec.readResponseHeaders(false);

            responseBuilder.request(request);
            responseBuilder.handshake(streamAllocation.connection().handshake());
            responseBuilder.sentRequestAtMillis(sentRequestMillis);
            responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());

            response = responseBuilder.build();
            code = response.code();
        }

        realChain.eventListener().responseHeadersEnd(realChain.call(), response);

        // The codec body is not opened, so the stream stays free for the upgraded connection.
        if (forWebSocket && code == 101) {
            // Connection is upgrading; the response gets the shared empty body.
            response = response
                    .newBuilder()
                    .body(Util.EMPTY_RESPONSE)
                    .build();
        } else {
            response = response
                    .newBuilder()
                    .body(httpCodec.openResponseBody(response))
                    .build();
        }

        // A close on either side means this connection takes no new streams after this exchange.
        if ("close".equalsIgnoreCase(response.request().header("Connection"))
                || "close".equalsIgnoreCase(response.header("Connection"))) {
            streamAllocation.noNewStreams();
        }

        // 204 and 205 must carry no body. An unknown length (-1) passes this check; only a
        // positive length throws.
        if ((code == 204 || code == 205) && response.body().contentLength() > 0) {
            throw new ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + response.body().contentLength());
        }

        return response;
    }

    /**
     * Counts a write only after the delegate returns, so a write that throws is not counted.
     */
    static final class CountingSink extends ForwardingSink {
        long bytesWritten;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
        }
    }
}
