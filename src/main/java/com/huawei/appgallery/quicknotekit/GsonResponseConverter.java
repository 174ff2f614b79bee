/*
 * Decodes an HTTP response body into a T with a Gson TypeAdapter. The body is read through a
 * JsonReader built by the Gson instance, so that instance's reader settings apply.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.Converter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // The charset is fixed to UTF-8; nothing here consults a charset declared by the response.
        Reader reader = new InputStreamReader(value.getInputStream(), StandardCharsets.UTF_8);
        JsonReader jsonReader = this.gson.newJsonReader(reader);

        Object result;
        try {

            result = this.adapter.read(jsonReader);

            // Rejects content after the first value, so a body holding more than one JSON value
            // fails instead of being partly read.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

            return (T) result;

        } finally {

            // The body reader is closed whether reading succeeds or throws.
            reader.close();
        }
    }
}
