package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Reads a response body into T with the given Gson adapter.
 */
final class GsonResponseConverter<T> implements com.huawei.hms.framework.network.restclient.b<com.huawei.hms.framework.network.restclient.hwhttp.q, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(com.huawei.hms.framework.network.restclient.hwhttp.q value) throws IOException {

        JsonReader jsonReader = this.gson.newJsonReader(value.n());

        Object result;
        try {

            result = this.adapter.read(jsonReader);

            // Content after the first JSON value is rejected rather than silently ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

            return (T) result;

        } finally {

            // The body is closed whether reading succeeds or throws.
            value.close();
        }
    }
}
