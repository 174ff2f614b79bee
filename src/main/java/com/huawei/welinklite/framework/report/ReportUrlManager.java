package com.huawei.welinklite.framework.report;

import android.text.TextUtils;
import android.util.ArraySet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.appgallery.quicknotekit.ThreadPoolUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.framework.common.StringUtils;

public class ReportUrlManager {
    private static final ReportUrlManager instance = new ReportUrlManager();
    /**
     * Receives the outcome of each refresh, usually on a background thread. Set it before calling
     * refresh so the reply cannot arrive first.
     */
    public ReportCallback callback;
    private volatile String currentReportUrl;
    private ReportResponseData responseData;
    private ArraySet<Integer> siteIds = new ArraySet<>();
    private volatile boolean supportGlobalSite;
    /**
     * Incremented by refresh, and each request captures its value. Example: refresh twice gives
     * generations 1 and 2, so a late reply for the first sees 1 ≠ 2 and is dropped.
     */
    private int requestGeneration;

    public interface ReportCallback {
        void onResult(boolean success);
    }

    private ReportUrlManager() {
        IWeLinkAuthProvider provider = ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class);
    }

    private void notifyCallback(boolean isSuccess) {
        // Reads the field once into a local, so the check and the call use the same listener.
        ReportCallback reportCallback = this.callback;
        if (reportCallback != null) {
            reportCallback.onResult(isSuccess);
        }
    }

    /**
     * Runs under the instance lock from the completion listener. Success needs a non-null object
     * and rtnCode 0. An empty URL list still counts as success, with currentReportUrl left null.
     */
    private void parseJsonData(String jsonStr) {
        try {
            this.responseData = JSON.parseObject(jsonStr, ReportResponseData.class);
            if (this.responseData == null) {
                notifyCallback(false);
                AppStoreLogger.error("ReportUrlManager", "parseJsonData()-> call failed, data is null");
                return;
            }
            if (this.responseData.rtnCode != 0) {
                AppStoreLogger.error("ReportUrlManager", "parseJsonData()-> call failed, rtnCode is " + this.responseData.rtnCode);
            } else {
                if (this.responseData.reportUrl == null || this.responseData.reportUrl.size() <= 0) {
                    AppStoreLogger.info("ReportUrlManager", "parseJsonData()-> call failed, reportUrl is null or empty");
                } else {
                    this.currentReportUrl = this.responseData.reportUrl.get(0);
                }
                // The check looks for the text "sites" anywhere in the raw JSON. Global-site
                // support is enabled only when that text is present and the value is "NULL" in any
                // case, or empty. Example: "1|3" goes to parseSiteInfo, while "null" sets
                // supportGlobalSite.
                if (!jsonStr.contains("sites") || (!"NULL".equalsIgnoreCase(this.responseData.sites) && !"".equals(this.responseData.sites))) {
                    parseSiteInfo(this.responseData.sites);
                } else {
                    this.supportGlobalSite = true;
                    AppStoreLogger.info("ReportUrlManager", "parseJsonData()-> isSupportGlobalSite is true");
                }
                notifyCallback(true);
                return;
            }
        } catch (JSONException e) {
            AppStoreLogger.error("ReportUrlManager", "parseJsonData()-> getDataFromLocalCache parse Json error");
        }
        // Reached after a non-zero rtnCode or a JSON parse error; both report failure.
        notifyCallback(false);
    }

    private void asyncGetReportUrl(int loginType) {
        // The login type becomes the businessType query parameter of an internal route handled by
        // JumpDispatcher.
        final String uri = "api://ModuleUiSupport/IUiSupportProvider/getReportPolicyAndUrl?businessTypeList=report&businessType=" + loginType;
        final int generation = this.requestGeneration;
        // Dispatch runs off the caller's thread. This early failure path reports false without
        // comparing generations.
        ThreadPoolUtils.executeCached(() -> {
            TaskResult3 jumpResult = JumpDispatcher.getInstance().dispatch(uri);
            if (jumpResult == null || jumpResult.asTask() == null) {
                ReportUrlManager.this.notifyCallback(false);
                AppStoreLogger.error("ReportUrlManager", "asyncGetReportUrl()-> task call failed.");
                return;
            }
            jumpResult.asTask().addOnCompleteListener(task -> {
                synchronized (ReportUrlManager.this) {
                    // Checked under the same lock refresh takes, so a reply cannot interleave with
                    // a reset and write data into fields a newer request owns.
                    if (generation != ReportUrlManager.this.requestGeneration) {
                        return;
                    }
                    if (!task.isSuccessful() || task.getResult() == null) {
                        ReportUrlManager.this.notifyCallback(false);
                        AppStoreLogger.error("ReportUrlManager", "asyncGetReportUrl()-> task result is null.");
                        return;
                    }
                    ReportUrlManager.this.parseJsonData(task.getResult().toString());
                }
            });
        });
    }

    /**
     * Splits on '|' and adds each piece as an integer, with -1 passed as the conversion fallback.
     * The target is a set, so "12|12" leaves one entry.
     */
    private void parseSiteInfo(String sites) {
        if (TextUtils.isEmpty(sites)) {
            AppStoreLogger.error("ReportUrlManager", "parseSiteInfo()-> sites is empty");
            return;
        }

        TextUtils.SimpleStringSplitter simpleStringSplit = new TextUtils.SimpleStringSplitter('|');
        simpleStringSplit.setString(sites);
        while (simpleStringSplit.hasNext()) {
            int num = StringUtils.stringToInteger(simpleStringSplit.next(), -1);
            this.siteIds.add(num);

        }
    }

    public static ReportUrlManager getInstance() {
        return instance;
    }

    /**
     * Resolves, through the application context, the same resource id that getReportMenuResId
     * returns.
     */
    public String getReportMenuTitle() {
        return ApplicationWrapper.getInstance().getContext().getString(StringResAlt.foundation_menu_report);
    }

    /**
     * Clears every result field before starting, so the getters return null and false until the
     * new reply is parsed. Locking the instance keeps this reset from overlapping a listener that
     * is still parsing an older reply.
     */
    public synchronized void refresh(int loginType) {
        this.requestGeneration++;
        this.currentReportUrl = null;
        this.responseData = null;
        this.supportGlobalSite = false;
        this.siteIds.clear();
        asyncGetReportUrl(loginType);
    }

    public int getReportMenuResId() {
        return StringResAlt.foundation_menu_report;
    }

    /**
     * Null until a reply with rtnCode 0 and a non-empty URL list has been parsed since the last
     * refresh.
     */
    public String getReportUrl() {
        return this.currentReportUrl;
    }

    public boolean isSupportGlobalSite() {
        return this.supportGlobalSite;
    }

}
