/*
 * Helpers that act on scan results: they map scan forms to local type codes, build an intent aimed
 * at the HMS QR handler, start a PC QR login, and recognise short-link hosts and SNS codes. The
 * login helper first gets an account token, then calls the QR auth API with device info carrying a
 * session id that all logins in the process share.
 */
package com.huawei.appgallery.scankit.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.QrLoginInfo;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hwidauth.api.AuthApi;
import com.huawei.hwidauth.api.DeviceInfoBuilder;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.welink.qrcode.api.IQrCodeChecker;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

public class ScanResultUtil {
    private static final String[] shortLinkDomains = {".agconnect.link", ".hwcloudtest.cn"};

    private static final SparseIntArray scanTypeMap = new SparseIntArray();

    static {
        scanTypeMap.put(HmsScan.URL_FORM, 1);
        scanTypeMap.put(HmsScan.PURE_TEXT_FORM, 2);
        scanTypeMap.put(HmsScan.TEL_PHONE_NUMBER_FORM, 3);
    }

    public static int mapScanType(HmsScan hmsScan) {
        // Only URL, plain text and phone forms have codes (1, 2, 3); every other form gives -1.
        return scanTypeMap.get(hmsScan.getScanTypeForm(), -1);
    }

    public static Intent createQrCodeIntent(Context context, String content) {
        SafeIntent safeIntent = new SafeIntent(new Intent("com.huawei.intent.action.QRCODE"));
        // Setting the package makes the intent explicit to the HMS package resolved at call time.
        safeIntent.setPackage(HMSPackageManager.getInstance(context).getHMSPackageName());
        safeIntent.putExtra("qrcode_intent_key", content);
        return safeIntent;
    }

    /**
     * Created on the first login and reused by every later login in the process.
     */
    private static String authSessionId = null;

    /**
     * Returns true once the token request is issued, not when the login succeeds. The context must
     * be an Activity because qrAuthLogin requires one.
     */
    public static boolean loginByQrCode(Context context, PcLoginCode pcLoginCode) {
        if (!(context instanceof Activity)) {
            ScanService.INSTANCE.error("ScanResultUtil", "LiteSdkAuthLogin Context Not Activity");
            return false;
        }
        if (authSessionId == null) {
            authSessionId = UUID.randomUUID().toString();
        }
        String loginFlag = "1";
        QrLoginInfo qrLoginInfo = new QrLoginInfo(pcLoginCode.getQrCode(), pcLoginCode.getQrSiteId(), loginFlag);
        String buildDeviceInfo = DeviceInfoBuilder.buildDeviceInfo(null, authSessionId, null, null);
        // The login runs only in the token success listener, so if getting the token fails no
        // login is attempted. A failed auth response is only logged.
        ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).getToken(false).addOnSuccessListener((SuccessCallback<IToken>) token -> {
            AuthApi.qrAuthLogin((Activity) context, token.getTokenString(), qrLoginInfo, buildDeviceInfo, response -> {
                if (!response.getResult().isSuccess()) {
                    ScanService.INSTANCE.error("ScanResultUtil", "qrAuthLogin Fail: " + response.getResult().getMessage());
                }
            });
        });
        return true;
    }

    public static boolean isShortLink(String content) {
        URI uri = null;
        try {
            uri = new URI(content);
        } catch (URISyntaxException ex) {
            ScanService.INSTANCE.error("ScanResultUtil", "isShortLink URISyntaxException");
        }

        if (uri == null) {
            return false;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        for (String domain : shortLinkDomains) {
            // The length check requires at least one character before the domain.
            // "a.agconnect.link" matches, but a host equal to ".agconnect.link" does not.
            if (host.length() > domain.length() && host.endsWith(domain)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSnsQrCode(String url) {
        return ServiceManager.getManager().lookup("ModuleSNS").create(IQrCodeChecker.class).isSnsQrCode(url);
    }
}
