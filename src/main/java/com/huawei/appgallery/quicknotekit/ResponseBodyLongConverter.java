package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

final class ResponseBodyLongConverter implements retrofit2.Converter<okhttp3.ResponseBody, Long> {
    /**
     * The converter holds no state, so one shared instance serves every call.
     */
    static final ResponseBodyLongConverter INSTANCE = new ResponseBodyLongConverter();

    @Override
    public Long convert(okhttp3.ResponseBody body) throws IOException {
        return Long.valueOf(body.string());
    }
}
