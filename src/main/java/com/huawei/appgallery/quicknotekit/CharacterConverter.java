/*
 * Retrofit converter that reads the whole response body as a string and returns it as a single
 * Character, rejecting any other length.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class CharacterConverter implements Converter<ResponseBody, Character> {
    static final CharacterConverter INSTANCE = new CharacterConverter();

    CharacterConverter() {
    }

    @Override
    public Character convert(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        // Length counts UTF-16 units, so an empty body, "ab" or one supplementary character (2
        // units) each fail with an IOException.
        if (string.length() == 1) {
            return Character.valueOf(string.charAt(0));
        }
        throw new IOException("Expected body of length 1 for Character conversion but was " + string.length());
    }
}
