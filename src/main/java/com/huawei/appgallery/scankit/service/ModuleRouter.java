/*
 * Keeps an allow-list of host and first-path-segment pairs, checks scanned URLs against it, and
 * opens a URL as a VIEW intent. isModuleInvokeAllowed reads the fixed set that the static block
 * fills through allowModule. startActivityFromUri does no allow-list check of its own and forwards
 * only two named query parameters.
 */
package com.huawei.appgallery.scankit.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

public class ModuleRouter {
    private static final Set<String> allowedModules = new HashSet<>();

    static {
        allowModule("ModuleSNS", "CheckQrCodeActivity");
        allowModule("conference", "LinkJoinConf");
        allowModule("com.huawei.hwid", "realNameInfo");
        allowModule("Course", "PublicClass");
        allowModule("Course", "liveCourseDetail");
        allowModule("Course", "JoinTheClassroom");
    }

    /**
     * Adds the parameter as a string extra only when it is present and non-empty, so absent or
     * blank values leave the intent unchanged.
     */
    private static void copyQueryParameter(Uri uri, String name, Intent intent) {
        String value;
        try {
            value = uri.getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            ScanService.INSTANCE.error("ModuleManager", "getQueryParameter UnsupportedOperationException");
            value = null;
        }
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(name, value);
        }
    }

    public static void startActivityFromUri(String url, Context context) {
        // The intent data is the URL up to the first '?', so the query never reaches the
        // target through the data. Only the two parameters copied below reach it, as extras.
        String[] split = url.split("\\?");
        SafeIntent safeIntent = new SafeIntent(new Intent("android.intent.action.VIEW", Uri.parse(split[0])));
        Uri uri = Uri.parse(url);
        copyQueryParameter(uri, "addAuthTypeList", safeIntent);
        copyQueryParameter(uri, "originalAppId", safeIntent);
        context.startActivity(safeIntent);
    }

    public static boolean isModuleInvokeAllowed(String url, String scheme) {
        String[] split;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            ScanService.INSTANCE.error("ModuleManager", "isModuleAllowInvoke URISyntaxException");
        }
        if (uri == null) {
            return false;
        }
        String uriScheme = uri.getScheme();
        String host = uri.getHost();
        if (uri.getPath() != null) {
            split = uri.getPath().split("/");
        } else {
            split = null;
        }
        if (!scheme.equals(uriScheme) || TextUtils.isEmpty(host) || split == null || split.length <= 1) {
            return false;
        }
        return allowedModules.contains(host + "@@@" + split[1]);
    }

    private static void allowModule(String host, String path) {
        allowedModules.add(host + "@@@" + path);
    }
}
