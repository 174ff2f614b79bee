/*
 * Decides whether a scanned URL is a QR login link by matching the part before its first '?'
 * against regular expressions. The list comes from the qrcode_oauth_url user config, fetched when
 * the class loads as ';'-separated Base64 entries. Until at least one entry is decoded, a built-in
 * pattern is used instead. init() only logs, but calling it loads the class and so starts the
 * fetch early.
 */
package com.huawei.appgallery.scankit.service;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.appgallery.quicknotekit.ConfigService;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringLookup;
import com.huawei.secure.android.common.util.SafeString;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class QrLoginUrlChecker {

    private static volatile boolean configLoaded;
    private static List<String> oauthUrls = new ArrayList<>();

    static {
        ConfigService mService = ServiceManager.getManager().lookup("ConfigService").create(ConfigService.class);
        // The listener fills the shared list asynchronously. configLoaded is set only after at
        // least one URL was added, and isOauthQrCode reads that flag first.
        mService.fetchUserConfig(false).addOnCompleteListener((CompleteCallback<StringLookup>) configResult -> {
            // Entries already present are kept, and this result is then ignored.
            if (oauthUrls.size()>0){
                return;
            }

            if (configResult.isSuccessful()) {
                String oauthStr = configResult.getResult().get("qrcode_oauth_url");
                if (TextUtils.isEmpty(oauthStr)) {
                    ScanService.INSTANCE.error("ConfigService","qrcode oauth url is empty");
                    return;
                }

                for (String oauthUrl : oauthStr.split(";")) {
                    try {
                        // A bad entry throws from Base64.decode, is logged and skipped, and the
                        // remaining entries are still tried.
                        byte[] decode = Base64.decode(oauthUrl, Base64.NO_WRAP);
                        oauthUrls.add(new String(decode, StandardCharsets.UTF_8).trim());
                    } catch (Exception e) {
                        ScanService.INSTANCE.error("ConfigService","config init exception");
                    }
                }

                if (oauthUrls.size() > 0) {
                    configLoaded = true;
                } else {
                    ScanService.INSTANCE.error("ConfigService","qrcode oauth urls len is 0");
                }

            } else {
                ScanService.INSTANCE.error("ConfigService","config init task fail");
            }
        });
    }

    public static void init() {
        ScanService.INSTANCE.info("ConfigService","init");
    }

    /**
     * 只截取?之前的部分进行匹配
     */
    static boolean isOauthQrCode(final String url) {
        if (TextUtils.isEmpty(url)) {
            ScanService.INSTANCE.error("ConfigService","qrCode is null");
            return false;
        }

        int insertPoint = url.indexOf("?");
        if (insertPoint <= 0) {
            return false;
        }

        String urlPrefix = SafeString.substring(url, 0, insertPoint);
        if (configLoaded && oauthUrls.size() > 0) {
            for (String oauthUrl : oauthUrls) {
                // String.matches needs the whole prefix to match, and each config entry is used as
                // a regex, not as a literal.
                if (urlPrefix.matches(oauthUrl)) {
                    return true;
                }
            }
            return false;
        } else {
            ScanService.INSTANCE.info("ConfigService","use local");
            return urlPrefix.matches("^https://id[0-9]*\\.cloud\\.vendor\\.example/qrcode/login\\.jsp$");
        }
    }

}
