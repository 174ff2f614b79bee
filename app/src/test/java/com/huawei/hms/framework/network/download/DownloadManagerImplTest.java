/*
 * Runs real downloads through a manager built by DownloadManagerBuilder against a local file
 * server that serves a temporary directory and logs each request. setUp writes random content
 * under four names and has the server cut the "broken" transfer short. The download helper builds
 * a fresh manager with a random name and two threads, submits one request and returns it. Its
 * listener stores any failure and counts a latch down on completion or failure, so each test waits
 * on the latch and then checks the file written, the server's log or the error code.
 */
package com.huawei.hms.framework.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.LocalDownloadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Downloads through the download manager from the download server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerImplTest {
    /**
     * Content for the normal, resumed and broken files.
     */
    private final byte[] content = new byte[300000];
    /**
     * Just over 3 MiB, 3145728 + 5 = 3145733 bytes, for the test that splits the transfer into
     * ranges.
     */
    private final byte[] largeContent = new byte[3 * 1024 * 1024 + 5];
    private LocalDownloadServer server;
    private File directory;

    @Before
    public void setUp() throws IOException {
        // Fixed seeds 7 and 8 give the two arrays different bytes that repeat from run to run.
        new Random(7).nextBytes(content);
        new Random(8).nextBytes(largeContent);
        Path files = Files.createTempDirectory("files");
        Files.write(files.resolve("file"), content);
        Files.write(files.resolve("large"), largeContent);
        // The resumed copy holds the same bytes as broken, so a transfer finished from it joins
        // into the original content.
        Files.write(files.resolve("resumed"), content);
        // A transfer of this copy breaks off after its first 100000 bytes.
        Files.write(files.resolve("broken"), content);
        server = new LocalDownloadServer(files);
        // With the cut at 100000 bytes, a resume has to ask the backup for bytes=100000- to
        // finish.
        server.breakOff("broken", 100000);
        // Downloads go to a separate directory, so they never write over the served files.
        directory = Files.createTempDirectory("download").toFile();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String url(String path) {
        // Drops the leading slash, because the server's url takes the path without it.
        return server.url(path.substring(1));
    }

    private DownloadRequest download(String path, File target, CountDownLatch done,
            AtomicReference<DownloadException> failure) throws DownloadException {
        return download(path, null, target, done, failure);
    }

    private DownloadRequest download(String path, String backupPath, File target, CountDownLatch done,
            AtomicReference<DownloadException> failure) throws DownloadException {
        // A fresh manager with a random name is built for each download, so no two calls share
        // one.
        TaskCreator manager = new DownloadManagerBuilder()
            .setContext(RuntimeEnvironment.getApplication())
            .setName(UUID.randomUUID().toString())
            .setThreadCount(2)
            .build();
        DownloadRequest request = new DownloadRequest();
        request.setUrls(Collections.singletonList(url(path)));
        // No backup becomes an empty list, not null.
        request.setBackupUrls(backupPath == null
            ? Collections.<String>emptyList() : Collections.singletonList(url(backupPath)));
        request.setFileName(target.getPath());
        request.setListener(new DownloadListener() {
            @Override
            public void onStart(DownloadRequest request) {
            }

            @Override
            public void onFailure(DownloadRequest request, DownloadException exception) {
                failure.set(exception);
                // The exception is stored before the countdown, so the test sees it once await
                // returns.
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
        // The request is returned so a test can read its response after the latch opens.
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
        // No file with a .tmp suffix is left beside the target once the download completes.
        assertFalse(new File(target.getPath() + ".tmp").exists());
        assertEquals(200, request.getResponse().getCode());
    }

    @Test
    public void largeFileIsSplitIntoRangesAndJoined() throws Exception {
        File target = new File(directory, "large.bin");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DownloadException> failure = new AtomicReference<>();
        download("/large", target, done, failure);

        // Waits 30 seconds instead of 20 for the larger and the resumed transfers.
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
        // The log must show the backup asked for the rest from byte 100000, which proves the
        // transfer resumed instead of starting over.
        assertTrue(server.requests().toString(), server.requests().contains("resumed bytes=100000-"));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileFailsWithHttpCode() throws Exception {
        File target = new File(directory, "missing.bin");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DownloadException> failure = new AtomicReference<>();
        download("/missing", target, done, failure);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The server's 404 becomes the failure's error code, and no target file is created.
        assertEquals(404, failure.get().getErrorCode());
        assertFalse(target.exists());
    }
}
