/*
 * Holds one shared CookieManager that stores cookies in its default in-memory store and decides
 * acceptance through AccountCookiePolicy. The policy rejects cookies from URIs whose path contains
 * an account server segment. It hands family account cookies to discardCookie and rejects them.
 * Any other cookie goes to the standard original-server rule. clearCookies empties the shared
 * store, so cookies accepted for every caller are dropped together.
 */
package com.huawei.sns.util.protocol.http;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Locale;

public final class CookieHelper
{
    /**
     * A null store argument makes CookieManager use its default in-memory store; the field is
     * public and static, so all users share the same cookies.
     */
    public static final CookieManager cookieManager = new CookieManager(null, new AccountCookiePolicy());

    public static void clearCookies()
    {
        cookieManager.getCookieStore().removeAll();
    }

    public static void discardCookie(HttpCookie paramHttpCookie)
    {
        logCookie(paramHttpCookie);
    }

    public static void logCookie(HttpCookie httpCookie)
    {
    }

    private static class AccountCookiePolicy implements CookiePolicy {
        private static final String[] accountServerPaths = { "/AccountServer/" };

        /**
         * Returns true when both arguments are non-null, the URI query contains the literal text
         * svrType=family, and the cookie path is non-null; for example a query of
         * a=1&svrType=family with cookie path / gives true, while a URI with no query gives false.
         */
        private boolean isFamilyAccountCookie(URI uri, HttpCookie cookie) {
            int index;
            if ((uri == null) || (cookie == null)) {
                return false;
            }
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                return false;
            }
            index = query.contains("svrType=family") ? 1 : 0;
            if (index == 0) {
                return false;
            }
            String path = cookie.getPath();
            if (path == null) {
                return false;
            }
            index = path.toLowerCase(Locale.getDefault()).contains("") ? 1 : 0;
            if(index == 1){
                return true;
            }

            return false;
        }

        // Cookies from account server paths and family account cookies are never stored.
        @Override
        public boolean shouldAccept(URI paramURI, HttpCookie paramHttpCookie) {
            boolean isAccountServer;
            try {
                isAccountServer = false;
                // The match is a case-sensitive substring test on the path alone:
                // /api/AccountServer/login is rejected, while /accountserver/login goes on to the
                // later checks.
                String path = paramURI.getPath();
                if (path != null) {
                    for (String accountServer : accountServerPaths) {
                        if (path.contains(accountServer)) {
                            isAccountServer = true;
                            break;
                        }
                    }
                }
            } catch (RuntimeException runtimeException) {
                HwsnsLogger.warn("SNSCookieManager", runtimeException.getMessage());
                isAccountServer = false;
            } catch (Exception exception) {
                HwsnsLogger.warn("SNSCookieManager", "SNSCookiePolicy shouldAccept getPaht fail ");
                isAccountServer = false;
            }

            if(isAccountServer){
                return false;
            }
            if(isFamilyAccountCookie(paramURI,paramHttpCookie) == true){
                discardCookie(paramHttpCookie);
                return false;
            }
            // The standard policy accepts the cookie only when its domain matches the host of the
            // URI it came from.
            return CookiePolicy.ACCEPT_ORIGINAL_SERVER.shouldAccept(paramURI,paramHttpCookie);
        }
    }
}
