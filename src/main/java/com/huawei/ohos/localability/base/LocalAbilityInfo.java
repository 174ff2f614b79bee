/*
 * Holds a named ability record (name, tag set, state, location detail, extra text) and carries it
 * across an Android Parcel. The Parcel constructor and writeToParcel share one layout of strings
 * and int markers, so a change to either side must be made to both. equals and hashCode both use
 * name, extra, detail and tags, and leave state out.
 */
package com.huawei.ohos.localability.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class LocalAbilityInfo implements Parcelable {
    public static final Creator<LocalAbilityInfo> CREATOR = new Creator<LocalAbilityInfo>() {
        @Override
        public LocalAbilityInfo createFromParcel(Parcel parcelIn) {
            return new LocalAbilityInfo(parcelIn);
        }

        @Override
        public LocalAbilityInfo[] newArray(int size) {
            // A negative size yields null rather than an array.
            return size >= 0 ? new LocalAbilityInfo[size] : null;
        }
    };

    public String name;
    public Set<String> tags;
    public int state;
    public LocationDetail detail;
    public String extra;

    public LocalAbilityInfo() {
        state = 0;
    }

    /**
     * Read order is name, one skipped int, tags, state, detail, one skipped int, extra, one
     * skipped int. It must stay in step with writeToParcel.
     */
    public LocalAbilityInfo(Parcel parcelIn) {
        this.name = parcelIn.readString();
        parcelIn.readInt();
        this.tags = null;
        if (parcelIn.readInt() == 1) {
            String[] strArr;
            int readInt2 = parcelIn.readInt();
            // A count below 0 or above 512000 gives an empty set and reads no strings; duplicates
            // collapse, so a, b, a yields {a, b}.
            if (readInt2 < 0 || readInt2 > 512000) {
                strArr = new String[0];
            } else {
                strArr = new String[readInt2];
                for (int i = 0; i < readInt2; i++) {
                    strArr[i] = parcelIn.readString();
                }
            }
            this.tags = new HashSet<>(Arrays.asList(strArr));
        }
        this.state = parcelIn.readInt();
        this.detail = null;
        // Detail is built only when this flag is 1 and the next int is nonzero; any other pair
        // leaves it null.
        if (parcelIn.readInt() == 1) {
            int readInt3 = parcelIn.readInt();
            if (readInt3 != 0) {
                this.detail = LocationDetail.CREATOR.createFromParcel(parcelIn);
            }
        }
        parcelIn.readInt();
        this.extra = parcelIn.readString();
        parcelIn.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Fills the slot the constructor skips; the next -1 lands in the tags flag, so a reader
        // leaves tags null.
        dest.writeInt(-1);
        dest.writeInt(-1);
        dest.writeInt(this.state);
        if (this.detail == null) {
            dest.writeInt(-1);
        } else {
            // Writing 1 twice passes the constructor's flag and nonzero checks before the three
            // detail strings.
            dest.writeInt(1);
            dest.writeInt(1);
            dest.writeString(this.detail.primary);
            dest.writeString(this.detail.secondary);
            dest.writeString(this.detail.tertiary);
        }
        dest.writeInt(-1);
        dest.writeString(this.extra);
        dest.writeInt(-1);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LocalAbilityInfo)) {
            return false;
        }
        LocalAbilityInfo abilityInfo = (LocalAbilityInfo) other;
        // state is not compared, so records that differ only in state are equal.
        if (Objects.equals(this.name, abilityInfo.name) && Objects.equals(this.extra, abilityInfo.extra) && Objects.equals(this.detail, abilityInfo.detail) && Objects.equals(this.tags, abilityInfo.tags)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the four fields equals compares, counting null as 0; a record with
        // only name "a" hashes to 97.
        int result = 0;
        if (this.name != null) {
            result = 0 + this.name.hashCode();
        }
        if (this.detail != null) {
            result += this.detail.hashCode();
        }
        if (this.tags != null) {
            result += this.tags.hashCode();
        }
        if (this.extra != null) {
            return result + this.extra.hashCode();
        }
        return result;
    }
}
