// Stand-in for the FAQ/feedback SDK's FeedbackCommonManager, the client of the FAQ and feedback
// server: it posts each request as JSON (a file as it is) to a server of this machine (property
// "feedback.root.url", by default the GRS base URL) and hands the parsed answer, or the failure, to
// the callback on the main thread.
package com.huawei.phoneservice.feedbackcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.huawei.hms.framework.network.grs.GrsRoutes;
import com.huawei.hms.framework.network.restclient.hwhttp.Call;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum FeedbackCommonManager {
    INSTANCE;

    public static final String ROOT_URL_PROPERTY = "feedback.root.url";

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Gson gson = new Gson();

    /**
     * Submits a new problem report.
     */
    public <T> Call callFeedBackService(Context context, Object request, FaqCallback<T> callback) {
        return post("/feedback/problems", null, request, callback);
    }

    /**
     * Adds to a problem report submitted before.
     */
    public <T> Call updateFeedBackInfo(Context context, Object request, FaqCallback<T> callback) {
        return post("/feedback/problems/update", null, request, callback);
    }

    /**
     * One page of the user's problem reports.
     */
    public <T> Call getFeedBackList(Activity activity, Object request, FaqCallback<T> callback) {
        return post("/feedback/problems/list", null, request, callback);
    }

    /**
     * One problem report with its replies.
     */
    public <T> Call getDataFromDetail(Activity activity, Object request, FaqCallback<T> callback) {
        return post("/feedback/problems/detail", null, request, callback);
    }

    /**
     * The user's rating of the answer to a problem report.
     */
    public <T> Call postRate(Activity activity, Object request, FaqCallback<T> callback) {
        return post("/feedback/problems/rate", null, request, callback);
    }

    /**
     * Marks the replies to a problem report as read.
     */
    public <T> Call setRead(Context context, String accessToken, String problemId, FaqCallback<T> callback) {
        return post("/feedback/problems/read", accessToken, Collections.singletonMap("problemId", problemId),
            callback);
    }

    /**
     * The FAQ categories of the app's channel, country and language.
     */
    public <T> Call getFaqCategoryList(Context context, Object request, FaqCallback<T> callback) {
        return post("/faq/categories", null, request, callback);
    }

    /**
     * The questions of one FAQ category.
     */
    public <T> Call getFaqDetailList(Context context, Object request, FaqCallback<T> callback) {
        return post("/faq/details", null, request, callback);
    }

    /**
     * Uploads the file at uri (a picked attachment, a log archive) as it is, under its name; the
     * answer tells how the server keeps it.
     */
    public <T> Call uploadFile(Context context, Uri uri, String name, FaqCallback<T> callback) {
        String type = context.getContentResolver().getType(uri);
        return request("/feedback/files?name=" + Uri.encode(name), null,
            type == null ? "application/octet-stream" : type, () -> read(context, uri), callback);
    }

    private <T> Call post(String path, String accessToken, Object request, FaqCallback<T> callback) {
        return request(path, accessToken, "application/json; charset=UTF-8",
            () -> gson.toJson(request).getBytes(StandardCharsets.UTF_8), callback);
    }

    private <T> Call request(String path, String accessToken, String contentType, Body body,
        FaqCallback<T> callback) {
        ServerCall call = new ServerCall();
        executor.execute(() -> {
            T result = null;
            Throwable failure = null;
            try {
                String reply = send(path, accessToken, contentType, body.bytes());
                result = reply.isEmpty() ? null : gson.fromJson(reply, callback.getResponseClass());
            } catch (FaqWebServiceException | IOException | RuntimeException e) {
                failure = e;
            }
            T answer = result;
            Throwable error = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!call.isCanceled()) {
                    callback.onResult(error, answer);
                }
            });
        });
        return call;
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        }
    }

    private static String send(String path, String accessToken, String contentType, byte[] body)
        throws IOException, FaqWebServiceException {
        String root = System.getProperty(ROOT_URL_PROPERTY,
            System.getProperty(GrsRoutes.BASE_URL_PROPERTY, GrsRoutes.DEFAULT_BASE_URL));
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new FaqWebServiceException(status, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The body of a request, made on the client's thread.
     */
    private interface Body {
        byte[] bytes() throws IOException;
    }

    /**
     * A request in flight; once cancelled, its answer is not delivered.
     */
    private static final class ServerCall implements Call {
        private volatile boolean canceled;

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
