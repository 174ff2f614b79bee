/*
 * Intercepts cookies from HTTP responses through a java.net.CookieManager whose policy diverts
 * login cookies into static holders. The policy first refuses anything from an excluded request
 * path. It then sorts the rest by the request query and the cookie path: family cookies first,
 * then sns cookies, then mts cookies keyed by the userid query parameter. Diverted cookies are
 * refused by the manager, so only other cookies reach its store, and those are judged by the
 * standard original-server rule.
 */
package com.huawei.hms.im.util.login.http;

import android.text.TextUtils;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginCookieManager {

    /**
     * Mts cookies keyed by the value of the request's userid query parameter; a later cookie for
     * the same ID replaces the earlier one.
     */
    public static final ConcurrentHashMap<String, HttpCookie> COOKIES_BY_USER_ID = new ConcurrentHashMap<>();

    /**
     * Passing null as the store makes CookieManager use its default in-memory store; the policy
     * decides what reaches it.
     */
    public static final CookieManager COOKIE_MANAGER = new CookieManager(null, new LoginCookiePolicy());

    /**
     * Holds the last family cookie seen; each new one overwrites it, and the same goes for
     * snsCookie below.
     */
    public static HttpCookie familyCookie = null;

    public static HttpCookie snsCookie = null;

    private static class LoginCookiePolicy implements CookiePolicy {

        /**
         * Request paths containing any of these substrings have all their cookies refused and kept
         * nowhere.
         */
        private static final String[] excludedPaths =
            new String[]{"/AccountServer/"};

        /**
         * Scans the &-separated query for a parameter named exactly userid and returns the text
         * after its first =. For a=1&userid=42 it returns 42, and with no match it returns an
         * empty string. It is only called after isMtsCookie has confirmed the query is non-empty,
         * so getQuery is not null here.
         */
        private String getUserId(URI uri) {
            String query = uri.getQuery();
            for (String str : query.split("&")) {
                int index = str.indexOf("=");
                String name = index > 0 ? str.substring(0, index) : str;
                if (name.equals("userid")) {
                    return str.substring(index + 1);
                }
            }
            return "";
        }

        /**
         * True only when the query contains svrType=family and the lowercased cookie path contains
         * sns; for example, query svrType=family&userid=42 with path /SNS/ matches.
         */
        private boolean isFamilyCookie(URI uri, HttpCookie cookie) {
            String query = uri.getQuery();
            String path = cookie.getPath();
            if (!isValidCookie(uri, cookie, query, path)) {
                return false;
            }
            if (!query.contains("svrType=family")) {
                return false;
            }
            return path.toLowerCase(Locale.getDefault()).contains("sns");
        }

        /**
         * Shared test for sns and mts cookies: it needs a non-null cookie path and a non-empty
         * query, then looks for the given substring in the lowercased path, so /MtsApi/ matches
         * mts.
         */
        private boolean matchesPath(URI uri, HttpCookie cookie, String pathPraise) {
            String query = uri.getQuery();
            String path = cookie.getPath();
            if (path == null) {
                return false;
            }
            if (!isValidCookie(uri, cookie, query, path)) {
                return false;
            }
            return path.toLowerCase(Locale.getDefault()).contains(pathPraise);
        }

        /**
         * A request without a query string never yields a login cookie, because this fails for it.
         */
        private boolean isValidCookie(URI uri, HttpCookie cookie, String query, String path) {
            if (uri == null || cookie == null) {
                return false;
            }
            if (TextUtils.isEmpty(query)) {
                return false;
            }
            return path != null;
        }

        private boolean isMtsCookie(URI uri, HttpCookie cookie) {
            return matchesPath(uri, cookie, "mts");
        }

        private boolean isSnsCookie(URI uri, HttpCookie cookie) {
            return matchesPath(uri, cookie, "sns");
        }

        // Login cookies are kept in the static fields instead of the cookie store.
        @Override
        public boolean shouldAccept(URI uri, HttpCookie httpCookie) {
            // Exclusion is checked first, so a login cookie under an excluded path is dropped
            // instead of being held.
            String path = uri.getPath();
            boolean isExcluded = false;
            if (path != null) {
                for (String s : excludedPaths) {
                    if (path.contains(s)) {
                        isExcluded = true;
                        break;
                    }
                }
            }
            if (isExcluded) {
                return false;
            }
            // The family check must come before the sns check: a family cookie's path also
            // contains sns and would otherwise land in snsCookie.
            if (isFamilyCookie(uri, httpCookie)) {
                familyCookie = httpCookie;
                return false;
            }
            if (isSnsCookie(uri, httpCookie)) {
                snsCookie = httpCookie;
                return false;
            }
            // An mts cookie is refused even when no userid is found, so in that case it is neither
            // held nor stored.
            if (isMtsCookie(uri, httpCookie)) {
                String userId = getUserId(uri);
                if (!TextUtils.isEmpty(userId)) {
                    LoginCookieManager.COOKIES_BY_USER_ID.put(userId, httpCookie);
                }
                return false;
            }
            // All other cookies follow the standard rule, which accepts a cookie only when its
            // domain matches the request host.
            return CookiePolicy.ACCEPT_ORIGINAL_SERVER.shouldAccept(uri, httpCookie);
        }
    }
}
