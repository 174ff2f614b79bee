/*
 * Decides whether a WebView navigation should leave the page and be handled by another app.
 * shouldOverrideUrlLoading returns false for empty URLs, for the wtai sd/ap prefixes and for web
 * schemes, so the WebView loads those itself. A wtai dial URL is turned into a tel: intent. Any
 * other URL goes to handleIntentUrl, which parses it as an intent, may send appId links on
 * untrusted hosts to the market detail page, rejects the listed actions and messaging schemes, and
 * then starts a matching browsable activity.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

/**
 *外部链接处理
 *
 */
public class ExternalUrlHandler {

    private static final Pattern webSchemePattern = Pattern.compile("(?i)((?:http|https|file):\\/\\/|"
        + "(?:data|about|javascript):)(.*)");

    /**
     * Used with find(), but the ^ anchor means only a leading tel, sms, mms or mailto scheme
     * counts.
     */
    private static final Pattern telSchemePattern =
        Pattern.compile("^(tel|smsto|sms|mms|mmsto|mailto):");

    private Activity activity;
    private String targetPackage;
    public ExternalUrlHandler(Activity activity) {
        this.activity = activity;
    }
    /**
     * Converts the Android Uri to java.net.URI so the host can be read; it returns null for a null
     * input or a parse failure.
     */
    private URI getSafeUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return new URI(uri.toString());
        } catch (URISyntaxException ex) {
            AGWebViewLogger.INSTANCE.error("browser", "getSafeUri URISyntaxException.");
        } catch (Exception ex) {
            AGWebViewLogger.INSTANCE.error("browser", "getSafeUri Exception.");
        }
        return null;

    }
    /**
     * URLs starting with the hw_id_url resource are started for result with code 8700 and keep
     * this activity open. Other URLs use startActivityIfNeeded with request code -1, meaning no
     * result, and this activity is finished only if that call started something. Any failure
     * returns false.
     */
    private boolean startAppActivity(String url, Intent intent) {
        if (TextUtils.isEmpty(url) || null == intent) {
            AGWebViewLogger.INSTANCE.warn("browser",
                    "Invalid parameter,TextUtils.isEmpty:" + TextUtils.isEmpty(url) + ", intent is null" + (null == intent));
            return false;
        }
        try {
            if (url.startsWith(activity.getResources().getString(WebViewStringRes.hw_id_url))) {
                AGWebViewLogger.INSTANCE.info("browser", "startActivityForResult app success.");
                IntentUtils.safeStartActivityForResultStatic(activity, intent, 8700);
                return true;
            }

            if (activity.startActivityIfNeeded(intent, -1)) {
                AGWebViewLogger.INSTANCE.info("browser", "startActivityIfNeeded app success.");
                activity.finish();
                return true;
            }
            return false;
        } catch (ActivityNotFoundException ex) {
            AGWebViewLogger.INSTANCE.error("browser", "start app failed meet ActivityNotFoundException.");
            return false;
        } catch (Exception ex) {
            AGWebViewLogger.INSTANCE.error("browser", "start app failed meet Exception.");
            return false;
        }
    }

    /**
     * An empty action counts as allowed; the listed dial, call, send, edit, delete, get-content
     * and insert actions are refused, and any other action is allowed.
     */
    private boolean isSafeAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return true;
        }

        switch (action) {
        case "android.intent.action.DIAL":
        case "android.intent.action.CALL":
        case "android.intent.action.SEND":
        case "android.intent.action.SENDTO":
        case "android.intent.action.SEND_MULTIPLE":
        case "android.intent.action.DELETE":
        case "android.intent.action.EDIT":
        case "android.intent.action.GET_CONTENT":
        case "android.intent.action.INSERT":
            return false;
        default:
            AGWebViewLogger.INSTANCE.info("browser", "start app isSafeAction .");
            return true;
        }
    }

    private boolean isSafeUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (telSchemePattern.matcher(url).find()) {
            return false;
        }
        return true;
    }

    /**
     * 打开华为应用市场详情页
     *
     * @param appId appid
     * @return true/false
     */
    private boolean openAppDetailPage(String appId) {
        if (TextUtils.isEmpty(appId)) {
            AGWebViewLogger.INSTANCE.error("browser", "openAppDetailHiSpacePage appId is null");
            return false;
        }
        // The appId is appended directly to the market URL resource, then the helper opens the
        // link preferring the "com.android.browser" package.
        String url = activity.getResources().getString(WebViewStringRes.wap_market_url) + appId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        BrowserIntentHelper.openWithPreferredPackage(activity, intent, "com.android.browser");
        return true;
    }

    /**
     *
     * @param url url
     * @return true if deal with this depUrl
     */
    private boolean handleIntentUrl(String url) {
        Intent intent;
        String action;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent == null) {
                AGWebViewLogger.INSTANCE.error("browser", "parseUri failed.");
                return false;
            }

            action = intent.getAction();
            Uri uri = intent.getData();
            // 打开华为应用市场详情页
            URI safeUri = getSafeUri(uri);
            if (safeUri != null) {
                // Despite its name, scheme holds the URI host.
                String scheme = safeUri.getHost();
                String appId = uri.getQueryParameter("appId");
                // The market redirect happens only when a host exists, BrowserIntentHelper does
                // not trust it and the URI carries an appId query parameter; otherwise the checks
                // below continue.
                if (null != scheme && !BrowserIntentHelper.isTrustedHost(activity, scheme)
                    && !TextUtils.isEmpty(appId)) {
                    return openAppDetailPage(appId);
                }
            }
        } catch (URISyntaxException ex) {
            AGWebViewLogger.INSTANCE.warn("browser", "Bad URI URISyntaxException.");
            return false;
        } catch (Exception ex) {
            AGWebViewLogger.INSTANCE.error("browser", "Bad URI Exception.");
            return false;
        }

        if (!isSafeAction(action)) {
            AGWebViewLogger.INSTANCE.error("browser", "Bad action.");
            return false;
        }

        if (!isSafeUri(url)) {
            AGWebViewLogger.INSTANCE.error("browser", "Bad Uri.");
            return false;
        }

        // Returns true when nothing can handle the intent, so the WebView does not try to load the
        // URL either and the link is consumed.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            AGWebViewLogger.INSTANCE.error("browser", "No activity found to handle url.");
            return true;
        }

        // Marking the intent browsable and clearing component and selector keeps a component named
        // inside the URL from choosing the target; the system resolves it only among browsable
        // activities.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);

        List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(
            intent, PackageManager.MATCH_DEFAULT_ONLY);

        // The labelled break stops at the first resolved activity whose package equals
        // targetPackage and pins the intent to it; with no targetPackage set, the intent stays
        // unpinned.
        label:
        {
            if (resolveInfoList != null && !TextUtils.isEmpty(targetPackage)) {
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    ActivityInfo info = resolveInfo.activityInfo;
                    if (info != null && info.packageName.equals(targetPackage)) {
                        try {
                            intent.setPackage(targetPackage);
                        } catch (IllegalArgumentException ex) {
                            AGWebViewLogger.INSTANCE.error("browser", "startActivityForUrl IllegalArgumentException");
                        } catch (Exception ex) {
                            AGWebViewLogger.INSTANCE.error("browser", "startActivityForUrl Exception");
                        }
                        break label;
                    }
                }
            }
        }
        return startAppActivity(url, intent);
    }

    /**
     * override url loading
     *
     * @param url url
     * @return true/fasle
     */
    public boolean shouldOverrideUrlLoading(String url) {
        if (TextUtils.isEmpty(url)) {
            AGWebViewLogger.INSTANCE.info("browser", "shouldOverrideUrlLoading url is empty");
            return false;
        }

        if (url.startsWith("wtai://wp/mc;")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(WebView.SCHEME_TEL + SafeString.substring(url, 13)));
            try {
                IntentUtils.safeStartActivity(activity, intent);
            } catch (ActivityNotFoundException ex) {
                AGWebViewLogger.INSTANCE.error("browser",
                    "use current Activity to startActivity meet ActivityNotFoundException.");
            } catch (Exception ex) {
                AGWebViewLogger.INSTANCE.error("browser", "use current Activity to startActivity meet Exception.");
            }
            return true;
        }
        // Returning false here and for the next prefix lets the WebView handle these wtai links
        // itself.
        if (url.startsWith("wtai://wp/sd;")) {
            return false;
        }
        if (url.startsWith("wtai://wp/ap;")) {
            return false;
        }
        // Note that we treat any unknown protocol schemes as a potential
        // intent element.
        if (webSchemePattern.matcher(url).matches()) {
            return false;
        }
        return handleIntentUrl(url);
    }
}
