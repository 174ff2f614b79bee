/*
 * Retrofit converter that reads the whole body as text and parses it as one decimal byte, so only
 * "-128" through "127" succeed.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

final class ResponseByteConverter implements retrofit2.Converter<okhttp3.ResponseBody, Byte> {
    static final ResponseByteConverter INSTANCE = new ResponseByteConverter();

    @Override
    public Byte convert(okhttp3.ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }

}
