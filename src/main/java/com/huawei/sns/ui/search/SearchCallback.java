package com.huawei.sns.ui.search;

/**
 * Search methods
 */
public interface SearchCallback {
    /**
     * Search method to run in background
     *
     * @return search result
     */
    Object searchInBackground();

    /**
     * Search result callback
     *
     * @param result result
     */
    void onSearchResult(Object result);
}
