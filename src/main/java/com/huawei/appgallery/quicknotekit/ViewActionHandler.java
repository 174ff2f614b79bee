package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeUri;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ViewActionHandler extends ExternalAction {
    private static final String TAG = "ViewAction";
    /**
     * Keys are URI prefixes built by registerJumper; a repeated key replaces the earlier class.
     */
    private Map<String, Class<? extends ViewActionJumper>> mViewActionJumpers = new HashMap();

    public ViewActionHandler(ExternalActionRegistry.ActionHost actionHost) {
        super(actionHost);
        registerViewActionJumpers();
    }

    private boolean checkVersion(Uri uri) {
        // Upper-case "V" wins, lower-case "v" is read only when "V" is absent or empty, and a URI
        // with neither passes the check.
        String queryParameter = SafeUri.getQueryParameter(uri, "V");
        if (TextUtils.isEmpty(queryParameter)) {
            queryParameter = SafeUri.getQueryParameter(uri, "v");
        }
        if (!TextUtils.isEmpty(queryParameter)) {
            int localVersion = 0;
            try {
                int targetVersion = Integer.parseInt(queryParameter);
                try {
                    // If the lookup fails, localVersion stays 0, so any positive target version is
                    // rejected.
                    localVersion = this.callback.getActivity().getPackageManager().getPackageInfo(this.callback.getActivity().getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    AppStoreLogger.error(TAG, "can not found pkg");
                } catch (Exception e) {
                    AppStoreLogger.error(TAG, "PackageInfoException");
                }
                AppStoreLogger.info(TAG, "TargerVersion: " + queryParameter + ", LocalVersion: " + localVersion);
                // V=120 with installed version code 118 returns false, and V=118 with 120 returns
                // true. A non-numeric value also returns false.
                if (localVersion < targetVersion) {
                    AppStoreLogger.warn(TAG, "currentVersion is too low");
                    return false;
                }
            } catch (NumberFormatException e) {
                AppStoreLogger.warn(TAG, "Format error! cannot parse versionCode to Integer");
                return false;
            }
        }
        return true;
    }

    private Class<? extends ViewActionJumper> getActionJumperClass(String url) {
        Class<? extends ViewActionJumper> cls = null;
        for (Map.Entry<String, Class<? extends ViewActionJumper>> entry : this.mViewActionJumpers.entrySet()) {
            String key = entry.getKey();
            if (url.startsWith(key) && key.length() > 0) {
                cls = entry.getValue();
            }
        }
        return cls;
    }

    private ViewActionJumper getViewActionJumper(Uri uri) {
        Class<? extends ViewActionJumper> actionJumperClass = getActionJumperClass(uri.toString());
        if (actionJumperClass == null) {
            return null;
        }
        try {
            // getConstructor only finds a public constructor taking (ExternalAction, ActionHost,
            // Uri); any reflective failure is logged and treated as no jumper.
            return (ViewActionJumper) actionJumperClass.getConstructor(ExternalAction.class, ExternalActionRegistry.ActionHost.class, Uri.class).newInstance(this, this.callback, uri);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            AppStoreLogger.error(TAG, "init ViewActionJumper failed!", e);
            return null;
        }
    }

    private void registerViewActionJumpers() {
        registerJumper("linknow", "com.huawei.welinknow", "/main", MarketDeepLinkJump.class);
        registerJumper("linknow", "com.huawei.welinknow", "/scan", ScanJump.class);
        registerJumper("linknow", "com.huawei.welinknow", "/service", ThirdApiServiceJumper.class);
    }

    @Override
    protected LinkedHashMap<String, String> getReportMap() {
        LinkedHashMap<String, String> reportMap = super.getReportMap();
        ExternalActionRegistry.ActionHost actionHost = this.callback;
        if (!(actionHost == null || actionHost.getIntent() == null)) {
            Uri data = this.callback.getIntent().getData();
            if (!(reportMap == null || data == null)) {
                try {
                    // The full URI is URL-encoded as UTF-8 before it is stored under "URL"; a null
                    // host, intent, data or map leaves the map unchanged.
                    reportMap.put("URL", URLEncoder.encode(data.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    AppStoreLogger.debug(TAG, "UnsupportedEncodingException: encode url String failed.");
                }
            }
        }
        return reportMap;
    }

    @Override
    public long getTimeout() {
        return 5000;
    }

    @Override
    public boolean isNeedLoading() {
        return true;
    }

    @Override
    public void onAction() {
        String str;
        Intent intent = this.callback.getIntent();
        try {
            Uri data = intent != null ? intent.getData() : null;
            if (data != null) {
                // java.net.URI supplies the host and throws URISyntaxException on a malformed
                // string, which lands in the catch below.
                URI uri = new URI(data.toString());
                String scheme = data.getScheme();
                String host = uri.getHost();
                // Each early exit still finishes the host before returning.
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    this.callback.finish();
                    return;
                } else if (!checkVersion(data)) {
                    this.callback.finish();
                    return;
                } else {
                    ViewActionJumper viewActionJumper = getViewActionJumper(data);
                    if (viewActionJumper == null) {
                        this.callback.finish();
                        return;
                    }
                    AppStoreLogger.info(TAG, "actionJumperName = " + viewActionJumper.getClass().getSimpleName());
                    viewActionJumper.doJump();
                }
            }
            // Reached after a jump and also when the intent or its data is null, so the host
            // finishes in both cases.
            this.callback.finish();
        } catch (URISyntaxException e) {
            str = "Bad URI URISyntaxException.";
            AppStoreLogger.info(TAG, str);
            this.callback.finish();
        } catch (Exception e) {
            str = "Bad URI Exception.";
            AppStoreLogger.info(TAG, str);
            this.callback.finish();
        }
    }

    protected void registerJumper(String scheme, String host, String path, Class<? extends ViewActionJumper> cls) {
        StringBuilder sb = new StringBuilder();
        sb.append(scheme);
        sb.append("://");
        sb.append(host);
        if (!TextUtils.isEmpty(path)) {
            sb.append(path);
        }
        this.mViewActionJumpers.put(sb.toString(), cls);
    }
}
