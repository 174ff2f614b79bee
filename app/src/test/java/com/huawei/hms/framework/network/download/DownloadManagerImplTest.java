package com.huawei.hms.framework.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Downloads through the download manager from a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerImplTest {
    private final byte[] content = new byte[300000];
    private final byte[] largeContent = new byte[3 * 1024 * 1024 + 5];
    private HttpServer server;
    private File directory;
    private volatile String lastRange;

    @Before
    public void setUp() throws IOException {
        new Random(7).nextBytes(content);
        new Random(8).nextBytes(largeContent);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.createContext("/large", servingRanges(largeContent));
        server.createContext("/resumed", servingRanges(content));
        // Sends the first 100000 bytes of the file and breaks off; asked for a later range, breaks off at once.
        server.createContext("/broken", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            boolean fromStart = range == null || "bytes=0-".equals(range);
            exchange.sendResponseHeaders(200, content.length);
            OutputStream out = exchange.getResponseBody();
            if (fromStart) {
                out.write(content, 0, 100000);
                out.flush();
            }
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        directory = Files.createTempDirectory("download").toFile();
    }

    /**
     * Serves "bytes=start-" and "bytes=start-end" ranges of the data with 206, as download slices ask,
     * and remembers the last range asked.
     */
    private HttpHandler servingRanges(byte[] data) {
        return exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = data.length - 1;
            if (range != null) {
                lastRange = range;
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    end = Math.min(end, Integer.parseInt(bounds[1]));
                }
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, start, end - start + 1);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    private DownloadRequest download(String path, File target, CountDownLatch done,
            AtomicReference<DownloadException> failure) throws DownloadException {
        return download(path, null, target, done, failure);
    }

    private DownloadRequest download(String path, String backupPath, File target, CountDownLatch done,
            AtomicReference<DownloadException> failure) throws DownloadException {
        TaskCreator manager = new DownloadManagerBuilder()
            .setContext(RuntimeEnvironment.getApplication())
            .setName(UUID.randomUUID().toString())
            .setThreadCount(2)
            .build();
        DownloadRequest request = new DownloadRequest();
        request.setUrls(Collections.singletonList(url(path)));
        request.setBackupUrls(backupPath == null
            ? Collections.<String>emptyList() : Collections.singletonList(url(backupPath)));
        request.setFileName(target.getPath());
        request.setListener(new DownloadListener2() {
            @Override
            public void onStart(DownloadRequest request) {
            }

            @Override
            public void onFailure(DownloadRequest request, DownloadException exception) {
                failure.set(exception);
                done.countDown();
            }

            @Override
            public void onComplete(DownloadRequest request) {
                done.countDown();
            }

            @Override
            public void onCancel(DownloadRequest request) {
            }
        });
        manager.createTask(request);
        return request;
    }

    @Test
    public void downloadsFileAndReportsResponse() throws Exception {
        File target = new File(directory, "file.bin");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DownloadException> failure = new AtomicReference<>();
        DownloadRequest request = download("/file", target, done, failure);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(null, failure.get());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertFalse(new File(target.getPath() + ".tmp").exists());
        assertEquals(200, request.getResponse().getCode());
    }

    @Test
    public void largeFileIsSplitIntoRangesAndJoined() throws Exception {
        File target = new File(directory, "large.bin");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DownloadException> failure = new AtomicReference<>();
        download("/large", target, done, failure);

        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(null, failure.get());
        assertArrayEquals(largeContent, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void brokenTransferGoesOnFromBackupWhereItStopped() throws Exception {
        File target = new File(directory, "resumed.bin");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DownloadException> failure = new AtomicReference<>();
        download("/broken", "/resumed", target, done, failure);

        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(null, failure.get());
        assertEquals("bytes=100000-", lastRange);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileFailsWithHttpCode() throws Exception {
        File target = new File(directory, "missing.bin");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DownloadException> failure = new AtomicReference<>();
        download("/missing", target, done, failure);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(404, failure.get().getErrorCode());
        assertFalse(target.exists());
    }
}
