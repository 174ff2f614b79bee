/*
 * Holds one batch of replies: a category, a nextCursor string and a list of Reply objects, with
 * chaining setters and with clone and set narrowed to ReplyList.
 */
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.Key;

import java.util.List;

/**
 * 介绍：回复list数据结构体
 */

public final class ReplyList extends GenericJson {

    @Key
    private String category;

    @Key
    private String nextCursor;

    @Key
    private List<Reply> replies;

    @Override
    public ReplyList clone() {
        return (ReplyList) super.clone();
    }

    public String getCategory() {
        return category;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    @Override
    public ReplyList set(String s, Object o) {
        return (ReplyList) super.set(s, o);
    }

    public ReplyList setCategory(String category) {
        this.category = category;
        return this;
    }

    public ReplyList setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }

    /**
     * Stores the caller's list reference without copying it; getReplies returns that same list, or
     * null when no list has been set.
     */
    public ReplyList setReplies(List<Reply> replies) {
        this.replies = replies;
        return this;
    }

}
