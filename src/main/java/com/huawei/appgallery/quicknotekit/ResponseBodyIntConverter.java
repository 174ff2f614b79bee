/*
 * Retrofit converter that reads the whole response body as text and parses it as a decimal
 * Integer.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

final class ResponseBodyIntConverter implements retrofit2.Converter<okhttp3.ResponseBody, Integer> {
    static final ResponseBodyIntConverter INSTANCE = new ResponseBodyIntConverter();

    @Override
    public Integer convert(okhttp3.ResponseBody body) throws IOException {
        // Any non-numeric text, including surrounding whitespace or a trailing newline, throws
        // NumberFormatException.
        return Integer.valueOf(body.string());
    }
}
