package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.Converter;
import com.huawei.hms.network.restclient.RestClient;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Gson converter.
 */
public final class ResponseConverterFactory extends Converter.Factory {
    private final com.google.gson.Gson gson;

    private ResponseConverterFactory(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    /**
     * Gson converter.
     */
    public static ResponseConverterFactory create() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }

    /**
     * Gson converter.
     *
     * @param gson Gson
     */
    public static ResponseConverterFactory create(com.google.gson.Gson gson) {
        // Rejects null up front so the failure shows at construction, not at the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        } else {
            return new ResponseConverterFactory(gson);
        }
    }

    /**
     * Get response converter.
     *
     * @param type               type
     * @param annotations        annotations
     * @param client             client
     * @return response converter
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient client) {
        // A fresh adapter is looked up for each call, based on the requested type.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }

    /**
     * Get request body converter.
     *
     * @param type        type
     * @param annotations annotations
     * @param methodAnnotations methodAnnotations
     * @param client      client
     * @return request body converter
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
            Annotation[] methodAnnotations, RestClient client) {
        // Type and annotations are ignored. Every request body is serialized with the same Gson.
        return new GsonRequestBodyConverter<>(gson);
    }
}
