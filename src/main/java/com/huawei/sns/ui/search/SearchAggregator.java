/*
 * Merges several UserSearchManager queries for one trimmed keyword into a single list. The
 * searchAll results come first. Recent results and general results follow, but only when the
 * keyword passes StringUtil2.isLetters. The type results are appended last.
 */
package com.huawei.sns.ui.search;

import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.search.UserSearchManager;
import com.huawei.sns.model.search.SNSSearchBean;

import java.util.ArrayList;

/**
 * SearchAggregator
 */
public class SearchAggregator {

    /**
     * searchAll
     *
     * @param token token
     * @param sort  sort
     * @param containExact return include exact
     * @return ArrayList
     */
    public ArrayList<SNSSearchBean> searchAll(String token, int sort, boolean containExact) {
        // A null token yields an empty list without running any query.
        if (token == null) {
            return new ArrayList<>();
        }
        // Leading and trailing whitespace is removed before every query, so " ab " is searched as
        // "ab".
        String keyword = token.trim();
        ArrayList<SNSSearchBean> results = UserSearchManager.getInstance()
                .searchAll(keyword, sort, containExact);
        ArrayList<SNSSearchBean> firstResults = null;
        ArrayList<SNSSearchBean> secondResults = null;
        if (StringUtil2.isLetters(keyword)) {
            firstResults = UserSearchManager.getInstance()
                    .searchRecent(keyword, sort, containExact);
            secondResults = UserSearchManager.getInstance()
                    .search(keyword, sort, containExact);
        }
        ArrayList<SNSSearchBean> typeResults = UserSearchManager.getInstance()
                .searchByType(keyword, sort, containExact);
        // The recent and general lists stay null when the letters check fails and are then
        // skipped; empty lists are skipped as well.
        if (firstResults != null && firstResults.size() > 0) {
            results.addAll(firstResults);
        }
        if (secondResults != null && secondResults.size() > 0) {
            results.addAll(secondResults);
        }
        // Type results are appended without a null or size check.
        results.addAll(typeResults);
        return results;
    }
}
