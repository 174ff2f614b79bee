/*
 * Turns a scheme-prefixed activity name into a LaunchTarget. The text before the first separator
 * picks a registered ActivityRequestHandler class, and a fresh instance of it receives the text
 * after the separator plus the parsed parameters in createRequest. Handlers share static helpers
 * that convert typed Param entries into a Bundle or a map. Two static registries are shared by all
 * callers: scheme names to handler classes, filled by registerActivityClass or registerDefaults,
 * and prohibited activity class names, which LaunchTarget's getters filter out. A scheme must be
 * registered before createActivityRequest is called, or that call returns null.
 */
package com.huawei.welinklite.service.activitydispatcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.ActivityModuleProvider;
import com.huawei.appgallery.quicknotekit.ActivityNameGateway;
import com.huawei.appgallery.quicknotekit.ActivityUriGateway;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenGateway {
    /**
     * Starts with the two class names from the static block; addProhibitedActivity appends, and
     * duplicates are kept.
     */
    private static final List<String> prohibitedActivities = new ArrayList();
    /**
     * Keyed by scheme name; a second registration under the same name replaces the first.
     */
    private static Map<String, Class<? extends ActivityRequestHandler>> activityClasses = new HashMap();

    /**
     * One typed launch parameter read from JSON; type_ selects the conversion used by the handler
     * helpers, and value_ holds the text to convert.
     */
    public static class Param extends JsonBean {
        public static final String TYPE_BOOLEAN = "boolean";
        public static final String TYPE_FLOAT = "float";
        public static final String TYPE_INT = "int";
        public static final String TYPE_LONG = "long";
        public static final String TYPE_STR = "String";
        // Field names are mapped to JSON keys by JsonBean.
        private String iv_;
        private String name_;
        private String type_;
        private String value_;

        public String getType() {
            return this.type_;
        }

        public String getName_() {
            return this.name_;
        }

        public String getValue_() {
            return this.value_;
        }
    }

    /**
     * Holds up to three launch routes; callers such as ActivityCardListener read them in the order
     * UI node, intent, HMF target.
     */
    public static class LaunchTarget {
        private HmfTarget hmfTarget;
        private Intent intent;
        private ProtocolRoute uiNode;

        public static class HmfTarget {
            private com.huawei.hmf.services.ui.j request;
            private Intent intent;

            public Intent getIntent() {
                return this.intent;
            }

            public void setIntent(Intent intent) {
                this.intent = intent;
            }

            public void setRequest(com.huawei.hmf.services.ui.j request) {
                this.request = request;
            }

            public com.huawei.hmf.services.ui.j getRequest() {
                return this.request;
            }
        }

        public Intent getIntent() {
            Intent current = this.intent;
            // Null intents, implicit intents without a component, and components with no class
            // name pass through; only an explicit component whose class name is in the prohibited
            // list is replaced by null.
            if (current == null || current.getComponent() == null || this.intent.getComponent().getClassName() == null || !OpenGateway.getProhibitedActivities().contains(this.intent.getComponent().getClassName())) {
                return this.intent;
            }
            AppLogger2.warning("OpenGateway", "can not start prohibit activity");
            return null;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        public void setUiNode(ProtocolRoute protocolRoute) {
            this.uiNode = protocolRoute;
        }

        public void setHmfTarget(HmfTarget hmfTarget) {
            this.hmfTarget = hmfTarget;
        }

        public ProtocolRoute getUiNode() {
            ComponentName componentName;
            ProtocolRoute protocolRoute = this.uiNode;
            // Same filter as getIntent, applied to the component of the route's intent; a blocked
            // route returns null so the caller can try the next route.
            if (protocolRoute == null || (componentName = protocolRoute.getIntent().getComponent()) == null || componentName.getClassName() == null || !OpenGateway.getProhibitedActivities().contains(componentName.getClassName())) {
                return this.uiNode;
            }
            AppLogger2.warning("OpenGateway", "can not start prohibit activity");
            return null;
        }

        public HmfTarget getHmfTarget() {
            return this.hmfTarget;
        }
    }

    static List getProhibitedActivities() {
        return prohibitedActivities;
    }

    /**
     * Returns null for an empty name, a name without the separator, an unregistered scheme, or a
     * handler that cannot be constructed. After registerDefaults, activityUri followed by the
     * separator and xyz creates an ActivityUriGateway instance and calls its createRequest with
     * xyz.
     */
    public static LaunchTarget createActivityRequest(String activityNameUnique, List<Param> params, boolean jumpOnFail) {
        ActivityRequestHandler activityRequestHandler;
        if (TextUtils.isEmpty(activityNameUnique)) {
            AppLogger2.error("OpenGateway", "can not find activityName");
            return null;
        }
        int schemeIdx = activityNameUnique.indexOf(124);
        if (schemeIdx == -1) {
            AppLogger2.error("OpenGateway", "can not find activityName scheme.");
            return null;
        }
        // Only the first separator splits; later separators stay inside schemeData.
        Class<? extends ActivityRequestHandler> clazz = findActivityClass(SafeString.substring(activityNameUnique, 0, schemeIdx));
        if (clazz == null) {
            return null;
        }
        int dataStart = schemeIdx + 1;
        // schemeIdx is below the length, so this branch is taken; a separator in the last position
        // leaves schemeData empty.
        String schemeData = activityNameUnique.length() >= dataStart ? SafeString.substring(activityNameUnique, dataStart) : "";
        try {
            // A new handler is made per call through its no-argument constructor, so instance
            // state does not carry over between requests made here.
            activityRequestHandler = (ActivityRequestHandler) clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            AppLogger2.logException("OpenGateway", "can not constructor.", e);
            return null;
        }
        return activityRequestHandler.createRequest(schemeData, params, jumpOnFail);
    }

    private static Class<? extends ActivityRequestHandler> findActivityClass(String schemeName) {
        return activityClasses.get(schemeName);
    }

    public static LaunchTarget createActivityRequest(String activityNameUnique, JSONArray params, boolean jumpOnFail) {
        return createActivityRequest(activityNameUnique, parseParams(params), jumpOnFail);
    }

    /**
     * Null or empty arrays give null, not an empty list. Entries that fail to read or convert are
     * logged and skipped, so three entries with one bad one give a list of two.
     */
    private static List<Param> parseParams(JSONArray params) {
        String exeMessage;
        List<Param> list = null;
        if (!(params == null || params.length() <= 0 || (list = new ArrayList()) == null)) {
            for (int i = 0; i < params.length(); i++) {
                try {
                    JSONObject jsonObject = params.getJSONObject(i);
                    Param param = new Param();
                    param.fromJson(jsonObject);
                    list.add(param);
                } catch (JSONException e) {
                    exeMessage = "can not get JSONObject JSONException";
                    AppLogger2.error("OpenGateway", exeMessage);
                } catch (InstantiationException e2) {
                    exeMessage = "can not get JSONObject InstantiationException";
                    AppLogger2.error("OpenGateway", exeMessage);
                } catch (ClassNotFoundException e3) {
                    exeMessage = "can not get JSONObject ClassNotFoundException";
                    AppLogger2.error("OpenGateway", exeMessage);
                } catch (IllegalAccessException e4) {
                    exeMessage = "can not get JSONObject IllegalAccessException";
                    AppLogger2.error("OpenGateway", exeMessage);
                }
            }
        }
        return list;
    }

    /**
     * Base for scheme handlers; createActivityRequest instantiates subclasses reflectively, so
     * each needs an accessible no-argument constructor.
     */
    public static abstract class ActivityRequestHandler {
        public abstract LaunchTarget createRequest(String schemeData, List<Param> params, boolean jumpOnFail);

        /**
         * Writes one param under its name, using the Bundle method for its type. A missing param,
         * name or type, an unknown type, or a value that fails to parse returns false. Type int
         * with value 12 stores 12, while value 1.5 throws and returns false; boolean stores true
         * only for the text true, ignoring case.
         */
        private static boolean putParamToBundle(Param param, Bundle bundle) {
            if (param == null || TextUtils.isEmpty(param.getName_()) || TextUtils.isEmpty(param.getType())) {
                return false;
            }
            try {
                if (Param.TYPE_STR.equals(param.getType())) {
                    bundle.putString(param.getName_(), param.getValue_());
                } else if ("int".equals(param.getType())) {
                    bundle.putInt(param.getName_(), Integer.parseInt(param.getValue_()));
                } else if (Param.TYPE_FLOAT.equals(param.getType())) {
                    bundle.putFloat(param.getName_(), Float.parseFloat(param.getValue_()));
                } else if (Param.TYPE_LONG.equals(param.getType())) {
                    bundle.putLong(param.getName_(), Long.parseLong(param.getValue_()));
                } else if (Param.TYPE_BOOLEAN.equals(param.getType())) {
                    bundle.putBoolean(param.getName_(), Boolean.parseBoolean(param.getValue_()));
                } else {
                    return false;
                }
                return true;
            } catch (Exception e) {
                AppLogger2.logException("OpenGateway", "setParam exception", e);
                return false;
            }
        }

        /**
         * Same conversions as putParamToBundle, storing boxed values in the map; a String param
         * whose value is null is stored as null.
         */
        protected static boolean putParamToMap(Param param, Map<String, Object> targetMap) {
            if (param == null || TextUtils.isEmpty(param.getName_()) || TextUtils.isEmpty(param.getType())) {
                return false;
            }
            try {
                if (Param.TYPE_STR.equals(param.getType())) {
                    targetMap.put(param.getName_(), param.getValue_());
                } else if ("int".equals(param.getType())) {
                    targetMap.put(param.getName_(), Integer.valueOf(Integer.parseInt(param.getValue_())));
                } else if (Param.TYPE_FLOAT.equals(param.getType())) {
                    targetMap.put(param.getName_(), Float.valueOf(Float.parseFloat(param.getValue_())));
                } else if (Param.TYPE_LONG.equals(param.getType())) {
                    targetMap.put(param.getName_(), Long.valueOf(Long.parseLong(param.getValue_())));
                } else if (Param.TYPE_BOOLEAN.equals(param.getType())) {
                    targetMap.put(param.getName_(), Boolean.valueOf(Boolean.parseBoolean(param.getValue_())));
                } else {
                    return false;
                }
                return true;
            } catch (Exception e) {
                AppLogger2.logException("OpenGateway", "setParam exception", e);
                return false;
            }
        }

        /**
         * Stops at the first param that fails and returns false, leaving earlier params already in
         * the bundle; an empty list returns true and a null list throws.
         */
        protected static boolean putAllParamsToBundle(List<Param> params, Bundle b) {
            for (Param param : params) {
                if (!putParamToBundle(param, b)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Abstract launcher hooks: the default filterParams returns the list unchanged and the default
     * prepareIntent does nothing, so subclasses override only what they need.
     */
    public static abstract class ActivityLauncher {
        public abstract com.huawei.hmf.services.ui.j createRequest(List<Param> list);

        public List<Param> filterParams(List<Param> originalParams) {
            return originalParams;
        }

        public void prepareIntent(Intent intent) {
        }

        public abstract boolean validateParams(List<Param> list);
    }

    public static void registerActivityClass(String activityName, Class<? extends ActivityRequestHandler> handler) {
        activityClasses.put(activityName, handler);
    }

    public static void addProhibitedActivity(String activityClassName) {
        prohibitedActivities.add(activityClassName);
    }

    public static class ActivityRegistry {
        /**
         * Maps the three scheme names to their handler classes; calling it again only overwrites
         * the same entries.
         */
        public static void registerDefaults() {
            OpenGateway.registerActivityClass("activityName", ActivityNameGateway.class);
            OpenGateway.registerActivityClass("activityUri", ActivityUriGateway.class);
            OpenGateway.registerActivityClass("activityModule", ActivityModuleProvider.class);
        }
    }

    static {
        // Both installer activity classes are blocked from the first use of the class, before any
        // addProhibitedActivity call.
        prohibitedActivities.add("com.huawei.appgallery.packagemanager.impl.install.process.PackageInstallerActivity");
        prohibitedActivities.add("com.huawei.appgallery.packagemanager.impl.install.process.PackageUninstallerActivity");
    }
}
