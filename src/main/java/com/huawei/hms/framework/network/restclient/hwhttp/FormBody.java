/*
 * Builds an application/x-www-form-urlencoded request body from name and value pairs. FormBuilder
 * collects them in one flat list of alternating names and values, and build hands that list to the
 * body. toBytes URL-encodes each name and value, joins them with = and &, and caches the UTF-8
 * bytes.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.common.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FormBody extends RequestBody {

    private byte[] bodyBytes;

    private final List<String> pairs;

    private FormBody(FormBuilder builder) {
        // The list is shared with the builder, not copied, so pairs added to the builder before
        // the first toBytes call still appear in the body.
        this.pairs = builder.pairs;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {

    }

    @Override
    public byte[] toBytes() {
        // Encodes once; later calls return the cached array even if the list changes afterwards.
        if (bodyBytes == null) {
            StringBuilder sbuilder = new StringBuilder();
            int buildersize = pairs.size();
            // Steps by two over name and value positions; index + 1 stays in range because add
            // stores both or neither. Example: add("a b", "1") and add("c", "&") give a+b=1&c=%26.
            for (int index = 0; index < buildersize; index += 2) {
                if (index > 0) {
                    sbuilder.append('&');
                }
                sbuilder.append(encode(pairs.get(index))).append('=').append(encode(pairs.get(index + 1)));
            }
            try {
                bodyBytes = sbuilder.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException exception) {
                bodyBytes = new byte[0];
                Logger.w("FormBody", "UnsupportedEncodingException", exception);
            }
        }
        return bodyBytes;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            Logger.w("FormBody", "UnsupportedEncodingException", exception);
            return text;
        }
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public static final class FormBuilder {
        private final List<String> pairs = new ArrayList<String>();

        public FormBuilder add(String name, String value) {
            // A pair with a null name or value is dropped whole, keeping the list size even.
            if (name != null && value != null) {
                pairs.add(name);
                pairs.add(value);
            }
            return this;
        }

        public FormBody build() {
            return new FormBody(this);
        }
    }
}
