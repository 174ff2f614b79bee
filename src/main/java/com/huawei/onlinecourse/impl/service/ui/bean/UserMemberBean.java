/*
 * Mutable holder for one user entry: display strings, a numeric user ID and a checked flag. Every
 * field is read and written through plain accessors, with no checks and no derived values.
 */
package com.huawei.onlinecourse.impl.service.ui.bean;

public class UserMemberBean {

    private String firstLetter;

    private String imageUrl;

    private String pinYin;

    private String userName;

    private long userID;

    private String nickName;

    /**
     * Only setChecked changes this, since neither constructor sets it.
     */
    private boolean isChecked;

    /**
     * Leaves every field at its Java default: null strings, a userID of 0 and isChecked false.
     */
    public UserMemberBean() {
    }

    /**
     * nickName and isChecked are not set here, so they stay null and false until setNickName or
     * setChecked is called.
     */
    public UserMemberBean(String firstLetter, String imageUrl, String pinYin, String userName, long userID) {
        this.firstLetter = firstLetter;
        this.imageUrl = imageUrl;
        this.pinYin = pinYin;
        this.userName = userName;
        this.userID = userID;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
