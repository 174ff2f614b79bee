/*
 * Builds the commonService report message for one API call, storing every field in the inherited
 * linkedHashMap. buildEntry fills the app id, package, API name, transaction id, SDK and APK
 * versions and client type from KiContext and the arguments, and it records the call time.
 * Afterwards buildSuccess or buildFail adds the outcome and the cost time, and setUid can add a
 * hashed user id.
 */
package com.huawei.wisesecurity.keyindex.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.utils.DigestUtil;
import com.huawei.wisesecurity.kfs.ha.message.BaseReportMsgBuilder;

public class KiServiceReportMsgBuilder extends BaseReportMsgBuilder {

    private static final String TAG = "KiServiceReportMsgBuilder";

    /**
     * Status codes written by the buildFail methods.
     */
    private static final int STATUS_CODE_SUCCESS = 0;

    private static final int STATUS_CODE_FAIL = 1;

    /**
     * Needs KiContext to be initialised with user info and an app context; callId is stored as the
     * transaction id.
     */
    public static KiServiceReportMsgBuilder buildEntry(String apiName, String callId) {
        KiServiceReportMsgBuilder builder = new KiServiceReportMsgBuilder();
        builder.setAppId(KiContext.getContext().getUserInfo().getAppId());
        builder.setApiName(apiName);
        builder.setPackageName(KiContext.getContext().getAppContext().getPackageName());
        builder.setTransId(callId);
        builder.setVersion("1.0.1.336");
        builder.setApkVersion(getApkVersionName());
        builder.setClientType();
        builder.setCallTime();
        return builder;
    }

    /**
     * Reads versionName of the host package. Any failure, such as an unknown package, is logged
     * and yields an empty string so that building continues.
     */
    private static String getApkVersionName() {
        try {
            Context context = KiContext.getContext().getAppContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LogKi.e(TAG, "get apk version name fail : " + e.getMessage());
        }
        return "";
    }

    /**
     * Writes under a fixed key in the inherited map; calling it again replaces the earlier value.
     */
    private void setApkVersion(String apkVersion) {
        linkedHashMap.put("apkVersion", apkVersion);
    }

    private void setClientType() {
        linkedHashMap.put("clientType", "1");
    }

    private void setUidHash(String uidHash) {
        linkedHashMap.put("uidHash", uidHash);
    }

    /**
     * Keeps the exception's own code and message.
     */
    public void buildFail(KiException e) {
        setInnerErrorCode(e.getCode());
        setInnerErrorMsg(e.getMessage());
        setStatusCode(STATUS_CODE_FAIL);
        setCostTime();
    }

    /**
     * Any other exception gets the fixed inner code 7458003, the same code the rest client uses
     * when its setup fails.
     */
    public void buildFail(Exception e) {
        setInnerErrorCode(7458003);
        setInnerErrorMsg(e.getMessage());
        setStatusCode(STATUS_CODE_FAIL);
        setCostTime();
    }

    /**
     * Sets inner error code 0 and the cost time; it does not set a status code itself.
     */
    public void buildSuccess() {
        setInnerErrorCode(STATUS_CODE_SUCCESS);
        setCostTime();
    }

    @Override
    public String getEventId() {
        return "commonService";
    }

    /**
     * Only the hex digest of uid is stored, never the raw value. If hashing fails, the failure is
     * logged and no uidHash entry is added.
     */
    public void setUid(String uid) {
        try {
            setUidHash(DigestUtil.digestHex(uid));
        } catch (KiException e) {
            LogKi.w(TAG, "set uid get exception : " + e.getMessage());
        }
    }

}
