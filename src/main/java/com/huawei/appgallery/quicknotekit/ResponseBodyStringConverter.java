/*
 * Retrofit converter that reads an entire OkHttp response body as a String. The single INSTANCE
 * field holds a shared instance with no fields of its own.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

final class ResponseBodyStringConverter implements retrofit2.Converter<okhttp3.ResponseBody, String> {
    static final ResponseBodyStringConverter INSTANCE = new ResponseBodyStringConverter();

    @Override
    public String convert(okhttp3.ResponseBody body) throws IOException {
        return body.string();
    }
}
