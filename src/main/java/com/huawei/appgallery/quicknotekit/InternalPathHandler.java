/*
 * Derives pieces of a URL with java.net.URI and uses them to classify internal web pages.
 * getFileName takes the last segment of the URI path. getUrlPrefixPath joins scheme,
 * scheme-specific part and fragment, dropping any query inside the fragment. getParentPath takes
 * the last fragment segment of that prefix. The is...Url checks mostly require WebViewDispatcher
 * to report an INTERNAL type, then compare the file name, the last fragment segment, or both
 * against fixed values. Parse failures turn into empty strings, so every check answers false for
 * malformed input.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.secure.android.common.util.SafeString;

import java.net.URI;
import java.net.URISyntaxException;

public class InternalPathHandler {
    /**
     * 获取前缀地址中最后一个"/"及其之后的部分
     *
     * @param path 链接地址
     * @return String 如 /xyz
     */
    public static String getParentPath(String path) {
        String subUrl = getUrlPrefixPath(path);
        if (TextUtils.isEmpty(subUrl)) {
            return "";
        }
        // Prefixes without a slash, or empty ones from a missing fragment or parse error, yield an
        // empty string.
        if (!subUrl.contains("/")) {
            return "";
        }
        int lastIndex = subUrl.lastIndexOf("/");
        return SafeString.substring(subUrl, lastIndex);
    }

    /**
     * 判断url路径是否一样
     *
     * @param url  第一个链接
     * @param url1 第二个链接
     * @return boolean true为一样，false为不一样
     */
    public static boolean isSameUrlPath(String url, String url1) {
        String loadPath = getUrlPrefixPath(url);
        String inputPath = getUrlPrefixPath(url1);
        // URLs without a fragment have an empty prefix, so they never count as the same path, not
        // even when compared with themselves.
        if (TextUtils.isEmpty(loadPath) || TextUtils.isEmpty(inputPath)) {
            return false;
        }
        return StringUtils2.equalsNullSafe(loadPath, inputPath);
    }

    /**
     * 获取文件名称
     *
     * @param path url
     * @return 文件名称
     */
    public static String getFileName(String path) {
        String url = InternalPathHandler.getUrlPath(path);
        // getPath can be null for opaque URIs such as "mailto:x", which TextUtils.isEmpty also
        // treats as empty.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("/")) {
            return "";
        }
        int lastIndex = url.lastIndexOf("/");
        return SafeString.substring(url, lastIndex + 1);
    }

    /**
     * 获取url路径
     *
     * @param url url地址
     * @return 路径
     */
    public static String getUrlPath(String url) {
        try {
            URI uri = new URI(url);
            return uri.getPath();
        } catch (URISyntaxException e) {
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "getUrlPath URISyntaxException");
        } catch (Exception e) {
            // Also covers a null url, because the URI constructor throws NullPointerException for
            // it.
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "getUrlPath Exception");
        }
        return "";
    }

    /**
     * 获取url前缀地址
     *
     * @param url url地址
     * @return 前缀地址
     */
    public static String getUrlPrefixPath(String url) {
        String subUrl = "";
        try {
            URI uri = new URI(url);
            String host = uri.getScheme();
            // For hierarchical URIs the scheme-specific part leaves out the fragment, and no ":"
            // is put back after the scheme; the prefix is meant for comparison, not for loading.
            String sspPath = uri.getSchemeSpecificPart();
            String fragment = uri.getFragment();
            if (fragment == null) {
                AGWebViewLogger.INSTANCE.error("InternalPathHandler", "getUrlPrefixPath fragment is null");
                return "";
            }
            // Only the text before the first "?" in the fragment is kept, so "/p?a=1" and "/p?b=2"
            // give the same prefix.
            if (fragment.contains("?")) {
                String[] fragments_array = fragment.split("\\?");
                fragment = fragments_array[0];
            }
            subUrl = host + sspPath + fragment;
        } catch (URISyntaxException e) {
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "getUrlPrefixPath URISyntaxException");
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "getUrlPrefixPath Exception");
        }
        return subUrl;
    }

    /**
     * 是否是签到列表优先加载页面
     *
     * @param url 页面路径地址
     * @return true匹配 false不匹配
     */
    public static boolean isCheckListUrl(String url) {
        WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
        if (WebViewType.INTERNAL != webViewType) {
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "isCheckListUrl url not internal type");
            return false;
        }
        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return StringUtils2.equalsNullSafe(fileName, "CheckList.html");
    }

    /**
     * 是否是提交会议界面
     *
     * @param url 页面路径地址
     * @return true匹配 false不匹配
     */
    public static boolean isSubmitMeetingUrl(String url) {
        // Unlike the other checks, this one does not consult WebViewDispatcher; it only compares
        // the last fragment segment.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return StringUtils2.equalsNullSafe(
                getParentPath(url), "/SubmitMeetingService");
    }

    /**
     * 是否是公告页面
     *
     * @param url 页面路径地址
     * @return true匹配 false不匹配
     */
    public static boolean isNoticeUrl(String url) {
        WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
        if (WebViewType.INTERNAL != webViewType) {
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "isNoticeUrl url not internal type");
            return false;
        }
        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return StringUtils2.equalsNullSafe(fileName, "BulletinH5.html");
    }

    /**
     * 判断是否是"举报信息"页面
     *
     * @param url 页面路径url
     * @return true 匹配 false 不匹配
     */
    public static boolean isReportInfoUrl(String url) {
        // Both conditions must hold: the file name is Violation.html, and the fragment's last
        // segment is "/info", as in "…/Violation.html#/x/info?y=1".
        if (!isReportUrl(url)) {
            return false;
        }
        if ("/info".equals(getParentPath(url))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是"违规通报"页面
     *
     * @param url 页面路径url
     * @return true 匹配 false 不匹配
     */
    public static boolean isReportUrl(String url) {
        WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
        if (WebViewType.INTERNAL != webViewType) {
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "isReportUrl url not internal type");
            return false;
        }
        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return StringUtils2.equalsNullSafe(fileName, "Violation.html");
    }

    /**
     * is vote or topic url
     *
     * @param url is url
     * @return match return true else return false.
     */
    public static boolean isVoteOrTopicUrl(String url) {
        WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
        if (WebViewType.INTERNAL != webViewType) {
            AGWebViewLogger.INSTANCE.error("InternalPathHandler", "isVoteOrTopicUrl url not internal type");
            return false;
        }
        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return StringUtils2.equalsNullSafe(fileName, "Vote.html")
                || StringUtils2.equalsNullSafe(fileName, "Topic.html");
    }
}
