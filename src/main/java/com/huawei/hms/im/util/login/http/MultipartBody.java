/*
 * Builds and streams a multipart body. The Builder collects parts and draws one random UUID as the
 * boundary, and build copies the part list into an immutable-by-use body. writeTo emits each part
 * as its header bytes, its content and a CRLF, then the closing delimiter. contentLength adds up
 * exactly those pieces in the same way, so the two must change together. contentLength returns -1
 * as soon as any part's length is unknown.
 */
package com.huawei.hms.im.util.login.http;

import com.huawei.appgallery.quicknotekit.RequestBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart request body (RFC 2046 / RFC 7578): form fields and files, each in its own part
 * between boundary lines.
 */
public final class MultipartBody extends RequestBody {
    /**
     * Multipart line ending; it is used both in the header text and after each part's content.
     */
    private static final String CRLF = "\r\n";

    private final String type;

    /**
     * One value is used in the content type and in every delimiter line, which is how a reader
     * finds where parts start and end.
     */
    private final String boundary;

    private final List<Part> parts;

    private MultipartBody(String type, String boundary, List<Part> parts) {
        this.type = type;
        this.boundary = boundary;
        this.parts = parts;
    }

    @Override
    public String getContentType() {
        // For example, multipart/form-data with boundary b gives "multipart/form-data;
        // boundary=b".
        return type + "; boundary=" + boundary;
    }

    /**
     * -1 when the length of a part is unknown.
     */
    @Override
    public long contentLength() throws IOException {
        // Counts UTF-8 header bytes, content bytes and the CRLF written after each part, which
        // matches what writeTo writes.
        long length = 0;
        for (Part part : parts) {
            long bodyLength = part.body.contentLength();
            // A single unknown length makes the whole total unknown, so the loop stops here and
            // skips the remaining parts.
            if (bodyLength < 0) {
                return -1;
            }
            // CRLF.length() counts characters, which equals its byte count here because CR and LF
            // are single-byte in UTF-8.
            length += part.header(boundary).length + bodyLength + CRLF.length();
        }
        // With no parts, only the closing line remains: 2 dashes + 36 UUID characters + 2 dashes +
        // 2 for CRLF = 42 bytes.
        return length + closing().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            out.write(part.header(boundary));
            part.body.writeTo(out);
            // Ends the part's content, so the next delimiter or the closing line starts on a new
            // line.
            out.write(CRLF.getBytes(StandardCharsets.UTF_8));
        }
        out.write(closing());
    }

    private byte[] closing() {
        // The two trailing dashes after the boundary mark the last part.
        return ("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * One part: a form field, or a file with its name.
     */
    public static final class Part {
        private final String name;

        private final String fileName;

        private final RequestBody body;

        private Part(String name, String fileName, RequestBody body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }

        public static Part createFormData(String name, String fileName, RequestBody body) {
            // This check fails when the part is created rather than while writing. A null fileName
            // is allowed and makes a plain field part.
            if (name == null || body == null) {
                throw new NullPointerException("name == null || body == null");
            }
            return new Part(name, fileName, body);
        }

        private byte[] header(String boundary) {
            StringBuilder builder = new StringBuilder();
            // Example for a text field a: "--B", CRLF, then Content-Disposition: form-data;
            // name="a", CRLF, then Content-Type: text/plain; charset=utf-8, CRLF, and a final
            // CRLF.
            builder.append("--").append(boundary).append(CRLF);
            builder.append("Content-Disposition: form-data; name=\"").append(name).append('"');
            if (fileName != null) {
                builder.append("; filename=\"").append(fileName).append('"');
            }
            builder.append(CRLF);
            // A body with no content type gets no Content-Type line.
            if (body.getContentType() != null) {
                builder.append("Content-Type: ").append(body.getContentType()).append(CRLF);
            }
            // This empty line separates the part's header lines from its content.
            builder.append(CRLF);
            // Encoded as UTF-8, so contentLength counts non-ASCII names by bytes, not by
            // characters.
            return builder.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    public static final class Builder {
        /**
         * Set once per builder, so every body built from the same builder shares this boundary.
         */
        private final String boundary = UUID.randomUUID().toString();

        private final List<Part> parts = new ArrayList<>();

        private String type = "multipart/form-data";

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each entry becomes a text field; a null map adds nothing.
         */
        public Builder addFormParams(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty field. A null key makes createFormData
                    // throw a NullPointerException.
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    parts.add(Part.createFormData(entry.getKey(), null,
                            RequestBody.createFromString("text/plain; charset=utf-8", value)));
                }
            }
            return this;
        }

        public Builder addPart(Part part) {
            parts.add(part);
            return this;
        }

        public MultipartBody build() {
            // The copy means parts added to the builder afterwards do not change a body already
            // built.
            return new MultipartBody(type, boundary, new ArrayList<>(parts));
        }
    }
}
