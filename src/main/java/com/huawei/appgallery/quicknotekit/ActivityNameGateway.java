/*
 * Resolves an activity name plus parameters into a launch target. When checkLimit is set,
 * createRequest first checks the name against a static map of registered launchers. A registered
 * launcher filters and validates the parameters, and an HMF request it builds is preferred.
 * Otherwise createIntent loads the class by name and wraps the parameters in an explicit Intent,
 * which the launcher may adjust before it is returned. Each failure returns null.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.welinklite.service.activitydispatcher.OpenGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * gateways of activity name.
 */
public class ActivityNameGateway extends OpenGateway.ActivityRequestHandler {
    private static final String TAG = "ActivityNameProvider";
    /**
     * Keyed by activity class name; with checkLimit, only names present here get through.
     */
    private static final Map<String, OpenGateway.ActivityLauncher> sActivityHandlers = new HashMap();

    private static Intent createIntent(String activityName, List<OpenGateway.Param> list) {
        Class<?> cls;
        try {
            // An unknown class name yields null rather than an exception.
            cls = Class.forName(activityName);
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        if (cls == null) {
            return null;
        }
        Intent intent = new Intent(ApplicationWrapper.getInstance().getContext(), cls);
        AppStoreLogger.debug(TAG, "createIntent, activity:" + activityName);
        // A null or empty parameter list adds no extras, while a list that cannot be put into the
        // bundle fails the whole intent.
        if (list != null && list.size() > 0) {
            Bundle bundle = new Bundle();
            if (!OpenGateway.ActivityRequestHandler.putAllParamsToBundle(list, bundle)) {
                AppStoreLogger.error(TAG, "param error.");
                return null;
            }
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public OpenGateway.LaunchTarget createRequest(String activityName, List<OpenGateway.Param> list, boolean checkLimit) {
        OpenGateway.ActivityLauncher activityLauncher;
        if (TextUtils.isEmpty(activityName)) {
            AppStoreLogger.error(TAG, "can not find activityName");
            return null;
        } else if (checkLimit && !sActivityHandlers.containsKey(activityName)) {
            AppStoreLogger.debug(TAG, "activityName limited.");
            return null;
        } else {
            OpenGateway.ActivityLauncher foundLauncher = sActivityHandlers.get(activityName);
            if (foundLauncher != null) {
                list = foundLauncher.filterParams(list);
                activityLauncher = foundLauncher;
            } else {
                activityLauncher = null;
            }
            // Validation runs only when checkLimit is set and a launcher exists; an unregistered
            // name can only reach this point with checkLimit false.
            if (!checkLimit || activityLauncher == null || activityLauncher.validateParams(list)) {
                if (foundLauncher != null) {
                    com.huawei.hmf.services.ui.j request = activityLauncher.createRequest(list);
                    if (request != null) {
                        OpenGateway.LaunchTarget launchTarget = new OpenGateway.LaunchTarget();
                        OpenGateway.LaunchTarget.HmfTarget hmfTarget = new OpenGateway.LaunchTarget.HmfTarget();
                        hmfTarget.setRequest(request);
                        launchTarget.setHmfTarget(hmfTarget);
                        return launchTarget;
                    }
                }
                // Fallback used when there is no launcher or the launcher built no request.
                OpenGateway.LaunchTarget intentTarget = new OpenGateway.LaunchTarget();
                Intent intent = createIntent(activityName, list);
                if (intent == null) {
                    return null;
                }
                if (activityLauncher != null) {
                    activityLauncher.prepareIntent(intent);
                }
                intentTarget.setIntent(intent);
                return intentTarget;
            }
            AppStoreLogger.debug(TAG, "param limited.");
            return null;
        }
    }
}
