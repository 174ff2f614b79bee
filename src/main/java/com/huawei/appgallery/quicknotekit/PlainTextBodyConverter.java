/*
 * Retrofit converter that turns any value into a UTF-8 text/plain request body through
 * String.valueOf, so a null value becomes the text "null".
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

final class PlainTextBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType PLAIN_TEXT_TYPE = MediaType.get("text/plain; charset=UTF-8");
    /**
     * Holds no state, so one shared instance serves every type.
     */
    static final PlainTextBodyConverter<Object> INSTANCE = new PlainTextBodyConverter<>();

    private PlainTextBodyConverter() {
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        return RequestBody.create(PLAIN_TEXT_TYPE, String.valueOf(t));
    }
}
