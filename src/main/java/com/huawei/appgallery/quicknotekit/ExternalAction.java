/*
 * Base class for actions started from external intents, each bound to a host that supplies the
 * activity. doAction runs the entrance-report hook and then the subclass's onAction. The other
 * hooks (timeout, key events, activity results, destroy) default to no-ops. getReportMap builds
 * ordered analytics fields naming the action and, when another app made the call, its package.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.LinkedHashMap;

public abstract class ExternalAction {
    public static final String BI_KEY_ACTION = "Action";
    public static final String BI_KEY_CALLER = "callerPackage";
    public static final String BI_KEY_URL = "URL";
    private static final String EVENT_ID_THIRD_API_ENTRANCE = "330301";
    /**
     * onKeyDown results: 0 means handled with false, 1 means handled with true, and -1 lets the
     * key pass; the base implementation returns -1.
     */
    public static final int KEY_DOWN_RESULT_HANDLE_FALSE = 0;
    public static final int KEY_DOWN_RESULT_HANDLE_TRUE = 1;
    public static final int KEY_DOWN_RESULT_IGNORE = -1;
    public static final int RESULTCODE_AGREE_PROTOCOL = 1001;
    public static final int RESULTCODE_NOT_AGREE_PROTOCOL = 1002;
    private static final String TAG = "IExternalAction";
    protected ExternalActionRegistry.ActionHost callback;
    /**
     * Starts empty; getReportMap reports whatever name setActionName has set by the time it runs.
     */
    private String actionName = "";

    public ExternalAction(ExternalActionRegistry.ActionHost actionHost) {
        this.callback = actionHost;
    }

    /**
     * Returns an empty map when there is no host. callerPackage is added only when
     * getCallingPackage is non-null and differs from this app's own package name. Launches from
     * this app itself, or launches without a result-expecting caller, report just the action.
     */
    protected LinkedHashMap<String, String> getReportMap() {
        String str;
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        ExternalActionRegistry.ActionHost actionHost = this.callback;
        if (actionHost != null) {
            linkedHashMap.put(BI_KEY_ACTION, getActionName());
            String callingPackage = this.callback.getActivity().getCallingPackage();
            AppLogger2.info(TAG, "caller package: " + callingPackage);
            String packageName = ApplicationWrapper.getInstance().getContext().getPackageName();
            if (callingPackage != null && !callingPackage.equals(packageName)) {
                str = BI_KEY_CALLER;
                linkedHashMap.put(str, callingPackage);
            }
        }
        return linkedHashMap;
    }

    public void cancelTask() {
    }

    public void doAction() {
        // The report comes before onAction, so an overriding onThirdEntranceReport has already
        // recorded the entrance even if onAction throws.
        onThirdEntranceReport();
        onAction();
    }

    public String getActionName() {
        return this.actionName;
    }

    /**
     * -1 means no timeout by default, and the matching onTimeout returns false.
     */
    public long getTimeout() {
        return -1L;
    }

    public boolean isNeedLoading() {
        return false;
    }

    public abstract void onAction();

    public void onActivityResult(int i, int i2, Intent intent) {
    }

    public void onDestroy() {
    }

    public int onKeyDown(int i, KeyEvent keyEvent) {
        return -1;
    }

    protected void onThirdEntranceReport() {
    }

    public boolean onTimeout() {
        return false;
    }

    public void setActionName(String str) {
        this.actionName = str;
    }

    public String getPermission() {
        return "";
    }
}
