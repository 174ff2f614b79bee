/*
 * Holds the fields of one model-download analytics event and converts them into the two shapes the
 * analytics base type asks for: a Bundle of app info and an ordered map of custom data.
 * DownloadEventReporter fills the fields through the setters. The module name is fixed, while
 * module version, model APK version, event id and extensions are all empty strings.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.event.BaseInfoGatherEvent;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.LinkedHashMap;

/**
 * DownloadInfoEvent
 */
public class DownloadInfoEvent extends BaseInfoGatherEvent {
    private String apiName;

    private String result;

    private String resultDetail;

    private int costTime;

    private long startTime;

    private long endTime;

    public long getStartTime() {
        return this.startTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    @Override
    public String getModuleName() {
        return "MLKitDownload";
    }

    @Override
    public String getModuleVersion() {
        return "";
    }

    @Override
    public String getModelApkVersion() {
        return "";
    }

    @Override
    public String getEventId() {
        return "";
    }

    /**
     * AnalyticsEventDataTransform of the bundle object type
     *
     * @return Bundle
     */
    @Override
    public Bundle getAppInfo() {
        // Stays "defaultValue" when the package cannot be found or when the manifest meta-data has
        // no entry under the model-download key.
        String metaBackEndVal = "defaultValue";
        try {
            ApplicationInfo appInfo = MLApplication.getInstance().getAppContext().getPackageManager()
                .getApplicationInfo(MLApplication.getInstance().getAppContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            metaBackEndVal = metaData.getString("com.huawei.hms.client.service.name:ml-computer-model-download",
                "defaultValue");
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e("AnalyticsEvent", "getMetadata PackageManager.NameNotFoundExp");
        }
        // The application's own bundle is extended with the meta-data value that was read under
        // the model-download key. That value is stored here under a different key, the vision
        // service one.
        Bundle bundle = MLApplication.getInstance().toBundle();
        bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision", metaBackEndVal);
        return bundle;
    }

    /**
     * AnalyticsEventDataTransform
     *
     * @return Linked hash maps
     */
    @Override
    public LinkedHashMap<String, String> getCustomizedData() {
        LinkedHashMap<String, String> customizedData = new LinkedHashMap<>();
        // Zero values are sent as empty strings, so an unset measure shows as blank. For example,
        // a cost of 0 ms is sent as "" while 15 ms becomes "15". The LinkedHashMap keeps the keys
        // in insertion order: startTime, endTime, costTime, result, resultDetail.
        customizedData.put("startTime", (this.startTime == 0) ? "" : String.valueOf(this.startTime));
        customizedData.put("endTime", (this.endTime == 0) ? "" : String.valueOf(this.endTime));
        customizedData.put("costTime", (this.costTime == 0) ? "" : String.valueOf(this.costTime));
        customizedData.put("result", this.result);
        customizedData.put("resultDetail", this.resultDetail);
        return customizedData;
    }

    @Override
    public String getExtension(String key) {
        return "";
    }

    @Override
    public String getApiName() {
        // Returns the download type that the reporter passed in, which serves as the event's API
        // name.
        return this.apiName;
    }
}
