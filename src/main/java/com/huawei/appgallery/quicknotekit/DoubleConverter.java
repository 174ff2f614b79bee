/*
 * Retrofit converter that reads the whole body as a string and parses it with Double.valueOf. For
 * example, "2.5" gives 2.5, and non-numeric text throws NumberFormatException.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class DoubleConverter implements Converter<ResponseBody, Double> {

    static final DoubleConverter INSTANCE = new DoubleConverter();

    DoubleConverter() {
    }

    @Override
    public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
