/*
 * Holds one permission listing: a category string, a nextCursor string and a list of Permission
 * objects, each a @Key field on a GenericJson subclass. Each setter stores its value and returns
 * this so calls chain, and clone and set narrow the base return type to PermissionList.
 */
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.Key;

import java.util.List;

/**
 * 介绍：权限数据结构体
 */

public final class PermissionList extends GenericJson {

    @Key
    private String category;

    @Key
    private String nextCursor;

    @Key
    private List<Permission> permissions;

    @Override
    public PermissionList clone() {
        return (PermissionList) super.clone();
    }

    public String getCategory() {
        return category;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    @Override
    public PermissionList set(String s, Object o) {
        return (PermissionList) super.set(s, o);
    }

    public PermissionList setCategory(String category) {
        this.category = category;
        return this;
    }

    public PermissionList setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show through getPermissions.
     */
    public PermissionList setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
        return this;
    }
}
