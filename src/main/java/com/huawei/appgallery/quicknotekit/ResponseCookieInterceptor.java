package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseCookieInterceptor implements Interceptor {
    /**
     * Static, so every instance shares the last merged value. Each response carrying set-cookie
     * is merged into it.
     */
    private static String sCookies;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        // A response without set-cookie leaves the stored cookies unchanged.
        if (!proceed.headers("set-cookie").isEmpty()) {
            setCookies(mergeCookies(proceed.headers("set-cookie")));
        }
        return proceed;
    }

    public static String getCookies() {
        return sCookies;
    }

    private static void setCookies(String cookie) {
        sCookies = cookie;
    }

    // Keeps the stored cookies, takes the name=value part of every header, and joins them with ';'.
    private String mergeCookies(List<String> cookies) {
        StringBuilder sb = new StringBuilder();
        // Keyed by cookie name, so a newer value replaces an older one; attributes are dropped.
        Map<String, String> newCookies = new LinkedHashMap<>();
        if (sCookies != null) {
            for (String old : sCookies.split(";")) {
                putCookie(newCookies, old);
            }
        }
        for (String cookie : cookies) {
            putCookie(newCookies, cookie.split(";")[0]);
        }
        for (String newCookie : newCookies.values()) {
            sb.append(newCookie).append(";");
        }
        // Every part is followed by ';', so this removes only the final one.
        int lastDotIndex = sb.lastIndexOf(";");
        if (sb.length() - 1 == lastDotIndex) {
            sb.deleteCharAt(lastDotIndex);
        }
        return sb.toString();
    }

    private static void putCookie(Map<String, String> map, String part) {
        String pair = part.trim();
        if (!pair.isEmpty()) {
            map.put(pair.split("=", 2)[0].trim(), pair);
        }
    }
}
