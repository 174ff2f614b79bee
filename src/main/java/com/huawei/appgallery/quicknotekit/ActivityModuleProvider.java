/*
 * Turns a requested name of the form module@@@activity into a launch target for the modular UI
 * framework. Checks run in a fixed order, and any failure returns null. The order is: empty name,
 * the prohibited list, the whitelist (only when safe is true), parameter filtering, and parameter
 * validation (only when safe is true). After that the name is split, the module is looked up
 * through ServiceManager and its UIModule is created. Finally the parameters are packed into an
 * Intent whose form depends on whether the module's protocol class is an interface.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hmf.services.ui.UIModule;
import com.huawei.welinklite.service.activitydispatcher.OpenGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按activity名称通过模块化方式创建跳转请求
 */
public class ActivityModuleProvider extends OpenGateway.ActivityRequestHandler {
    /**
     * Keys are full requested names. When safe is true, presence in this map is what allows a
     * launch. An entry's launcher also filters the parameters whether or not safe is true.
     */
    private static final Map<String, OpenGateway.ActivityLauncher> allowedActivities = new HashMap();

    //禁止调起的activity列表
    private static final List<String> prohibitedActivities = new ArrayList<>();

    @Override
    public OpenGateway.LaunchTarget createRequest(String oldActName, List<OpenGateway.Param> params, boolean safe) {
        // Both a null name and an empty name stop here.
        if (TextUtils.isEmpty(oldActName)) {
            AppStoreLogger.error("ActivityModuleProvider", "can not find activityName");
            return null;
        }
        if (prohibitedActivities.contains(oldActName)) {
            AppStoreLogger.error("ActivityModuleProvider", "prohibit open：" + oldActName);
            return null;
        }

        //safe为true时需要检查是否在调起白名单内
        if (safe && !allowedActivities.containsKey(oldActName)) {
            AppStoreLogger.info("ActivityModuleProvider", "activityName limited.");
            return null;
        }
        //按白名单规则过滤param
        OpenGateway.ActivityLauncher launcher = allowedActivities.get(oldActName);
        if (launcher != null) {
            // Filtering happens before validation, so validateParams sees only the filtered list.
            params = launcher.filterParams(params);
        }

        //safe为true时即使在allowedActivities白名单内，param校验不通过也不允许调起
        if (safe && launcher != null && !launcher.validateParams(params)) {
            AppStoreLogger.info("ActivityModuleProvider", "param limited.");
            return null;
        }

        //oldActName格式为 模块名@@@activity名，拆开后通过模块化跳转
        String[] activityNameArr = oldActName.split("@@@");
        // For example, "Shop@@@Detail" gives ["Shop","Detail"] and proceeds. "Shop@@@Detail@@@X"
        // gives three parts and "Shop" gives one, and both are rejected. Trailing empty parts are
        // dropped by split, so "Shop@@@" is also rejected.
        if (activityNameArr.length != 2) {
            return null;
        }

        String moduleName = activityNameArr[0];
        String activityName = activityNameArr[1];

        ComponentAgent module =
                ServiceManager.getManager().lookup(moduleName);
        if (module == null) {
            AppStoreLogger.error("ActivityModuleProvider", "can not find module:" + moduleName);
            return null;
        }

        UIModule uiModule = module.createUIModule(activityName);
        if (uiModule == null) {
            AppStoreLogger.error("ActivityModuleProvider", "can not find uiModule:" + activityName);
            return null;
        }
        OpenGateway.LaunchTarget.HmfTarget hmfTarget = createResult(params, uiModule);
        if (hmfTarget == null) {
            return null;
        }
        OpenGateway.LaunchTarget result = new OpenGateway.LaunchTarget();
        result.setHmfTarget(hmfTarget);
        return result;
    }

    /**
     * With null params the target carries only the UIModule and no Intent. If packing fails, the
     * null result makes createRequest return null.
     */
    private OpenGateway.LaunchTarget.HmfTarget createResult(List<OpenGateway.Param> params, UIModule request) {
        OpenGateway.LaunchTarget.HmfTarget hmfTarget = new OpenGateway.LaunchTarget.HmfTarget();
        hmfTarget.setRequest(request);
        if (params != null) {
            if (request.getModuleInfo().getProtocolClass().isInterface()) {
                hmfTarget = addMapParams(params, hmfTarget);
            } else {
                hmfTarget = addBundleParams(params, hmfTarget);
            }
        }
        return hmfTarget;
    }

    /**
     * Parameters go straight into a Bundle stored under "_protocol". If any parameter cannot be
     * stored, the whole target is discarded.
     */
    private OpenGateway.LaunchTarget.HmfTarget addBundleParams(List<OpenGateway.Param> params,
                                                               OpenGateway.LaunchTarget.HmfTarget hmfTarget) {
        Bundle bundle = new Bundle();
        if (putAllParamsToBundle(params, bundle)) {
            Intent intent = new Intent();
            intent.putExtra("_protocol", bundle);
            hmfTarget.setIntent(intent);
        } else {
            AppStoreLogger.error("ActivityModuleProvider", "param error,goMainActivity");
            hmfTarget = null;
        }
        return hmfTarget;
    }

    /**
     * Stops at the first parameter that cannot be stored. On success, the map is serialized under
     * "mValues" inside the "_protocol" bundle.
     */
    private OpenGateway.LaunchTarget.HmfTarget addMapParams(List<OpenGateway.Param> params,
                                                            OpenGateway.LaunchTarget.HmfTarget hmfTarget) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        boolean success = true;
        for (OpenGateway.Param param : params) {
            if (!putParamToMap(param, paramsMap)) {
                success = false;
                break;
            }
        }
        if (success) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mValues", paramsMap);
            intent.putExtra("_protocol", bundle);
            hmfTarget.setIntent(intent);
        } else {
            AppStoreLogger.error("ActivityModuleProvider", "param error,goMainActivity");
            hmfTarget = null;
        }
        return hmfTarget;
    }
}
