/*
 * Downloads a small model file through OkHttpDownloader, using an OkHttpClient whose interceptor
 * answers every request itself, and checks that the written file equals MODEL byte for byte. The
 * listener's success callback counts down the latch that download() awaits, so each test ends when
 * success is reported or after 10 s. Download types 1 and 2 share the same server and the same
 * checks.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A model file downloaded from a server that sends the whole file (200) or the asked range of it (206).
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpDownloaderTest {
    /**
     * This is 22 bytes in UTF-8, and every body the interceptor serves is cut from this array.
     */
    private static final byte[] MODEL = "model bytes 0123456789".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only onDownloadSuccess counts this down. A download that reports failure instead shows up as
     * a timeout at await.
     */
    private final CountDownLatch succeeded = new CountDownLatch(1);

    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onDownloadProgress(long bytesWritten, long contentLength) {
        }

        @Override
        public void onDownloadSuccess(String modelName, File modelFile) {
            succeeded.countDown();
        }

        @Override
        public void onDownloadFailure(String modelName, Exception exception) {
        }
    };

    private static OkHttpClient server() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            // With no RANGE header, the whole file comes back with status 200. With one, only the
            // asked bytes come back, with status 206.
            String range = chain.request().header("RANGE");
            int from = 0;
            int to = MODEL.length - 1;
            if (range != null) {
                // Parses "bytes=from-to". For example, "bytes=5-100" gives from 5 and to min(21,
                // 100) = 21, so the body is bytes 5 to 21, which is 17 bytes.
                String[] ends = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(ends[0]);
                to = Math.min(to, Integer.parseInt(ends[1]));
            }
            // copyOfRange's end is exclusive, hence to + 1. The body has no media type.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(range == null ? 200 : 206).message("OK")
                    .body(ResponseBody.create(null, Arrays.copyOfRange(MODEL, from, to + 1))).build();
        }).build();
    }

    private void download(int type) throws Exception {
        // The TemporaryFolder rule gives each test its own folder, so model.bin starts absent.
        File file = new File(folder.getRoot(), "model.bin");
        new OkHttpDownloader("model", "http://models.test/model.bin", file, listener).download(server(), type);
        // Waits for onDownloadSuccess, then reads the whole file. Each type must therefore write
        // all 22 bytes in order.
        assertTrue(succeeded.await(10, TimeUnit.SECONDS));
        assertArrayEquals(MODEL, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void singleThreadDownloadWritesTheModelFile() throws Exception {
        download(1);
    }

    @Test
    public void rangeDownloadWritesTheModelFile() throws Exception {
        download(2);
    }
}
