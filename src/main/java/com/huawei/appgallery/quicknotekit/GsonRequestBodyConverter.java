package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.huawei.hms.framework.network.restclient.b;
import com.huawei.hms.framework.network.restclient.hwhttp.l;

import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements b<T, l> {
    private static final Charset CHARSET = Charset.forName("UTF-8");
    private final Gson gson;

    GsonRequestBodyConverter(Gson gson) {
        this.gson = gson;
    }

    @Override // com.huawei.hms.framework.network.restclient.b
    public l a(T value) {
        // The body is encoded as UTF-8 to match the charset declared in the content type.
        return l.a("application/json; charset=UTF-8", this.gson.toJson(value).getBytes(CHARSET));
    }
}
