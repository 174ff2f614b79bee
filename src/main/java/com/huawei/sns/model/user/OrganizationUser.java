/*
 * Adds a department string to User and parcels it after all User fields, so the Parcel constructor
 * must read it last. Equality needs User's equals, the same subclass and the same user id, and the
 * hash comes from the user id alone.
 */
package com.huawei.sns.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OrganizationUser extends User {
    public static final Parcelable.Creator<OrganizationUser> CREATOR = new Parcelable.Creator<OrganizationUser>() {

        @Override
        public OrganizationUser createFromParcel(Parcel parcel) {
            return new OrganizationUser(parcel);
        }

        @Override
        public OrganizationUser[] newArray(int size) {
            return new OrganizationUser[size];
        }
    };

    private String department;

    public OrganizationUser() {
        super();
    }

    protected OrganizationUser(Parcel parcel) {
        super(parcel);
        this.department = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDepartment() {
        return this.department;
    }

    /**
     * User's check and a matching user id must both hold. A plain User never equals an
     * OrganizationUser here, because the instanceof test fails.
     */
    @Override
    public boolean equals(Object other) {
        if(!super.equals(other)) {
            return false;
        }

        if(!(other instanceof OrganizationUser)) {
            return false;
        }

        if(((OrganizationUser)other).getUserId() == this.getUserId()) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(this.getUserId()).hashCode();
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * After User's copy, department is taken only from another OrganizationUser and is otherwise
     * kept. Source is copied only when it is 1, and the remark name only when it is non-empty, so
     * a null or empty value never overwrites an existing one.
     */
    @Override
    public void copyFrom(User user) {
        super.copyFrom(user);
        setUserId(user.getUserId());
        if (user instanceof OrganizationUser) {
            this.department = ((OrganizationUser) user).getDepartment();
        }
        if (user.getSource() == 1) {
            setSource(user.getSource());
        }
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            setRemarkName(user.getRemarkName());
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.department);
    }
}
