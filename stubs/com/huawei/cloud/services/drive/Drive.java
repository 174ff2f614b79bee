// Stand-in for the Drive kit SDK's Drive client: files and about requests sent over HTTP to a drive server of this machine (property "drive.root.url").
package com.huawei.cloud.services.drive;

import android.content.Context;

import com.huawei.cloud.base.auth.DriveCredential;
import com.huawei.cloud.base.batch.BatchRequest;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.media.MediaHttpDownloader;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.services.json.AbstractJsonClientRequest;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.base.util.Key;
import com.huawei.cloud.services.drive.model.File;
import com.huawei.cloud.services.drive.model.FileList;
import com.huawei.hms.framework.network.grs.GrsRoutes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Requests go to ROOT/drive/v1/files[/ID] and ROOT/drive/v1/about (ROOT from the builder, else the
 * property "drive.root.url", else the "grs.base.url" of the GRS stand-in), with the credential's
 * token as a bearer token; a 401 refreshes the token once and retries. Bodies are JSON of the
 * models' @Key fields; media goes as multipart/related to ROOT/upload/drive/v1/files.
 */
public class Drive {
    public static final String ROOT_URL_PROPERTY = "drive.root.url";

    private final DriveCredential credential;
    private final String rootUrl;

    Drive(DriveCredential credential, String rootUrl) {
        this.credential = credential;
        this.rootUrl = rootUrl.endsWith("/") ? rootUrl.substring(0, rootUrl.length() - 1) : rootUrl;
    }

    public Files files() {
        return new Files();
    }

    public About about() {
        return new About();
    }

    /**
     * Hands the batch nothing of this client, unlike the SDK, whose batch is bound to the client's
     * transport and credential.
     */
    public BatchRequest batch() {
        return new BatchRequest();
    }

    public static class Builder {
        private final DriveCredential credential;
        private String rootUrl = System.getProperty(ROOT_URL_PROPERTY,
                System.getProperty(GrsRoutes.BASE_URL_PROPERTY, GrsRoutes.DEFAULT_BASE_URL));

        public Builder(DriveCredential credential, Context context) {
            this.credential = credential;
        }

        public Builder setRootUrl(String rootUrl) {
            this.rootUrl = rootUrl;
            return this;
        }

        public Drive build() {
            return new Drive(credential, rootUrl);
        }
    }

    /** One request: its method, path, query and JSON body, parsed into the result type. */
    public abstract class DriveRequest<T> extends AbstractJsonClientRequest<T> {
        private final String method;
        private final String path;
        private final Class<T> resultType;
        private final GenericJson body;
        protected final Map<String, String> query = new LinkedHashMap<>();

        DriveRequest(String method, String path, GenericJson body, Class<T> resultType) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.resultType = resultType;
        }

        protected void put(String name, Object value) {
            if (value == null) {
                query.remove(name);
            } else {
                query.put(name, String.valueOf(value));
            }
        }

        URL url(String prefix) throws IOException {
            StringBuilder url = new StringBuilder(rootUrl).append(prefix).append(path);
            char separator = '?';
            for (Map.Entry<String, String> entry : query.entrySet()) {
                url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
            return new URL(url.toString());
        }

        @Override
        public T execute() throws IOException {
            byte[] reply = send(method, url("/drive/v1"), "application/json; charset=UTF-8",
                    body == null ? null : out -> out.write(toJson(body).toString().getBytes(StandardCharsets.UTF_8)),
                    null);
            return resultType == Void.class ? null : parse(reply, resultType);
        }
    }

    /** A request that may carry media: then it goes as multipart/related with upload progress. */
    public abstract class MediaRequest extends DriveRequest<File> {
        private final String method;
        private final File metadata;
        private final FileContent content;

        MediaRequest(String method, String path, File metadata, FileContent content) {
            super(method, path, metadata, File.class);
            this.method = method;
            this.metadata = metadata;
            this.content = content;
            if (content != null) {
                setMediaHttpUploader(new MediaHttpUploader(content.getLength()));
            }
        }

        @Override
        public File execute() throws IOException {
            if (content == null) {
                return super.execute();
            }
            // Media always goes here in one multipart request, with progress reported for each
            // buffer written. The SDK's uploader defaults to a resumable upload sent in chunks
            // unless direct upload is enabled.
            put("uploadType", "multipart");
            final MediaHttpUploader uploader = getMediaHttpUploader();
            final String boundary = UUID.randomUUID().toString();
            uploader.update(MediaHttpUploader.UploadState.INITIATION_STARTED, 0);
            byte[] reply = send(method, url("/upload/drive/v1"), "multipart/related; boundary=" + boundary, out -> {
                String head = "--" + boundary + "\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n"
                        + (metadata == null ? "{}" : toJson(metadata).toString()) + "\r\n--" + boundary
                        + "\r\nContent-Type: " + content.getType() + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.UTF_8));
                uploader.update(MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS, 0);
                long sent = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = content.getInputStream()) {
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                        sent += read;
                        uploader.update(MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS, sent);
                    }
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }, null);
            uploader.update(MediaHttpUploader.UploadState.MEDIA_COMPLETE, content.getLength());
            return parse(reply, File.class);
        }
    }

    public class Files {
        public Get get(String fileId) {
            return new Get(fileId);
        }

        public List list() {
            return new List();
        }

        public Create create(File metadata) {
            return new Create(metadata, null);
        }

        public Create create(File metadata, FileContent content) {
            return new Create(metadata, content);
        }

        public Update update(String fileId, File metadata) {
            return new Update(fileId, metadata, null);
        }

        public Update update(String fileId, File metadata, FileContent content) {
            return new Update(fileId, metadata, content);
        }

        public Copy copy(String fileId, File metadata) {
            return new Copy(fileId, metadata);
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public class Get extends DriveRequest<File> {
            private final MediaHttpDownloader downloader = new MediaHttpDownloader();

            Get(String fileId) {
                super("GET", "/files/" + fileId, null, File.class);
            }

            public Get setFields(String fields) {
                put("fields", fields);
                return this;
            }

            public MediaHttpDownloader getMediaHttpDownloader() {
                return downloader;
            }

            /** Writes the file's content (the downloader's range, when one is set) to the stream. */
            public void executeContentAndDownloadTo(OutputStream outputStream) throws IOException {
                put("form", "content");
                // The content comes in a single GET here, with a Range header only when a range is
                // set, and the downloader's progress is never updated. The SDK's downloader
                // fetches in chunks, each with its own Range header, unless direct download is
                // enabled.
                String range = downloader.getRangeStart() > 0 || downloader.getRangeEnd() >= 0
                        ? "bytes=" + downloader.getRangeStart() + "-"
                        + (downloader.getRangeEnd() >= 0 ? String.valueOf(downloader.getRangeEnd()) : "")
                        : null;
                try {
                    send("GET", url("/drive/v1"), null, null, new Sink(outputStream, range));
                } finally {
                    query.remove("form");
                }
            }
        }

        public class List extends DriveRequest<FileList> {
            List() {
                super("GET", "/files", null, FileList.class);
            }

            public List setFields(String fields) {
                put("fields", fields);
                return this;
            }

            public List setQueryParam(String queryParam) {
                put("queryParam", queryParam);
                return this;
            }

            public List setOrderBy(String orderBy) {
                put("orderBy", orderBy);
                return this;
            }

            public List setPageSize(Integer pageSize) {
                put("pageSize", pageSize);
                return this;
            }

            public List setCursor(String cursor) {
                put("cursor", cursor);
                return this;
            }

            public List setContainers(String containers) {
                put("containers", containers);
                return this;
            }
        }

        public class Create extends MediaRequest {
            Create(File metadata, FileContent content) {
                super("POST", "/files", metadata, content);
            }

            public Create setFields(String fields) {
                put("fields", fields);
                return this;
            }
        }

        public class Update extends MediaRequest {
            Update(String fileId, File metadata, FileContent content) {
                super("PATCH", "/files/" + fileId, metadata, content);
            }

            public Update setFields(String fields) {
                put("fields", fields);
                return this;
            }

            public Update setAddParentFolder(String folderId) {
                put("addParentFolder", folderId);
                return this;
            }

            public Update setRemoveParentFolder(String folderId) {
                put("removeParentFolder", folderId);
                return this;
            }
        }

        public class Copy extends DriveRequest<File> {
            Copy(String fileId, File metadata) {
                super("POST", "/files/" + fileId + "/copy", metadata, File.class);
            }

            public Copy setFields(String fields) {
                put("fields", fields);
                return this;
            }
        }

        public class Delete extends DriveRequest<Void> {
            Delete(String fileId) {
                super("DELETE", "/files/" + fileId, null, Void.class);
            }
        }
    }

    public class About {
        public Get get() {
            return new Get();
        }

        public class Get extends DriveRequest<com.huawei.cloud.services.drive.model.About> {
            Get() {
                super("GET", "/about", null, com.huawei.cloud.services.drive.model.About.class);
            }

            public Get setFields(String fields) {
                put("fields", fields);
                return this;
            }
        }
    }

    interface BodyWriter {
        void write(OutputStream out) throws IOException;
    }

    /** Where a content download goes, and the byte range asked for. */
    static final class Sink {
        final OutputStream out;
        final String range;

        Sink(OutputStream out, String range) {
            this.out = out;
            this.range = range;
        }
    }

    /** Sends one request (once more with a fresh token after a 401); returns the reply, or copies it to the sink. */
    byte[] send(String method, URL url, String contentType, BodyWriter body, Sink sink) throws IOException {
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // HttpURLConnection knows no PATCH, so it goes as a POST that names it.
                connection.setRequestMethod("PATCH".equals(method) ? "POST" : method);
                if ("PATCH".equals(method)) {
                    connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
                }
                if (credential != null && credential.getAccessToken() != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + credential.getAccessToken());
                }
                if (sink != null && sink.range != null) {
                    connection.setRequestProperty("Range", sink.range);
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    connection.setChunkedStreamingMode(0);
                    try (OutputStream out = connection.getOutputStream()) {
                        body.write(out);
                    }
                }
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_UNAUTHORIZED && attempt == 0 && credential != null) {
                    credential.refreshToken();
                    continue;
                }
                if (status < 200 || status >= 300) {
                    InputStream error = connection.getErrorStream();
                    String content = error == null ? "" : new String(readAll(error, null), StandardCharsets.UTF_8);
                    throw new HttpResponseException(status, connection.getResponseMessage(), content);
                }
                try (InputStream in = connection.getInputStream()) {
                    return readAll(in, sink);
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in, Sink sink) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream out = sink == null ? bytes : sink.out;
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }

    static JSONObject toJson(GenericJson model) throws IOException {
        JSONObject json = new JSONObject();
        try {
            for (Class<?> type = model.getClass(); type != GenericJson.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    Key key = field.getAnnotation(Key.class);
                    if (key != null) {
                        String name = "##default".equals(key.value()) ? field.getName() : key.value();
                        Object value = model.get(name);
                        if (value != null) {
                            json.put(name, toJsonValue(value));
                        }
                    }
                }
            }
            for (Map.Entry<String, Object> entry : model.getUnknownKeys().entrySet()) {
                json.put(entry.getKey(), toJsonValue(entry.getValue()));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws IOException, JSONException {
        if (value instanceof GenericJson) {
            return toJson((GenericJson) value);
        }
        if (value instanceof DateTime) {
            return ((DateTime) value).toStringRfc3339();
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        return value;
    }

    static <T> T parse(byte[] reply, Class<T> type) throws IOException {
        try {
            String text = new String(reply, StandardCharsets.UTF_8).trim();
            return type.cast(fromJson(text.isEmpty() ? new JSONObject() : new JSONObject(text), type));
        } catch (JSONException e) {
            throw new IOException("bad drive reply", e);
        }
    }

    private static GenericJson fromJson(JSONObject json, Class<?> type) throws IOException, JSONException {
        GenericJson model;
        try {
            model = (GenericJson) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        Map<String, Type> fieldTypes = new LinkedHashMap<>();
        for (Class<?> c = type; c != GenericJson.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key != null) {
                    fieldTypes.put("##default".equals(key.value()) ? field.getName() : key.value(), field.getGenericType());
                }
            }
        }
        for (Iterator<String> names = json.keys(); names.hasNext(); ) {
            String name = names.next();
            Object value = json.get(name);
            model.set(name, value == JSONObject.NULL ? null : fromJsonValue(value, fieldTypes.get(name)));
        }
        return model;
    }

    private static Object fromJsonValue(Object value, Type type) throws IOException, JSONException {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[
                ((ParameterizedType) type).getActualTypeArguments().length - 1] : Object.class;
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (GenericJson.class.isAssignableFrom(raw)) {
                return fromJson(object, raw);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                map.put(name, fromJsonValue(object.get(name), item));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            java.util.List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.get(i), item));
            }
            return list;
        }
        if (raw == DateTime.class) {
            // Only a full date-time with an offset parses here. Date-only or offset-less text
            // throws an unchecked DateTimeParseException, whereas the SDK's RFC 3339 parsing also
            // accepts a date alone.
            return new DateTime(OffsetDateTime.parse(String.valueOf(value)).toInstant().toEpochMilli());
        }
        if (raw == Long.class && value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (raw == Integer.class && value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (raw == String.class) {
            return String.valueOf(value);
        }
        return value;
    }
}
