/*
 * Gson decodes the "list" array into CategoryItem objects, each holding an id and title string
 * that the getters return unchanged.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListResponse {
    /**
     * Stays null, not empty, when the JSON has no "list" key.
     */
    @SerializedName("list")
    private List<CategoryItem> categories;

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public static class CategoryItem {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
