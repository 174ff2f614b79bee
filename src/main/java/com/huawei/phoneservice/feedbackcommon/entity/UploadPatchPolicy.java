/*
 * Gson-mapped server policy for splitting an upload into patches, holding the version, count and
 * per-patch size as strings.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class UploadPatchPolicy {
    // Patch版本
    @SerializedName("patchVer")
    private String patchVer;

    // Patch数目
    @SerializedName("patchNum")
    private String patchNum;

    // Patch单个大小
    @SerializedName("patchSize")
    private String patchSize;

    /**
     * Returned as a string, so callers parse it and deal with a null or non-numeric value
     * themselves.
     */
    public String getPatchNum() {
        return patchNum;
    }

    /**
     * Prints all three fields, including patchVer and patchSize, which have no getters.
     */
    @Override
    public String toString() {
        return "UploadPatchPolicyList{"
                + "patchVer='"
                + patchVer
                + '\''
                + ", patchNum='"
                + patchNum
                + '\''
                + ", patchSize='"
                + patchSize
                + '\''
                + '}';
    }
}
