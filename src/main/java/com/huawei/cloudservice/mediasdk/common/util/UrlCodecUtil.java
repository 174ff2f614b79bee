/*
 * Percent-encodes and decodes text as UTF-8 through the standard URLEncoder and URLDecoder, which
 * use form encoding, so a space becomes "+" and "+" decodes back to a space.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * String processing class
 */
public class UrlCodecUtil {

    public static String decode(String url) {
        String urlDecodeStr = "";
        try {
            // url decode
            urlDecodeStr = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("StringTranslateUtils", "content decode error");
        }
        // An encoding failure leaves the empty result; a malformed escape such as "%zz" throws
        // IllegalArgumentException, which is not caught here.
        return urlDecodeStr;
    }

    public static String encode(String url) {
        String urlEncodeStr = url;
        try {
            //URL Encoding
            urlEncodeStr = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("StringTranslateUtils", "content decode error");
        }
        // On failure the input is returned unchanged rather than empty.
        return urlEncodeStr;
    }
}
