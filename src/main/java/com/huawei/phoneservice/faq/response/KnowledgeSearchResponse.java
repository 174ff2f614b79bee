/*
 * Models a paged knowledge search result decoded by Gson: return code and message, page size,
 * current and total page, total count, and the "rList" array of KnowledgeItem entries. All paging
 * numbers stay as JSON strings, so callers parse them before comparing, for example turning
 * totalCount "42" into 42. At the top level only the total count and result list have getters.
 * Each item exposes its id, title, top flag, description and URL.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KnowledgeSearchResponse {
    @SerializedName("returnCode")
    private String returnCode;
    @SerializedName("returnMessage")
    private String returnMessage;
    @SerializedName("pageSize")
    private String pageSize;
    @SerializedName("curPage")
    private String curPage;
    @SerializedName("totalPage")
    private String totalPage;
    @SerializedName("totalCount")
    private String totalCount;
    @SerializedName("rList")
    private List<KnowledgeItem> resultList;


    public String getTotalCount() {
        return totalCount;
    }

    public List<KnowledgeItem> getResultList() {
        return resultList;
    }


    public static class KnowledgeItem {
        @SerializedName("knowledgeId")
        private String knowledgeId;
        @SerializedName("knowledgeTitle")
        private String knowledgeTitle;
        @SerializedName("isTop")
        private String isTop;
        @SerializedName("score")
        private String score;
        @SerializedName("scorenumy")
        private String positiveScoreCount;
        @SerializedName("scorenumn")
        private String negativeScoreCount;
        @SerializedName("viewnum")
        private String viewCount;
        @SerializedName("description")
        private String description;
        @SerializedName("lastUpdateDate")
        private String lastUpdateDate;
        @SerializedName("url")
        private String url;
        @SerializedName("returnCode")
        private String returnCode;
        @SerializedName("returnMessage")
        private String returnMessage;

        /**
         * Returns the raw "isTop" string rather than a boolean, despite the is prefix, so callers
         * compare its text.
         */
        public String isTop() {
            return isTop;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }


        public String getKnowledgeTitle() {
            return knowledgeTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
