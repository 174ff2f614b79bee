/*
 * Holds one user's details: category, display name, permission id, profile photo link, account
 * string and a me flag, as @Key fields on a GenericJson subclass. Unlike the other model classes
 * here it is not final, so it can be subclassed; the casts in clone and set to User still succeed
 * for a subclass instance.
 */
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.Key;

/**
 * 介绍：用户数据结构体
 */

public class User extends GenericJson {

    @Key
    private String category;

    @Key
    private String displayName;

    /**
     * Boxed Boolean, where null means the value was not set, so check it before unboxing the
     * result of getMe.
     */
    @Key
    private Boolean me;

    @Key
    private String permissionId;

    @Key
    private String profilePhotoLink;

    @Key
    private String userAccount;

    @Override
    public User clone() {
        return (User) super.clone();
    }

    public String getCategory() {
        return category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Boolean getMe() {
        return me;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public String getProfilePhotoLink() {
        return profilePhotoLink;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Only narrows the base return type; together with setters that return this, calls chain on
     * the same User object.
     */
    @Override
    public User set(String s, Object o) {
        return (User) super.set(s, o);
    }

    public User setCategory(String category) {
        this.category = category;
        return this;
    }

    public User setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public User setMe(Boolean me) {
        this.me = me;
        return this;
    }

    public User setPermissionId(String permissionId) {
        this.permissionId = permissionId;
        return this;
    }

    public User setProfilePhotoLink(String profilePhotoLink) {
        this.profilePhotoLink = profilePhotoLink;
        return this;
    }

    public User setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        return this;
    }

}
