/*
 * Builds and sends an OkHttp multipart form POST that carries string fields and picture files, and
 * prepares the local picture copies that go into it. uploadPictures adds each map entry as a text
 * part, then addFilePart appends one part per PictureUploadFile. The request goes out on a client
 * from createHttpClient, and parseResponse reads the body only on success. buildPictureList and
 * copyPicturesToDump copy pictures through FileUtil.createDumpFile and drop any entry whose copy
 * path comes back empty. parseQueryString and encodeFormValue are string helpers for form fields,
 * and isSupportedImageType checks an extension against a fixed list.
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.FileUtils;
import com.huawei.appgallery.quicknotekit.HexUtils3;
import com.huawei.appgallery.quicknotekit.HttpClientFactory2;
import com.huawei.appgallery.quicknotekit.HttpConfig;
import com.huawei.appgallery.quicknotekit.ProcessStreams;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.UserAgentHelper;
import com.huawei.onlinecourse.impl.im.FileUtil;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PictureUploader {
    /**
     * isSupportedImageType compares against these case-insensitively, so entries are upper case
     * and have no leading dot.
     */
    private static final String[] IMAGE_EXTENSIONS =
        new String[] {"JPG", "JPEG", "PNG", "GIF"};

    /**
     * Executes a HTTP POST request.
     *
     * @param url  request url
     * @param list picture file list
     * @param map  request map, key is String and value is String
     * @return String response result
     */
    public static String uploadPictures(String url, List<PictureUploadFile> list, Map<String, String> map) {
        // Declared outside the try so the finally block can reach it; it stays null if building or
        // executing the call throws first.
        Response okHttpResponse = null;
        ProcessStreams streams = new ProcessStreams();
        String boundary = UUID.randomUUID().toString();
        try {
            OkHttpClient client = createHttpClient();
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            // Each pass adds one text part. Only when the entries run out are the file parts
            // appended and the request sent, so all text fields come before the files in the body.
            // A null map throws a NullPointerException that this method does not catch.
            while (true) {
                if (!iterator.hasNext()) {
                    addFilePart(list, "multipart/form-data", formBuilder);
                    MultipartBody multipartBody = formBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.post(multipartBody);
                    requestBuilder.addHeader("Charsert", "UTF-8");
                    requestBuilder.addHeader("Content-Type", "multipart/form-data;boundary=" + boundary);
                    requestBuilder.addHeader("User-Agent", UserAgentHelper.getUserAgent());
                    // execute() blocks the calling thread; an IOException from it lands in the
                    // catch, and the method then returns null.
                    okHttpResponse = client.newCall(requestBuilder.build()).execute();
                    return parseResponse("UTF-8", okHttpResponse, streams);
                }
                Map.Entry<String, String> entry = iterator.next();
                Headers headers = Headers.of("Content-Disposition",
                    "form-data; name=\"" + entry.getKey() + "\"", "Content-Transfer-Encoding", "8bit");
                String content = entry.getValue();
                // A null value becomes an empty string in encodeFormValue before
                // StringUtils2.decodeUtf8 runs.
                content = StringUtils2.decodeUtf8(encodeFormValue(content));
                formBuilder.addPart(headers, RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), content));
            }
        } catch (IOException e) {
            AppLogs.LOG.error("PictureUpload", " IOException doPostFile error");
        } finally {
            closeQuietly(streams.getInputStream(), streams.getOutputStream());
            FileUtils.closeQuietly(okHttpResponse);
        }
        return null;
    }

    /**
     * Reads the body only for a success code, which OkHttp defines as 200 through 299; any other
     * code is logged and gives null, the same result uploadPictures returns on an IOException. The
     * body is wrapped in a reader using the given charset and then a BufferedReader, each stored
     * in streams, and HexUtils3.readLimitedLine is given a limit of 102400.
     */
    private static String parseResponse(String charsetName, Response okHttpResponse, ProcessStreams streams) throws IOException {
        if (okHttpResponse.isSuccessful()) {
            AppLogs.LOG.info("PictureUpload", "PictureUpload is successful! code: " + okHttpResponse.code());
            streams.setErrorStream(okHttpResponse.body().byteStream());
            streams.setErrorReader(new InputStreamReader(streams.getErrorStream(), charsetName));
            streams.setReader(new BufferedReader(streams.getErrorReader()));
            return HexUtils3.readLimitedLine(streams.getReader(), 102400);
        }
        AppLogs.LOG.info("PictureUpload", "PictureUpload is failed! code: " + okHttpResponse.code());
        return null;
    }

    /**
     * Copies each certificate's picture to a dump file named after its certificate ID and lists
     * the copies under the field name "photos". Three records with one empty copy path give two
     * entries, and a null list throws on iteration.
     */
    public static List<PictureUploadFile> buildPictureList(
            List<GetCertificateTypesResponse.CertificateTypeRecord> certificateTypeRecords, Context context) {
        List<PictureUploadFile> result = new ArrayList<>();
        String path;
        for (GetCertificateTypesResponse.CertificateTypeRecord certificate : certificateTypeRecords) {
            path =
                    FileUtil.createDumpFile(certificate.getCertificatesPicturePath(), String
                            .valueOf(certificate.getCertificateId()), context);
            if (!TextUtils.isEmpty(path)) {
                result.add(new PictureUploadFile(
                        "photos", path));
            }
        }
        return result;
    }

    /**
     * Every timeout is set to 30 and every retry count to 2, in the units HttpConfig defines. Each
     * call builds a new client, so each upload gets its own.
     */
    public static OkHttpClient createHttpClient() {
        HttpConfig config = new HttpConfig();
        config.setRetryTimes(2);
        config.setConnectRetryTimes(2);
        config.setReadRetryTimes(2);
        config.setWriteRetryTimes(2);
        config.setConnectTimeout(30);
        config.setReadTimeout(30);
        config.setWriteTimeout(30);
        config.enableRetry();
        return HttpClientFactory2.newClientBuilder(config).build();
    }

    private static void closeQuietly(InputStream inputStream, DataOutputStream outputStream) {
        FileUtils.closeQuietly(inputStream);
        FileUtils.closeQuietly(outputStream);
    }

    /**
     * Adds every picture file as a part of the multipart form.
     *
     * @param list        picture file list
     * @param protocol    content type of the file parts
     * @param FormBuilder multipart form builder
     */
    private static void addFilePart(List<PictureUploadFile> list, String protocol, MultipartBody.Builder FormBuilder) {
        Iterator<PictureUploadFile> iterator = list.iterator();
        for (; ; ) {
            if (!iterator.hasNext())
                return;
            PictureUploadFile pictureFile = iterator.next();
            String fieldName = pictureFile.name;
            String fileName = pictureFile.path;
            File file = new File(fileName);
            // Only the last path segment is sent, URL-encoded as UTF-8, so "/data/dump/my
            // photo.jpg" becomes "my+photo.jpg"; if encoding throws, the raw segment is kept.
            fileName = file.getName();
            try {
                String encodedName = URLEncoder.encode(fileName, "UTF-8");
                fileName = encodedName;
            } catch (UnsupportedEncodingException e) {
                AppLogs.LOG.error("PictureUpload", "addFilePart URLEncoder.encode is fail!!!");
            }
            StringBuilder sb = new StringBuilder(32);
            sb = sb.append("form-data; name=\"").append(fieldName).append("\";filename=\"").append(
                    fileName).append("\"");
            Headers headers = Headers.of("Content-Disposition", sb.toString());
            // With the protocol uploadPictures passes, each file part is typed
            // "multipart/form-data; charset=UTF-8". The file is opened only when OkHttp writes the
            // body, so a missing file fails during execute, not here.
            RequestBody fileBody = RequestBody.create(MediaType.parse(protocol + "; charset=UTF-8"), file);
            FormBuilder.addPart(headers, fileBody);
        }
    }

    /**
     * Expects a bare extension: "jpg" and "Png" match, ".jpg" does not, and null gives false.
     */
    public static boolean isSupportedImageType(String type) {
        String[] extensions = IMAGE_EXTENSIONS;
        for (String extension : extensions) {
            if (extension.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps each entry's field name but points it at a fresh copy named "report_" plus the current
     * millisecond time. Entries with an empty copy path are dropped, so the result can be shorter
     * than the input.
     */
    public static List<PictureUploadFile> copyPicturesToDump(List<PictureUploadFile> list, Context context) {
        List<PictureUploadFile> result = new ArrayList<>();
        String picturePath;
        for (PictureUploadFile pictureFile : list) {
            picturePath = FileUtil.createDumpFile(pictureFile.path,
                "report_" + System.currentTimeMillis(), context);
            AppLogs.LOG.info("PictureUpload", "picturePath: " + picturePath);
            if (!TextUtils.isEmpty(picturePath)) {
                result.add(new PictureUploadFile(pictureFile.name, picturePath));
            }
        }
        return result;
    }

    /**
     * Splits on '&' and then '=', with no URL-decoding, so "a=1&b&c=2=3" gives {a=1, b="", c=2}. A
     * repeated key keeps its first position but takes the last value, and "a=1&&b=2" adds an empty
     * key.
     */
    public static Map<String, String> parseQueryString(String query) {
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query))
            return result;
        String[] pairs = query.split("&");
        // Reached by input that is only separators, such as "&", which split turns into an empty
        // array.
        if (pairs.length <= 0)
            return result;
        for (String pair : pairs) {
            if (pair != null) {
                String[] keyValue = pair.split("=");
                if (keyValue.length > 1) {
                    result.put(keyValue[0], keyValue[1]);
                } else if (keyValue.length > 0) {
                    result.put(keyValue[0], "");
                }
            }
        }
        return result;
    }

    /**
     * "50%+5 %41" becomes "50%25%2B5 %41": the '%' before "+5" is escaped, the valid "%41" is left
     * alone, and then '+' becomes "%2B".
     */
    public static String encodeFormValue(String value) {
        String encoded = value;
        try {
            // escape '%' not followed by two hex digits, then '+'
            encoded = value.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            encoded = encoded.replaceAll("\\+", "%2B");
        } catch (Exception e) {
            AppLogs.LOG.info("PictureUpload", "replace outBuffer error");
            // Any exception, such as the NullPointerException from a null value, gives an empty
            // string instead of propagating.
            encoded = "";
        }
        return encoded;
    }


    /**
     * name is the form field name and path is the local file path; addFilePart sends only the last
     * segment of path as the filename.
     */
    public static class PictureUploadFile {
        public String name;
        public String path;

        public PictureUploadFile(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
