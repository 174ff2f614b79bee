/*
 * Retrofit converter that reads a whole response body as text and parses it as a Short. One shared
 * INSTANCE serves every call.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class ShortBodyConverter implements Converter<ResponseBody, Short> {
    static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

    ShortBodyConverter() {
    }

    @Override
    public Short convert(ResponseBody responseBody) throws IOException {
        // Text that is not a plain integer in the Short range throws NumberFormatException;
        // "40000" and "12\n" both fail.
        return Short.valueOf(responseBody.string());
    }
}
