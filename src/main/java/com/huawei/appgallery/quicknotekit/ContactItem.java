/*
 * Mutable holder with one getter and one setter per field. Setters store values as given, with no
 * checks or conversion, and getters return them unchanged. The strings, the department list and
 * the icon are null until set, and memberUserId and siteId are 0 until set. Nothing here links the
 * fields, so an instance can hold any mix of set and unset values.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A member of the organisation as the contacts pages show it: ids, names, contact details, the
 * departments the member belongs to and the avatar.
 */
public class ContactItem {
    /**
     * Numeric user id, separate from the string ids below; 0 until setMemberUserId is called.
     */
    private long memberUserId;

    private String email;

    private String firstName;

    private String lastName;

    private String organizationId;

    private String phone;

    /**
     * A second email field held apart from email; the two are never compared or merged here.
     */
    private String organDomainEmail;

    private String staffCode;

    /**
     * Plain int, 0 until set.
     */
    private int siteId;

    private List<DepartmentInfo> departmentList;

    private Drawable icon;

    public long getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(long memberUserId) {
        this.memberUserId = memberUserId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrganDomainEmail() {
        return organDomainEmail;
    }

    public void setOrganDomainEmail(String organDomainEmail) {
        this.organDomainEmail = organDomainEmail;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public List<DepartmentInfo> getDepartmentList() {
        return departmentList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getDepartmentList.
     */
    public void setDepartmentList(List<DepartmentInfo> departmentList) {
        this.departmentList = departmentList;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * The Drawable is held by reference; null is accepted, and getIcon then returns null.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
