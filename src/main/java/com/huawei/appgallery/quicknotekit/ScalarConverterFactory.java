/*
 * Retrofit converter factory for String and for the eight primitive types and their boxed forms.
 * Each response type gets its own converter, while all of these request types share a single
 * plain-text converter. Returning null from either method tells Retrofit to ask the next
 * registered factory, so any other type falls through. Instances come only from create().
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ScalarConverterFactory extends Converter.Factory {

    private ScalarConverterFactory() {
    }

    public static ScalarConverterFactory create() {
        return new ScalarConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[]
        annotations, Retrofit retrofit) {
        // Each check compares Type identity with ==, so only the exact Class object matches. A
        // parameterized or wildcard Type never selects a converter here.
        if (type == String.class) {
            return ResponseBodyStringConverter.INSTANCE;
        }

        if (type == Boolean.class || type == boolean.class) {
            return BooleanResponseConverter.INSTANCE;
        }
        if (type == Byte.class || type == byte.class) {
            return ResponseByteConverter.INSTANCE;
        }
        if (type == Character.class || type == char.class) {
            return CharacterConverter.INSTANCE;
        }
        if (type == Double.class || type == double.class) {
            return DoubleConverter.INSTANCE;
        }
        if (type == Float.class || type == float.class) {
            return FloatResponseConverter.INSTANCE;
        }
        if (type == Integer.class || type == int.class) {
            return ResponseBodyIntConverter.INSTANCE;
        }
        if (type == Long.class || type == long.class) {
            return ResponseBodyLongConverter.INSTANCE;
        }
        if (type == Short.class || type == short.class) {
            return ShortBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[]
        parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Accepts the same set of types as responseBodyConverter, but maps all of them to one
        // converter instead of one per type.
        if (type == String.class || type == boolean.class || type == Boolean.class
            || type == byte.class || type == Byte.class
            || type == char.class || type == Character.class
            || type == double.class || type == Double.class
            || type == float.class || type == Float.class
            || type == int.class || type == Integer.class
            || type == long.class || type == Long.class
            || type == short.class || type == Short.class) {
            return PlainTextBodyConverter.INSTANCE;
        }
        return null;
    }
}
