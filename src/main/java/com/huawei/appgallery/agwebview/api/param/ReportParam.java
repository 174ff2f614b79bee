/*
 * Plain holder for the string fields of a report about a business item, topic, vote or user. It
 * has one getter and setter per field, each field starts as null, and the setters accept any value
 * without checks.
 */
package com.huawei.appgallery.agwebview.api.param;

public class ReportParam {
    /**
     * Fixed text "1"; this class never compares it with isCrossOrigin, so callers decide how to
     * use it.
     */
    public static final String CROSS_ORIGIN = "1";
    private String businessId;
    private String businessType;
    /**
     * Kept as a string, not a boolean, so any text may be stored.
     */
    private String isCrossOrigin;
    private String topicId;
    private String userId;
    private String voteId;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getIsCrossOrigin() {
        return isCrossOrigin;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setIsCrossOrigin(String isCrossOrigin) {
        this.isCrossOrigin = isCrossOrigin;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
