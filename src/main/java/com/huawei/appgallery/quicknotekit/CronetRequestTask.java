/*
 * Runs one HTTP exchange for the n interface through Cronet and hands back the result as a
 * blocking call. execute copies the method, headers and optional body of k into a UrlRequest and
 * starts it. It then parks the calling thread on ResponseCollector's latch, while Cronet drives
 * the collector's callbacks on a shared pool. Exactly one of success, failure or cancel releases
 * the latch. await then returns the p built from the buffered body or throws the stored
 * IOException.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.k;
import com.huawei.hms.framework.network.restclient.hwhttp.n;
import com.huawei.hms.framework.network.restclient.hwhttp.p;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UploadDataProviders;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/**
 * Sends a request through the factory's Cronet engine and waits for the whole response. Fails with
 * an IOException when the engine could not be built.
 */
public class CronetRequestTask implements n {
    /**
     * Each read asks for at most 32768 bytes, so a 100000-byte body takes at least four
     * onReadCompleted calls.
     */
    private static final int READ_BUFFER_SIZE = 32 * 1024;

    /**
     * Shared by every task; the callbacks and upload reads run on its threads, never on the thread
     * parked in execute.
     */
    private static final ExecutorService CALLBACK_EXECUTOR = Executors.newCachedThreadPool();

    private final CronetEngine engine;

    private final CronetRequestFactory factory;

    public CronetRequestTask(CronetEngine engine, CronetRequestFactory factory) {
        this.engine = engine;
        this.factory = factory;
    }

    @Override
    public p execute(k request) throws IOException {
        // Checked before anything is built, so an unusable engine fails at once instead of hanging
        // in await.
        if (engine == null || !factory.isEngineReady()) {
            throw new IOException("the Cronet engine is not available");
        }
        ResponseCollector collector = new ResponseCollector();
        UrlRequest.Builder builder = engine.newUrlRequestBuilder(request.getUrl(), collector, CALLBACK_EXECUTOR);
        builder.setHttpMethod(request.getMethod());
        Headers headers = request.getHeaders();
        // The null check sits in the loop condition, so null headers add nothing; repeated names
        // are added once per entry.
        for (int i = 0; headers != null && i < headers.size(); i++) {
            builder.addHeader(headers.name(i), headers.value(i));
        }
        // With no body, no upload provider is set, and Cronet sends the request without one.
        if (request.getBody() != null) {
            builder.setUploadDataProvider(UploadDataProviders.create(request.getBody()), CALLBACK_EXECUTOR);
        }
        UrlRequest urlRequest = builder.build();
        urlRequest.start();
        try {
            return collector.await();
        } catch (InterruptedException e) {
            // Cancel leads Cronet to call onCanceled, which releases the latch on a pool thread.
            // The interrupt flag is set again so callers up the stack still see it.
            urlRequest.cancel();
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted while waiting for the response");
        }
    }

    /**
     * Reads the whole body and hands the response, or the failure, to the waiting caller.
     */
    private static final class ResponseCollector extends UrlRequest.Callback {
        /**
         * A count of 1: the first of onSucceeded, onFailed or onCanceled opens it.
         */
        private final CountDownLatch done = new CountDownLatch(1);

        /**
         * Collects every chunk, so the whole body sits in memory before the response is built.
         */
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        /**
         * Written on a callback thread and read by the waiting thread; volatile, on top of the
         * latch, makes the write visible.
         */
        private volatile p response;

        private volatile IOException failure;

        @Override
        public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
            // Every redirect is followed; this callback never declines one.
            request.followRedirect();
        }

        @Override
        public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
            // One direct buffer is allocated per response and reused for every later read in
            // onReadCompleted.
            request.read(ByteBuffer.allocateDirect(READ_BUFFER_SIZE));
        }

        @Override
        public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
            // Cronet leaves the position after the last byte written, so flip makes exactly those
            // bytes readable. For example, 10 bytes written gives a 10-byte chunk, and clear then
            // empties the buffer for the next read.
            byteBuffer.flip();
            byte[] chunk = new byte[byteBuffer.remaining()];
            byteBuffer.get(chunk);
            body.write(chunk, 0, chunk.length);
            byteBuffer.clear();
            request.read(byteBuffer);
        }

        @Override
        public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
            Headers.Builder headers = new Headers.Builder();
            // Headers keep Cronet's list order, and a repeated name stays as separate entries.
            for (Map.Entry<String, String> header : info.getAllHeadersAsList()) {
                headers.add(header.getKey(), header.getValue());
            }
            response = new p(info.getHttpStatusCode(), info.getHttpStatusText(), headers.build(), body.toByteArray());
            done.countDown();
        }

        @Override
        public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
            // CronetException is an IOException, so await rethrows it unchanged.
            failure = error;
            done.countDown();
        }

        @Override
        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
            failure = new IOException("the request was canceled");
            done.countDown();
        }

        /**
         * Waits with no timeout. The failure is checked first, so response is returned only after
         * onSucceeded.
         */
        p await() throws IOException, InterruptedException {
            done.await();
            if (failure != null) {
                throw failure;
            }
            return response;
        }
    }
}
