package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

import java.util.List;

public class CategoryListResponse {
    /**
     * Bound under the generic alias list. getCategories returns this list itself, so caller edits
     * change the response.
     */
    @MemberAlias("list")
    private List<CategoryItem> categories;

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public static class CategoryItem {
        @MemberAlias("id")
        private String id;
        @MemberAlias("title")
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
