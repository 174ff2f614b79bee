/*
 * Parses and formats an HTTP response status line as an immutable triple of protocol, numeric code
 * and reason text. parse checks the version prefix, reads exactly three code characters and takes
 * the text after the following space as the message, throwing ProtocolException on any mismatch;
 * toString rebuilds the line.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Protocol;

/**
 * An HTTP response status line like "HTTP/1.1 200 OK".
 */
public final class HttpStatusLine {

    /**
     * Parses a status line like "HTTP/1.1 200 OK".
     */
    public static HttpStatusLine parse(String statusLine) throws IOException {
        int codeStart = 9;
        Protocol protocol;
        // For HTTP/1.x, index 8 must be a space and index 7 the minor version digit; only 0 and 1
        // are accepted, so "HTTP/1.2 200" is rejected.
        if (statusLine.startsWith("HTTP/1.")) {
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            int httpMinorVersion = statusLine.charAt(7) - '0';
            if (httpMinorVersion == 0) {
                protocol = Protocol.HTTP_1_0;
            } else if (httpMinorVersion == 1) {
                protocol = Protocol.HTTP_1_1;
            } else {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
        } else if (statusLine.startsWith("")) {
            protocol = Protocol.HTTP_1_0;
            // In this form the three-digit code starts at index 4 and the protocol is reported as
            // HTTP/1.0.
            codeStart = 4;
        } else {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        // Worked example: "HTTP/1.1 200 OK" gives codeStart 9 and codeEnd 12, so code is 200;
        // index 12 is a space, so the message is substring(13), "OK".
        int codeEnd = codeStart + 3;
        if (statusLine.length() < codeEnd) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        int code;
        try {
            code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        String message = "";
        // A line that ends right after the code, like "HTTP/1.0 404", leaves the message empty;
        // anything else after the code must begin with a space.
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            message = statusLine.substring(codeStart + 4);
        }
        return new HttpStatusLine(protocol, code, message);
    }

    public final Protocol protocol;
    public final int code;
    public final String message;

    public HttpStatusLine(Protocol protocol, int code, String message) {
        this.protocol = protocol;
        this.code = code;
        this.message = message;
    }

    public String toString() {
        StringBuilder result = new StringBuilder();
        // Every protocol other than HTTP_1_0 prints as HTTP/1.1.
        result.append(protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
        result.append(' ').append(code);
        // An empty message still gets a leading space, so parse("HTTP/1.1 200").toString() yields
        // "HTTP/1.1 200 " with a trailing space.
        if (message != null) {
            result.append(' ').append(message);
        }
        return result.toString();
    }
}
