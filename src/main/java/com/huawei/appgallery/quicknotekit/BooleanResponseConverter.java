package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a response body and interprets the contents using {@link Boolean#valueOf}.
 */
final class BooleanResponseConverter implements Converter<ResponseBody, Boolean> {
    /**
     * Stateless, so one shared instance serves every call.
     */
    static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override
    public Boolean convert(ResponseBody value) throws IOException {
        // Only a body equal to "true", ignoring case, gives true; anything else, including an
        // empty body, gives false.
        return Boolean.valueOf(value.string());
    }
}
