/*
 * Holds one reply: its creator, created and edited times, plain and HTML description text, an id,
 * an operate string and a deleted flag, all @Key fields on a GenericJson subclass. Setters store a
 * value and return this for chaining, and clone and set are overridden only to return Reply
 * instead of the base type.
 */
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.base.util.Key;

/**
 * 介绍：回复数据结构体
 */

public final class Reply extends GenericJson {

    @Key
    private String category;

    @Key
    private DateTime createdTime;

    @Key
    private User creator;

    /**
     * Boxed Boolean, so it stays null when no value was set; unboxing the result of getDeleted
     * into a boolean then throws NullPointerException.
     */
    @Key
    private Boolean deleted;

    @Key
    private String description;

    @Key
    private DateTime editedTime;

    @Key
    private String htmlDescription;

    @Key
    private String id;

    @Key
    private String operate;

    /**
     * The cast assumes super.clone() returns an object of this class; any other runtime type
     * raises ClassCastException here.
     */
    @Override
    public Reply clone() {
        return (Reply) super.clone();
    }

    public String getCategory() {
        return category;
    }

    public DateTime getCreatedTime() {
        return createdTime;
    }

    public User getCreator() {
        return creator;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getDescription() {
        return description;
    }

    public DateTime getEditedTime() {
        return editedTime;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public String getId() {
        return id;
    }

    public String getOperate() {
        return operate;
    }

    /**
     * Forwards any key and value to the base class and only narrows the return type, so a chain
     * such as new Reply().set(k, v).setId(id) still compiles.
     */
    @Override
    public Reply set(String s, Object o) {
        return (Reply) super.set(s, o);
    }

    public Reply setCategory(String category) {
        this.category = category;
        return this;
    }

    public Reply setCreatedTime(DateTime createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    public Reply setCreator(User creator) {
        this.creator = creator;
        return this;
    }

    public Reply setDeleted(Boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public Reply setDescription(String description) {
        this.description = description;
        return this;
    }

    public Reply setEditedTime(DateTime editedTime) {
        this.editedTime = editedTime;
        return this;
    }

    public Reply setHtmlDescription(String htmlDescription) {
        this.htmlDescription = htmlDescription;
        return this;
    }

    public Reply setId(String id) {
        this.id = id;
        return this;
    }

    public Reply setOperate(String operate) {
        this.operate = operate;
        return this;
    }
}
