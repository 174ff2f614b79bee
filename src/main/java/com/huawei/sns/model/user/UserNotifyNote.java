/*
 * Carries one notification entry (type, time, title, content, count, status and an extra string)
 * as a card bean that can be parceled between Android components. The private Parcel constructor
 * and writeToParcel must keep the same field order and types. equals and hashCode compare all
 * seven fields together.
 */
package com.huawei.sns.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.ui.common.FunctionBaseCardBean;

import java.util.Objects;

public class UserNotifyNote extends FunctionBaseCardBean implements Parcelable {
    
    /**
     * The Parcel constructor is private, so this creator is the only way code outside the class
     * can unparcel a note.
     */
    public static final Creator<UserNotifyNote> CREATOR = new Creator<UserNotifyNote>() {
        @Override
        public UserNotifyNote createFromParcel(Parcel in) {
            return new UserNotifyNote(in);
        }
        
        @Override
        public UserNotifyNote[] newArray(int size) {
            return new UserNotifyNote[size];
        }
    };
    
    private int type;
    
    private long time;
    
    private String title5;
    
    private String content;
    
    private int count;
    
    private int status;
    
    /**
     * No accessor reads or sets this field. It gets a value only from a parcel, yet still takes
     * part in equals, hashCode and writeToParcel.
     */
    private String extra;
    
    public UserNotifyNote() {
        
    }
    
    /**
     * Reads an int, a long, two strings, two ints and a string, in the same order writeToParcel
     * writes them. A mismatch shifts every field after it.
     */
    private UserNotifyNote(Parcel in) {
        type = in.readInt();
        time = in.readLong();
        title5 = in.readString();
        content = in.readString();
        count = in.readInt();
        status = in.readInt();
        extra = in.readString();
    }
    
    public String getContent() {
        return content;
    }
    
    public String getTitle5() {
        return title5;
    }
    
    public int getCount() {
        return count;
    }
    
    public int getStatus() {
        return status;
    }
    
    public long getTime() {
        return time;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setTitle5(String title5) {
        this.title5 = title5;
    }
    
    public void setTime(long time) {
        this.time = time;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares against the exact class, so a subclass instance never equals a UserNotifyNote.
        // Objects.equals below also handles null strings.
        if ((obj == null) || (obj.getClass() != UserNotifyNote.class)) {
            return false;
        }
        
        final UserNotifyNote item = (UserNotifyNote) obj;
        return (this.type == item.type) && (this.time == item.time)
                && (this.count == item.count) && (this.status == item.status)
                && Objects.equals(title5, item.title5)
                && Objects.equals(content, item.content)
                && Objects.equals(extra, item.extra);
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    @Override
    public int hashCode() {
        // Covers the same seven fields as equals, so equal notes always hash the same.
        return Objects.hash(type, time, title5, content, count, extra, status);
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getType() {
        return type;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(time);
        dest.writeString(title5);
        dest.writeString(content);
        dest.writeInt(count);
        dest.writeInt(status);
        dest.writeString(extra);
    }
}
