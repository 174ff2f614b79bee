/*
 * Builds a form-encoded POST body from the request URL, an access token and a request string, each
 * URL-encoded as UTF-8 and joined with & separators before the base HTTP request sends it.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FormPostRequest extends BaseHttpRequest {
    private String accessToken;
    private String request;

    public FormPostRequest(String accessToken, String url, String request) {
        super(url, "POST");
        this.accessToken = accessToken;
        this.request = request;
    }

    @Override
    protected RequestBody buildBody() throws IOException {
        StringBuilder sb = new StringBuilder();
        // The URL goes first with no key, so the body reads as
        // encoded-url&access_token=...&request=...; a null value makes URLEncoder throw.
        sb.append(URLEncoder.encode(this.url, "UTF-8"));
        sb.append("&access_token=");
        sb.append(URLEncoder.encode(this.accessToken, "UTF-8"));
        sb.append("&request=");
        sb.append(URLEncoder.encode(this.request, "UTF-8"));
        // After URL-encoding the text is pure ASCII, so the UTF-8 bytes match the characters one
        // to one.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), sb.toString().getBytes("UTF-8"));
    }
}
