/*
 * Carries one member's match inside a search result and moves it between components as a Parcel.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two
 * must always change together. The combined setters fill related fields in a single call.
 */
package com.huawei.sns.model.search;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberSearchBean implements Parcelable {
    /**
     * Rebuilds beans through the Parcel constructor; newArray returns an array of nulls for the
     * framework to fill.
     */
    public static final Parcelable.Creator<MemberSearchBean> CREATOR = new Parcelable.Creator<MemberSearchBean>() {

        @Override
        public MemberSearchBean createFromParcel(Parcel parcel) {
            return new MemberSearchBean(parcel);
        }

        @Override
        public MemberSearchBean[] newArray(int size) {
            return new MemberSearchBean[size];
        }
    };
    private String extra;
    private int matchCount;
    private int matchType;
    private String name;
    private String phone;
    private int rank;
    private int score;
    private String userId;

    public MemberSearchBean() {
        super();
    }

    /**
     * Reads userId, name, phone, matchType, matchCount, score, extra and rank in that order.
     * Adding, dropping or reordering a read here without the same change in writeToParcel shifts
     * every later field, and those fields read back wrong values.
     */
    public MemberSearchBean(Parcel parcel) {
        super();
        this.userId = parcel.readString();
        this.name = parcel.readString();
        this.phone = parcel.readString();
        this.matchType = parcel.readInt();
        this.matchCount = parcel.readInt();
        this.score = parcel.readInt();
        this.extra = parcel.readString();
        this.rank = parcel.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getMatchCount() {
        return this.matchCount;
    }

    public int getMatchType() {
        return this.matchType;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getRank() {
        return this.rank;
    }

    public int getScore() {
        return this.score;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setMatchTypeAndCount(int matchType, int matchCount) {
        this.matchType = matchType;
        this.matchCount = matchCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAndScore(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdPhoneRank(String userId, String phone, int rank) {
        this.userId = userId;
        this.phone = phone;
        this.rank = rank;
    }

    /**
     * Field order must mirror the Parcel constructor. String fields may be null, and Parcel writes
     * and reads a null string back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userId);
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeInt(this.matchType);
        parcel.writeInt(this.matchCount);
        parcel.writeInt(this.score);
        parcel.writeString(this.extra);
        parcel.writeInt(this.rank);
    }
}
