package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.agwebview.whitelist.WapDomainInfo;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * GET-only rules of the internal web view loader. The client's post data goes only to its own
 * INTERNAL whitelist pages; a URL that a whitelist entry of any other use type covers is loaded
 * with GET. Each rule compares one part of the URL with those entries. With no stored whitelist
 * no rule matches.
 */
public final class UrlRules {

    private static final String TAG = "UrlRules";

    private UrlRules() {
    }

    private static List<String> getGetOnlyDomainUrls() {
        List<String> urls = new ArrayList<>();
        List<WapDomainInfo> domainList = WebViewDispatcher.getWapDomainList();
        if (domainList == null) {
            return urls;
        }
        for (WapDomainInfo info : domainList) {
            if (info != null && !TextUtils.isEmpty(info.getDomainUrl())
                    && !TextUtils.isEmpty(info.getDomainUseType())
                    && !"INTERNAL".equals(info.getDomainUseType())) {
                urls.add(info.getDomainUrl().trim());
            }
        }
        return urls;
    }

    // Whitelist URLs may come without a scheme; they are read as https ones.
    private static URI parse(String url) {
        try {
            return new URI(url.contains("://") ? url : "https://" + url);
        } catch (URISyntaxException e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "parse url error");
            return null;
        }
    }

    private static String stripQuery(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * The URL starts with a GET-only entry, schemes left out of the comparison.
     */
    public static boolean isGetOnlyPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String domainUrl : getGetOnlyDomainUrls()) {
            if (WebViewDispatcher.urlStartsWith(url, domainUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The URL, without query and fragment, ends with the path of a GET-only entry that names a
     * page ("/help/faq.html"); entries without a path are left to isGetOnlyHost.
     */
    public static boolean isGetOnlySuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String page = stripQuery(url);
        for (String domainUrl : getGetOnlyDomainUrls()) {
            URI domainUri = parse(domainUrl);
            String path = domainUri == null ? null : domainUri.getPath();
            if (path != null && path.length() > 1 && page.endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The URL's host equals the host of a GET-only entry and its path lies under that entry's
     * path.
     */
    public static boolean isGetOnlyPath(String url) {
        URI uri = TextUtils.isEmpty(url) ? null : parse(url);
        if (uri == null || uri.getHost() == null || uri.getPath() == null) {
            return false;
        }
        for (String domainUrl : getGetOnlyDomainUrls()) {
            URI domainUri = parse(domainUrl);
            if (domainUri != null && uri.getHost().equalsIgnoreCase(domainUri.getHost())
                    && domainUri.getPath() != null && domainUri.getPath().length() > 1
                    && uri.getPath().startsWith(domainUri.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The URL's host equals the host of a GET-only entry that names a whole host (no path).
     */
    public static boolean isGetOnlyHost(String url) {
        URI uri = TextUtils.isEmpty(url) ? null : parse(url);
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        for (String domainUrl : getGetOnlyDomainUrls()) {
            URI domainUri = parse(domainUrl);
            if (domainUri != null && uri.getHost().equalsIgnoreCase(domainUri.getHost())
                    && (domainUri.getPath() == null || domainUri.getPath().length() <= 1)) {
                return true;
            }
        }
        return false;
    }
}
