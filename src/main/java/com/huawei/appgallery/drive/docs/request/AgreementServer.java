/*
 * Both public calls go through post, which resolves the base address, appends the path, writes the
 * body, checks the status and parses the reply with Gson into the given type. The connection is
 * disconnected in finally whether the call returns or throws.
 */
package com.huawei.appgallery.drive.docs.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.appgallery.drive.docs.request.argument.QueryAgreementReq;
import com.huawei.appgallery.drive.docs.request.argument.QueryAgreementRsp;
import com.huawei.appgallery.drive.docs.request.argument.SignAgreementRsp;
import com.huawei.appgallery.drive.docs.request.argument.SignInfo;
import com.huawei.appgallery.quicknotekit.GrsRouting;
import com.huawei.appgallery.quicknotekit.RegionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * The drive's agreement server, reached at the GRS "terms" address: queries the user's sign
 * records of the drive agreements and signs them. Requests are JSON posts carrying the account's
 * access token; any answer but HTTP 200 with a JSON body is an IOException.
 */
public final class AgreementServer {
    private static final int TIMEOUT_MILLIS = 20000;

    private AgreementServer() {
    }

    public static QueryAgreementRsp query(QueryAgreementReq request) throws IOException {
        // The request's string form is sent as the body unchanged.
        return post("/agreement/query", request.toString(), QueryAgreementRsp.class);
    }

    public static SignAgreementRsp sign(List<SignInfo> signInfo) throws IOException {
        // The body is a JSON object whose single "signInfo" key holds the list.
        return post("/agreement/sign", new Gson().toJson(Collections.singletonMap("signInfo", signInfo)),
                SignAgreementRsp.class);
    }

    private static <T> T post(String path, String body, Class<T> responseType) throws IOException {
        String root = GrsRouting.getTermsUrl();
        if (TextUtils.isEmpty(root)) {
            throw new IOException("agreement server address unknown");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The token is read afresh for every call.
            connection.setRequestProperty("Authorization", "Bearer " + RegionManager.getAccountInfo().getAccessToken());
            // Closing the stream finishes the body before the status is asked for.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // An answer other than 200 throws before the body is read.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("agreement server answered " + code);
            }
            T response;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    reply.write(buffer, 0, read);
                }
                // Gson yields null for an empty body, which the check below turns into an
                // IOException.
                response = new Gson().fromJson(reply.toString("UTF-8"), responseType);
            } catch (JsonParseException e) {
                throw new IOException("agreement server answer unreadable", e);
            }
            if (response == null) {
                throw new IOException("agreement server answer empty");
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
