/*
 * Holds just two strings, a category and a startCursor, with getters, setters that return this,
 * and clone and set narrowed to StartCursor.
 */
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.Key;

/**
 * 介绍：跳转游标数据结构体
 */

public final class StartCursor extends GenericJson {

    @Key
    private String category;

    @Key
    private String startCursor;

    @Override
    public StartCursor clone() {
        return (StartCursor) super.clone();
    }

    public String getCategory() {
        return category;
    }

    public String getStartCursor() {
        return startCursor;
    }

    /**
     * Forwards to the base set and casts the result, which keeps a chain typed as StartCursor.
     */
    @Override
    public StartCursor set(String s, Object o) {
        return (StartCursor) super.set(s, o);
    }

    public StartCursor setCategory(String category) {
        this.category = category;
        return this;
    }

    public StartCursor setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
    }
}
