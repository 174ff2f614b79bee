/*
 * Subclasses supply a request body; writeBody builds it and attaches it to an OkHttp builder
 * according to the inherited method string.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BodyRequest<T> extends BaseRequest<T> {
    protected abstract RequestBody buildBody() throws IOException;

    // Attaches the built body for POST and PUT requests.
    public void writeBody(Request.Builder builder) throws IOException {
        // The body is built, and may throw, before the method is checked; methods other than POST
        // and PUT leave the builder unchanged.
        RequestBody body = buildBody();
        int methodIndex = -1;
        String method = this.method;
        int hashCode = method.hashCode();
        if (hashCode != 79599) {
            if (hashCode == 2461856 && method.equals("POST")) {
                methodIndex = 0;
            }
        } else if (method.equals("PUT")) {
            methodIndex = 1;
        }
        if (methodIndex == 0) {
            builder.post(body);
        } else if (methodIndex == 1) {
            builder.put(body);
        }
    }
}
