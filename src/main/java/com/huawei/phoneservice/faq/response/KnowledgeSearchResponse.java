package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

import java.util.List;

/**
 * Paging values pageSize, curPage, totalPage and totalCount are kept as strings. getTotalCount
 * returns null when nothing was bound.
 */
public class KnowledgeSearchResponse {
    @MemberAlias("returnCode")
    private String returnCode;
    @MemberAlias("returnMessage")
    private String returnMessage;
    @MemberAlias("pageSize")
    private String pageSize;
    @MemberAlias("curPage")
    private String curPage;
    @MemberAlias("totalPage")
    private String totalPage;
    @MemberAlias("totalCount")
    private String totalCount;
    /**
     * The alias rList differs from the field name resultList.
     */
    @MemberAlias("rList")
    private List<KnowledgeItem> resultList;


    public String getTotalCount() {
        return totalCount;
    }

    public List<KnowledgeItem> getResultList() {
        return resultList;
    }


    public static class KnowledgeItem {
        @MemberAlias("knowledgeId")
        private String knowledgeId;
        @MemberAlias("knowledgeTitle")
        private String knowledgeTitle;
        @MemberAlias("isTop")
        private String isTop;
        @MemberAlias("score")
        private String score;
        /**
         * These counts are strings bound under the aliases scorenumy, scorenumn and viewnum. Any
         * numeric use needs parsing by the caller.
         */
        @MemberAlias("scorenumy")
        private String positiveScoreCount;
        @MemberAlias("scorenumn")
        private String negativeScoreCount;
        @MemberAlias("viewnum")
        private String viewCount;
        @MemberAlias("description")
        private String description;
        @MemberAlias("lastUpdateDate")
        private String lastUpdateDate;
        @MemberAlias("url")
        private String url;
        @MemberAlias("returnCode")
        private String returnCode;
        @MemberAlias("returnMessage")
        private String returnMessage;

        /**
         * Returns the raw string, not a boolean, despite the is prefix.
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
