/*
 * Sends HTTP POST requests through OkHttp clients from HttpClientFactory2 and returns the status,
 * body and server back-off headers in an HttpResult. doPostWithType builds a single body,
 * gzip-compressed for one content type, and remembers its call so cancelRequest can abort it from
 * another thread. uploadFileStream builds a multipart form from a query string plus a map of file
 * paths. Both fill HttpResult the same way: body text on a 2xx code, otherwise the
 * Maintain-Endtime and retry-after headers. The client key and extra headers must be set on an
 * instance before posting, while the concurrent flag is static and shared by all instances.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Http utility class for making HTTP requests.
 */
public class HttpUtil {

    /**
     * Static, so it is shared by every instance; doPostWithType attaches its current value as a
     * Boolean tag on each request when the request is built.
     */
    private static boolean concurrentEnabled = true;

    /**
     * When set, a copy of this list becomes the untyped tag of each request built by
     * doPostWithType; uploadFileStream does not use it.
     */
    protected List<String> extraHeaders;

    /**
     * Holds the last call started by doPostWithType so cancelRequest can abort it; it is not
     * cleared after the call finishes.
     */
    private okhttp3.Call currentCall;

    /**
     * Selects which client HttpClientFactory2 returns for doPostWithType; it stays null until
     * setClientKey is called.
     */
    private String clientKey;

    public HttpUtil() {
        currentCall = null;
        extraHeaders = null;
        clientKey = null;
    }

    /**
     * statusCode stays 0 and content stays null when no response was received; the two header
     * fields are filled only for non-2xx responses.
     */
    public static class HttpResult {
        private String content;

        private int statusCode;

        private String maintainEndtime;

        private String retryAfter;

        public String getMaintainEndtime() {
            return maintainEndtime;
        }

        public void setMaintainEndtime(String endtime) {
            this.maintainEndtime = endtime;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setRetryAfter(String value) {
            this.retryAfter = value;
        }

        public String getContent() {
            return content;
        }

        public String getRetryAfter() {
            return retryAfter;
        }
    }

    /**
     * Splits on & and then on =, keeping insertion order. For "a=1&b&c=x=y" the result is {a=1,
     * b="", c=x}, because text after a second = is dropped. A repeated key keeps its first
     * position but takes the last value. Null or empty input yields an empty map.
     */
    public static Map<String, String> parseQueryString(String input) {
        Map<String, String> queryParams = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(input)) {
            return queryParams;
        }
        String[] params = input.split("&");
        if (params.length <= 0) {
            return queryParams;
        }
        for (String param : params) {
            if (param == null) {
                continue;
            }
            String[] kv = param.split("=");
            if (kv.length > 1) {
                queryParams.put(kv[0], kv[1]);
            } else if (kv.length > 0) {
                queryParams.put(kv[0], "");
            }
        }
        return queryParams;
    }

    public HttpResult doPost(String serviceAddress, String host, String data,
        String accept) throws IOException {
        // Defaults to gzip, so the body is compressed and sent with Content-Encoding: gzip.
        return doPostWithType(serviceAddress, host, data, accept, "application/x-gzip");
    }

    /**
     * Encodes data as UTF-8 and sends it synchronously on the calling thread. An IOException from
     * the network reaches the caller after the response is closed. The three caught exceptions are
     * logged and produce a partly filled or empty HttpResult instead.
     */
    public HttpResult doPostWithType(String serviceAddress, String host,
        String data, String accept, String contentType) throws IOException {
        okhttp3.Response response = null;
        String infoLog = "doPost ConcurrentModificationException error:";
        HttpResult httpResult = new HttpResult();
        try {
            okhttp3.OkHttpClient okHttpClient = HttpClientFactory2.getClient(clientKey);
            byte[] byteData = data.getBytes("UTF-8");

            // Compression depends on the exact string application/x-gzip; any other content type
            // sends the raw UTF-8 bytes.
            if ("application/x-gzip".equals(contentType)) {
                byteData = GzipUtil.gzipCompress(byteData);
            }
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse(contentType), byteData);

            okhttp3.Request.Builder post = new okhttp3.Request.Builder();
            post.url(serviceAddress);
            post.post(body);
            post.addHeader("Content-Type", contentType);
            if ("application/x-gzip".equals(contentType)) {
                post.addHeader("Content-Encoding", "gzip");
            }
            post.addHeader("Connection", "Keep-Alive");
            post.addHeader("User-Agent", accept);
            if (extraHeaders != null) {
                // Copying the list means later changes to extraHeaders cannot alter a request that
                // has already been built.
                post.tag(new ArrayList<>(extraHeaders));
            }
            if (!StringUtils2.isBlank(host)) {
                post.addHeader("Host", host);
            }
            // This is a typed Boolean tag, separate from the untyped tag set above, so both can be
            // attached to one request.
            post.tag(Boolean.class, concurrentEnabled);
            // The call is stored before execute so that cancelRequest on another thread can
            // interrupt the blocking call.
            currentCall = okHttpClient.newCall(post.build());
            response = currentCall.execute();
            httpResult.statusCode = response.code();
            fillResultFromResponse(response, httpResult);
            return httpResult;
        } catch (IllegalStateException e) {
            infoLog = "doPost IllegalStateException error:" + e.toString();
        } catch (UnsupportedEncodingException e) {
            infoLog = "doPost UnsupportedEncodingException error:" + e.toString();
        } catch (ConcurrentModificationException e) {
            // the default message is logged
        } finally {
            FileUtils.closeQuietly(response);
        }
        // Reached only through one of the catch blocks, because a successful post returns inside
        // the try.
        AppLogger2.error("HttpUtil", infoLog);
        return httpResult;
    }

    /**
     * upload file by stream
     */
    public HttpResult uploadFileStream(String apUrI, String host, String filePath,
        Map<String, String> fileNames, String accept) {
        HttpResult result = new HttpResult();
        // validateUploadParams returns true when the input is unusable, so an empty result with
        // status 0 is returned without any network call.
        if (validateUploadParams(apUrI, filePath, fileNames, accept)) {
            return result;
        }
        AppLogger2.info("HttpUtil", "start uploadFileStream");
        okhttp3.Response response = null;
        ProcessStreams streams = new ProcessStreams();
        final String boundary = UUID.randomUUID().toString();

        try {
            okhttp3.OkHttpClient okHttpClient = HttpClientFactory2.getDefaultClient();

            okhttp3.MultipartBody.Builder requestBuilder = new okhttp3.MultipartBody.Builder();
            requestBuilder.setType(okhttp3.MultipartBody.FORM);
            // Despite its name, filePath carries the form fields as a query string. Each value
            // passes through StringUtils2.decodeUtf8 and becomes its own plain-text part.
            Map<String, String> parameterMap = parseQueryString(filePath);
            for (Map.Entry<String, String> parameter : parameterMap.entrySet()) {
                String key = parameter.getKey();
                String value = StringUtils2.decodeUtf8(parameter.getValue());
                requestBuilder.addPart(okhttp3.Headers
                        .of("Content-Disposition", "form-data; name=\"" + key + "\"",
                                "Content-Transfer-Encoding", "8bit"),
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain; charset=UTF-8"), value));
            }
            // add files
            addMultipartFiles(fileNames, "UTF-8", "multipart/form-data", requestBuilder);

            // post
            okhttp3.MultipartBody requestBody = requestBuilder.build();
            okhttp3.Request.Builder post = new okhttp3.Request.Builder();
            post.url(apUrI);
            post.post(requestBody);
            post.addHeader("Charsert", "UTF-8");
            post.addHeader("Content-Type", "multipart/form-data;boundary=" + boundary);
            if (!StringUtils2.isBlank(host)) {
                post.addHeader("Host", host);
            }
            post.addHeader("User-Agent", accept);
            // Unlike doPostWithType, this call is not stored in currentCall, so cancelRequest
            // cannot abort an upload.
            response = okHttpClient.newCall(post.build()).execute();
            // response
            parseResponseBody(result, "UTF-8", response, streams);
        } catch (IOException e) {
            // The IOException is swallowed here, unlike in doPostWithType; callers see only
            // statusCode, which is 0 if no response arrived.
            AppLogger2.error("HttpUtil", "IOException doPostFile error");
        } finally {
            closeStreams(streams.getInputStream(), streams.getOutputStream());
            FileUtils.closeQuietly(response);
        }

        return result;
    }

    /**
     * Checks the url, the body string, the user agent and then the file map, in that order, and
     * logs the first one missing. It returns false only when all four are present; an empty map
     * still passes.
     */
    private boolean validateUploadParams(String apUrI, String filePath,
        Map<String, String> fileNames, String accept) {
        String errorMsg;
        if (StringUtils2.isEmpty(apUrI)) {
            errorMsg = "url is null, return.";
        } else if (StringUtils2.isEmpty(filePath)) {
            errorMsg = "body is null, return.";
        } else if (StringUtils2.isEmpty(accept)) {
            errorMsg = "userAgent is null, return.";
        } else if (fileNames != null) {
            return false;
        } else {
            errorMsg = "fileMap is null, return.";
        }
        AppLogger2.warning("HttpUtil", errorMsg);
        return true;
    }

    private void parseResponseBody(HttpResult result, String encode,
        okhttp3.Response response, ProcessStreams streams) throws IOException {
        result.statusCode = response.code();
        if (response.isSuccessful()) {
            streams.setErrorStream(response.body().byteStream());
            streams.setErrorReader(new InputStreamReader(streams.getErrorStream(), encode));
            streams.setReader(new BufferedReader(streams.getErrorReader()));
            // Reads the body as text in the given encoding through HexUtils3.readLimitedLine with
            // a limit of 102400. The reader chain is kept in ProcessStreams.
            result.content = HexUtils3.readLimitedLine(streams.getReader(), 102400);
        } else {
            result.setMaintainEndtime(response.header("Maintain-Endtime"));
            result.setRetryAfter(response.header("retry-after"));
            AppLogger2.error("HttpUtil", "bad response:" + result.statusCode);
        }
    }

    /**
     * Follows the same result rules as parseResponseBody, but reads the whole body as one string
     * with no size limit.
     */
    private void fillResultFromResponse(okhttp3.Response response, HttpResult httpResult)
        throws IOException {
        if (response.isSuccessful()) {
            httpResult.content = response.body().string();
        } else {
            httpResult.setMaintainEndtime(response.header("Maintain-Endtime"));
            httpResult.setRetryAfter(response.header("retry-after"));
            AppLogger2.error("HttpUtil", "bad response:" + httpResult.statusCode);
        }
    }

    /**
     * Each map entry becomes a file part named by its key, with the filename taken from the last
     * path segment of its value. For example, key "img" with "/sdcard/a.png" gives name="img" and
     * filename="a.png".
     */
    private void addMultipartFiles(Map<String, String> fileNames, String encode,
        String contentType, okhttp3.MultipartBody.Builder requestBuilder) {
        for (Map.Entry<String, String> fileName : fileNames.entrySet()) {
            String key = fileName.getKey();
            String fileNameValue = fileName.getValue();
            File file = new File(fileNameValue);
            requestBuilder.addPart(okhttp3.Headers.of("Content-Disposition",
                    "form-data; name=\"" + key + "\"" + ";" + "filename=\"" + file.getName() + "\""),
                okhttp3.RequestBody.create(okhttp3.MediaType.parse(contentType + "; charset=" + encode), file));
        }
    }

    private static void closeStreams(InputStream inS, DataOutputStream outS) {
        FileUtils.closeQuietly(inS);
        FileUtils.closeQuietly(outS);
    }

    public void cancelRequest() {
        // The field is read once into a local, so the null check and the cancel act on the same
        // call even if another post replaces it in the meantime.
        okhttp3.Call call = currentCall;
        if (call != null) {
            try {
                call.cancel();
            } catch (Exception e) {
                AppLogger2.error("HttpUtil", "httputil abort exception:" + e.toString());
            }
        }
    }


    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setExtraHeaders(List<String> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    /**
     * Affects requests built afterwards by every HttpUtil instance.
     */
    public static void setConcurrentEnabled(boolean concurrentEnabled) {
        HttpUtil.concurrentEnabled = concurrentEnabled;
        AppLogger2.info("HttpUtil", "concurrent enable changed:" + HttpUtil.concurrentEnabled);
    }
}
