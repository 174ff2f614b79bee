/*
 * Parses a region result JSON string into a region id and an index that the client keeps. Status,
 * result code and result message are read as well and handed to their setters.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region id info for client to process and cache.
 */
public class RegionResultModel {
    /**
     * Region id value.
     */
    private String regionId;

    /**
     * Region index value.
     */
    private int index;

    /**
     * Unique constructor for regionresult model
     *
     * @param json the region result json
     */
    public RegionResultModel(String json) {
        try {
            // Every field is read with an opt call, so a missing key yields an empty string or 0
            // rather than an exception, and only text that is not a valid JSON object reaches the
            // catch.
            JSONObject jsonObject = new JSONObject(json);
            this.setRegionId(jsonObject.optString("regionID"));
            this.setIndex(jsonObject.optInt("index"));
            this.setResultCode(jsonObject.optInt("resultCode"));
            this.setResultMsg(jsonObject.optString("resultMsg"));
            this.setStatus(jsonObject.optInt("status"));
        } catch (JSONException jsonException) {
            // The constructor still returns after a parse failure, leaving regionId null and index
            // 0. Valid JSON that lacks regionID gives an empty string instead, which lets callers
            // tell the two cases apart.
            LogX.error("RegionResultModel", "Catched RegionResultModel JSONException");
            LogX.traceFormat("RegionResultModel", "Catched RegionResultModel JSONException, %s",
                jsonException.getMessage());
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setStatus(int optInt) {
    }

    public void setResultCode(int optInt) {
    }

    public void setResultMsg(String optString) {
    }

    public String getRegionId() {
        return regionId;
    }
}
