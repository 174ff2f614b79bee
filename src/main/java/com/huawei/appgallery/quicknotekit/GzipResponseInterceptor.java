package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import com.huawei.hms.framework.network.restclient.hwhttp.h;
import com.huawei.hms.framework.network.restclient.hwhttp.p;
import com.huawei.hms.framework.network.restclient.hwhttp.q;

/**
 *
 * The Interceptor of http
 */

public class GzipResponseInterceptor implements h {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Rebuilds the response around a body that decompresses the given bytes as it is read, with
     * the charset fixed to UTF-8; the other parts are copied from the original response.
     */
    public static p gunzipResponse(p response, byte[] bytes) throws IOException {
        q responseBody = response.c();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        q.b b = new q.b();
        b.a((int) responseBody.o());
        b.a(responseBody.p());
        b.a(new GZIPInputStream(inputStream));
        b.a(UTF8);
        responseBody = b.a();

        p.b builder = new p.b();
        builder.a(responseBody);
        builder.a(response.o());
        builder.a(response.p());
        builder.a(response.q());
        return builder.a();
    }

    @Override
    public p intercept(h.a chain) throws IOException {
        p r = chain.a(chain.request());
        q body = r.c();
        // Only a Content-Encoding of exactly "gzip" (case-sensitive) is rewritten; everything
        // else, and responses without a body, pass through unchanged.
        if (body == null || !TextUtils.equals(r.p().a("Content-Encoding"), "gzip")) {
            return r;
        }
        // The whole compressed body is held in memory as a byte array before decompression.
        return gunzipResponse(r, body.c());
    }
}
