/*
 * Decides which web view handles a URL by matching it against a cached white list of domain
 * entries, each tagged with a use-type string. The cache, domainList, is guarded by LOCK and kept
 * sorted with longer URLs first. It is filled lazily from WapDomainInfoSp by
 * ensureDomainListLoaded, or replaced by saveWapDomainList, which also persists the new list.
 * Lookups go through matchesDomain, which rejects wildcards and path traversal, adds an https
 * scheme where needed, then compares host, port and path prefix by URI. getWebViewTypeByUrl uses
 * the first matching entry, while isUrlInType tests one DomainType at a time.
 */
package com.huawei.appgallery.agwebview.whitelist;

import android.text.TextUtils;
import android.util.Pair;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.OrgAccountState;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.secure.android.common.util.SafeString;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebViewDispatcher {

    private static final String TAG = "WebViewDispatcher";

    /**
     * Categories for entries; DOMAIN_TYPE_MAP maps stored strings to them, e.g. "APPDETAIL" to
     * APP_DETAIL.
     */
    public enum DomainType {
        ST,
        APP_DETAIL,
        INTERNAL,
        EXTRA,
        EXTRA_JS,
        EXPLOR,
        INSTALL,
        ORG
    }

    /**
     * Zero-length array used only as the monitor for domainList.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Use-type strings that are accepted; entries with any other string are dropped on save and on
     * load. Keys are case-sensitive, so "st" does not match.
     */
    private static final Map<String, DomainType> DOMAIN_TYPE_MAP = new HashMap<>();
    private static final Map<String, DomainType> EXCLUDED_DOMAIN_TYPE_MAP = new HashMap<>();
    /**
     * Shared cache; this class reads and changes it only while holding LOCK.
     */
    private static List<WapDomainInfo> domainList = new ArrayList<>();

    static {
        DOMAIN_TYPE_MAP.put("ST", DomainType.ST);
        DOMAIN_TYPE_MAP.put("INTERNAL", DomainType.INTERNAL);
        DOMAIN_TYPE_MAP.put("APPDETAIL", DomainType.APP_DETAIL);
        DOMAIN_TYPE_MAP.put("EXTRA", DomainType.EXTRA);
        DOMAIN_TYPE_MAP.put("EXTRA_JS", DomainType.EXTRA_JS);
        DOMAIN_TYPE_MAP.put("EXPLOR", DomainType.EXPLOR);
        DOMAIN_TYPE_MAP.put("INSTALL", DomainType.INSTALL);
        DOMAIN_TYPE_MAP.put("ORG", DomainType.ORG);

        // 按URL查找WebView类型时跳过的域名类型
        EXCLUDED_DOMAIN_TYPE_MAP.put("INSTALL", DomainType.INSTALL);
    }

    /**
     * Collects every cached URL whose use type maps to the given type and returns that type string
     * with them, or null when no list loads or nothing matches. Each enum value has exactly one
     * key, so every match shares the same useType.
     */
    private static Pair<String, List<String>> getDomainPair(DomainType type) {
        if (!ensureDomainListLoaded()) {
            return null;
        }
        String useType = null;
        List<String> urls = new ArrayList<>();
        synchronized (LOCK) {
            for (WapDomainInfo domainInfo : domainList) {
                if (domainInfo != null &&
                        !TextUtils.isEmpty(domainInfo.getDomainUrl()) &&
                        !TextUtils.isEmpty(domainInfo.getDomainUseType())) {
                    String domainUseType = domainInfo.getDomainUseType();
                    if (DOMAIN_TYPE_MAP.get(domainUseType) != type) {
                        continue;
                    }
                    urls.add(domainInfo.getDomainUrl());
                    useType = domainUseType;
                }
            }
        }
        if (!StringUtils2.isEmpty(useType) && urls.size() > 0) {
            return new Pair<>(useType, urls);
        }
        return null;
    }

    /**
     * Case-insensitive; any string other than EXPLOR, EXTRA or ORG, null included, gives INTERNAL,
     * so ST, APPDETAIL and EXTRA_JS entries open internally.
     */
    public static WebViewType getWebViewType(String type) {
        WebViewType ret = WebViewType.INTERNAL;
        if ("EXPLOR".equalsIgnoreCase(type)) {
            ret = WebViewType.EXPLOR;
        } else if ("EXTRA".equalsIgnoreCase(type)) {
            ret = WebViewType.EXTRA;
        } else if ("ORG".equalsIgnoreCase(type)) {
            ret = WebViewType.ORG;
        }
        return ret;
    }

    public static List<WapDomainInfo> getWapDomainList() {
        if (ensureDomainListLoaded()) {
            synchronized (LOCK) {
                // Returns a copy, so callers can iterate it without holding LOCK.
                return new ArrayList<>(domainList);
            }
        }
        return null;
    }

    /**
     * Skips entries with no URL or no use type. Removes entries with an unknown use type from the
     * caller's list itself through the iterator, so the list must support removal. Copies the rest
     * into fresh beans for the cache. The cache and storage change only if at least one entry
     * survives.
     */
    public static void saveWapDomainList(List<WapDomainInfo> wapDomainList) {
        List<WapDomainInfo> domainInfos = new ArrayList<>();
        for (Iterator<WapDomainInfo> localDomainIterator = wapDomainList.iterator();
                localDomainIterator.hasNext(); ) {
            WapDomainInfo wapDomainInfo = localDomainIterator.next();
            if (TextUtils.isEmpty(wapDomainInfo.getDomainUrl()) ||
                    TextUtils.isEmpty(wapDomainInfo.getDomainUseType())) {
                continue;
            }
            if (!DOMAIN_TYPE_MAP.containsKey(wapDomainInfo.getDomainUseType())) {
                if (AppLogger2.isLogEnabled()) {
                    AGWebViewLogger.INSTANCE.info(TAG, "saveWapDomainList remove:"
                            + wapDomainInfo.getDomainUseType());
                }
                localDomainIterator.remove();
            } else if (!TextUtils.isEmpty(wapDomainInfo.getDomainUrl())) {
                WapDomainInfo tempWapInfo = new WapDomainInfo();
                tempWapInfo.setDomainName(wapDomainInfo.getDomainName());
                tempWapInfo.setDomainUseType(wapDomainInfo.getDomainUseType());
                tempWapInfo.setDomainUrl(wapDomainInfo.getDomainUrl());
                domainInfos.add(tempWapInfo);
            } else if (AppLogger2.isLogEnabled()) {
                AGWebViewLogger.INSTANCE.error(TAG, "saveWapDomainList, invalid wapDomainInfo, "
                        + "wapDomainInfo:" + wapDomainInfo.getDomainUseType());
            }
        }

        if (domainInfos.size() > 0) {
            // The wall-clock time of this save becomes the stored update time.
            long updatePoint = System.currentTimeMillis();
            updateDomainList(domainInfos);
            // Persists the caller's list as modified above; entries without a URL or use type
            // remain in it and are dropped again when the list is loaded.
            WapDomainInfoSp.saveWapDomainList(wapDomainList, updatePoint);
        }
    }

    public static boolean isAppDetailUrl(String url) {
        return isUrlInType(DomainType.APP_DETAIL, url);
    }

    /**
     * True when url matches any white-listed entry of the given type; a null type or an empty url
     * gives false.
     */
    public static boolean isUrlInType(DomainType type, final String url) {
        if ((type == null) || StringUtils2.isEmpty(url)) {
            return false;
        }
        Pair<String, List<String>> domainPair = getDomainPair(type);
        if (domainPair == null || domainPair.second == null || domainPair.second.size() <= 0) {
            return false;
        }
        for (final String domainUrl : domainPair.second) {
            if (matchesDomain(domainPair.first, domainUrl, url)) {
                return true;
            }
        }
        return false;
    }

    public static boolean urlStartsWith(final String url, String prefix) {
        String pattern = "^(http://|https://)";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(url);
        Matcher mp = p.matcher(prefix);
        boolean isUrlWithHead = m.find();
        boolean isPrefixWithHead = mp.find();
        if (isUrlWithHead && isPrefixWithHead) {
            return url.startsWith(prefix);
        } else if (isUrlWithHead) {
            return SafeString.substring(url, m.end(), url.length()).startsWith(prefix);
        } else if (isPrefixWithHead) {
            return url.startsWith(SafeString.substring(prefix, mp.end(), prefix.length()));
        } else {
            return url.startsWith(prefix);
        }
    }

    /**
     * Compares the whole argument with "EXTRA" exactly.
     */
    public static boolean isExtraUrl(String url) {
        return "EXTRA".equals(url);
    }

    public static boolean isHttpUrl(String url) {
        return Pattern.compile("^(http://)", Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    public static boolean isHttpsUrl(String url) {
        return Pattern.compile("^(https://)", Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    public static boolean isInstallUrl(String url) {
        return WebViewDispatcher.isUrlInType(DomainType.INSTALL, url);
    }

    private static boolean matchUri(String url, String domainUrl) throws Exception {
        URI baseUri = new URI(domainUrl);
        String host = baseUri.getHost();
        String path = baseUri.getPath();
        int basePort = baseUri.getPort();
        if (host == null || !host.contains(".")) {
            return false;
        }
        URI uri = new URI(url);
        String urlHost = uri.getHost();
        String urlPath = uri.getPath();
        int urlPort = uri.getPort();
        if (urlHost == null) {
            return false;
        }
        if (basePort != urlPort) {
            return false;
        }
        if (urlHost.equals(host)) {
            return path != null && urlPath != null && urlPath.startsWith(path);
        } else {
            return false;
        }
    }

    /**
     * Returns EXPLOR for any non-https url before consulting the list. Otherwise the sorted order
     * means the entry with the longest matching URL decides. INSTALL entries are skipped, and
     * NOINLIST comes back when nothing matches.
     */
    public static WebViewType getWebViewTypeByUrl(String url) {
        // 不是 https 的链接，都用系统浏览器
        if (!isHttpsUrl(url)) {
            return WebViewType.EXPLOR;
        }
        // Null, unlike NOINLIST, means no white list is available at all.
        if (!ensureDomainListLoaded()) {
            return null;
        }
        synchronized (LOCK) {
            for (WapDomainInfo domainInfo : domainList) {
                if (domainInfo == null ||
                        TextUtils.isEmpty(domainInfo.getDomainUrl()) ||
                        TextUtils.isEmpty(domainInfo.getDomainUseType()) ||
                        EXCLUDED_DOMAIN_TYPE_MAP.containsKey(domainInfo.getDomainUseType()) ||
                        !matchesDomain(domainInfo.getDomainUseType(), domainInfo.getDomainUrl(), url)) {
                    continue;
                }
                return getWebViewType(domainInfo.getDomainUseType());
            }
        }
        return WebViewType.NOINLIST;
    }

    public static boolean matchesDomain(final String type, String domain, final String url) {
        if (StringUtils2.isBlank(domain) || domain.contains("*")) {
            return false;
        }
        if (StringUtils2.isBlank(url) || url.contains("..\\") || url.contains("../")) {
            AGWebViewLogger.INSTANCE.warn(TAG, "illegal url");
            return false;
        }
        if (OrgAccountState.getInstance().isOrgUser()) {
            if (!domain.startsWith("https://") && !domain.startsWith("http://")) {
                // 企业账号，白名单中无scheme，加上https://
                domain = "https://" + domain;
            }
        } else if (!domain.startsWith("https://")) {
            // 个人账号，加上https://
            domain = "https://" + domain;
        }

        try {
            // URI syntax errors and any other exception become false.
            return matchUri(url, domain);
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "checkByURI  error");
            return false;
        }
    }

    /**
     * Removes unknown use types from the given list in place, then replaces the cache and sorts
     * it, all under LOCK, so readers never see a half-filled cache. An exception is only logged.
     */
    private static void updateDomainList(final List<WapDomainInfo> wapDomainInfos) {
        try {
            synchronized (LOCK) {
                for (Iterator<WapDomainInfo> it = wapDomainInfos.iterator(); it.hasNext(); ) {
                    WapDomainInfo temp = it.next();
                    if (!DOMAIN_TYPE_MAP.containsKey(temp.getDomainUseType())) {
                        if (AppLogger2.isLogEnabled()) {
                            AGWebViewLogger.INSTANCE.warn(TAG, "updateDomainList remove:"
                                    + temp.getDomainUseType());
                        }
                        it.remove();
                    }
                }
                domainList.clear();
                domainList.addAll(wapDomainInfos);
                // Uses WapDomainInfo.compareTo; Collections.sort is stable, so entries with equal
                // URL lengths keep their input order.
                Collections.sort(domainList);
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error(TAG, "updateDomainList error");
        }
    }

    /**
     * Returns true at once when the cache has entries. Otherwise it fills the cache from the
     * stored list, or returns false when storage holds nothing usable. An empty cache is reloaded
     * on every call until a list is stored.
     */
    private static boolean ensureDomainListLoaded() {
        synchronized (LOCK) {
            if (domainList.size() > 0) {
                return true;
            }
        }
        List<WapDomainInfo> localWapList = WapDomainInfoSp.getWapDomainList();
        if (localWapList != null && localWapList.size() > 0) {
            updateDomainList(localWapList);
            return true;
        } else {
            AGWebViewLogger.INSTANCE.warn(TAG, "no wap white list");
            return false;
        }
    }
}
