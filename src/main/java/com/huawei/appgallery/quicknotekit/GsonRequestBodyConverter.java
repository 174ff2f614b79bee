/*
 * Turns any value into an HTTP request body by serializing it to JSON with the supplied Gson and
 * encoding the text as UTF-8.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.restclient.Converter;

import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Matches the charset named in the body's content type, so the bytes and the header agree.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");
    private final Gson gson;

    GsonRequestBodyConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create("application/json; charset=UTF-8", this.gson.toJson(value).getBytes(CHARSET));
    }
}
