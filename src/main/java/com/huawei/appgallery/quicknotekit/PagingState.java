/*
 * Plain holder for paging progress and the page items. Most fields are package-private and set by
 * other classes in this package; only four are exposed through getters.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging State
 */
public class PagingState {

    /** Current item **/
    PagingItem currentItem;

    /** Collect page items. **/
    final List<PagingItem> items = new ArrayList<PagingItem>();

    int totalCount;

    int loadedCount;

    int startIndex;

    int endIndex;

    /**
     * Stays null until some caller assigns an index array.
     */
    int[] itemIndexes = null;

    /** Current page index **/
    int currentPage = 0;

    /** Page count **/
    int pageCount = 0;

    int pageSize;

    boolean hasMore;

    int retryCount;

    int maxCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
