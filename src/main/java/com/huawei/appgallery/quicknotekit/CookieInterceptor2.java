package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CookieInterceptor2 implements Interceptor {
    /**
     * Static, so every instance shares the last merged value. Each response carrying set-cookie
     * overwrites it.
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

    // Splits every header on ';' and joins the distinct parts back with ';'.
    private String mergeCookies(List<String> cookies) {
        StringBuilder sb = new StringBuilder();
        // The HashSet drops duplicates but not order-stable ones, and parts are not trimmed. For
        // example, "a=1; Path=/" and "b=2; Path=/" give "a=1", " Path=/" and "b=2" in any order.
        Set<String> newCookies = new HashSet<>();
        for (String cookie : cookies) {
            for (String fenHao : cookie.split(";")) {
                if (!newCookies.contains(fenHao)) {
                    newCookies.add(fenHao);
                }
            }
        }
        for (String newCookie : newCookies) {
            sb.append(newCookie).append(";");
        }
        // Every part is followed by ';', so this removes only the final one.
        int lastDotIndex = sb.lastIndexOf(";");
        if (sb.length() - 1 == lastDotIndex) {
            sb.deleteCharAt(lastDotIndex);
        }
        return sb.toString();
    }
}
