/*
 * Collects client, device, locale and session values from app-wide singletons and writes them as
 * strings into a caller's map under fixed keys. addOriginalParams is the entry point: it calls
 * each getter in turn and puts the result, so existing entries with those keys are replaced. The
 * service type comes from the activity when the context is an Activity, and otherwise from a
 * global holder. Subclasses call addOriginalParams to seed the parameters they then send as a
 * query string or request body.
 */
package com.huawei.appgallery.agwebview.api.param;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.ConfigHelper;
import com.huawei.appgallery.quicknotekit.HcridSession;
import com.huawei.appgallery.quicknotekit.JsObjectFactoryHolder;
import com.huawei.appgallery.quicknotekit.LocaleUtil;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Map;
import java.util.TimeZone;

public abstract class BaseWapParamCreator {
    private static final String TAG = "BaseWapParamCreator";

    private String getCNO() {
        return ConfigHelper.getInstance().getCno();
    }

    private int getClientType() {
        return WorkKeyManager2.getInstance().getPadFlag();
    }

    private String getDomain() {
        return JsObjectFactoryHolder.getDomain();
    }

    private String getLocale() {
        return LocaleUtil.getLocale();
    }

    private String getPackageName() {
        return ApplicationWrapper.getInstance().getContext().getPackageName();
    }

    private String getTerminalType() {
        return Build.MODEL;
    }

    private String getThirdId() {
        WorkKeyManager2 instance = WorkKeyManager2.getInstance();
        // Falls back to an empty string when no WorkKeyManager2 instance exists.
        return instance != null ? instance.getSessionToken() : "";
    }

    private String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    private String getVersionCode() {
        // Stays 0 if the package lookup throws, so a failed lookup yields "0" instead of an
        // exception.
        int versionCode = 0;
        try {
            Context context = ApplicationWrapper.getInstance().getContext();
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error(TAG, "getVersionCode error.");
        }
        return String.valueOf(versionCode);
    }

    /**
     * Puts eleven entries into the map, which must be non-null and writable. getServiceType and
     * getSign are public, so a subclass that overrides them changes what is written here.
     */
    public void addOriginalParams(Context context, Map<String, String> map) {
        map.put("serviceType", getServiceType(context));
        map.put("clientPackage", getPackageName());
        map.put("thirdId", getThirdId());
        map.put("terminalType", getTerminalType());
        map.put("clientVersionCode", getVersionCode());
        // The int flag becomes its decimal text, so a flag of 1 is sent as "1".
        map.put("clientDeviceType", String.valueOf(getClientType()));
        map.put("locale", getLocale());
        map.put("timeZone", getTimeZone());
        map.put("sign", getSign());
        map.put("cno", getCNO());
        map.put("domain", getDomain());
    }

    public String getServiceType(Context context) {
        int serviceType;
        // An Activity gets its own service type; any other context, such as the application
        // context, uses the globally held value.
        if (context instanceof Activity) {
            serviceType = ActivityServiceTypes.getServiceType((Activity) context);
        } else {
            serviceType = ServiceTypeHolder.getServiceType();
        }
        return String.valueOf(serviceType);
    }

    public String getSign() {
        HcridSession instance = HcridSession.getInstance();
        // Falls back to an empty string when no HcridSession instance exists.
        return instance != null ? instance.getSign() : "";
    }
}
