/*
 * A live-cast user entry that also carries the letter used to group it by name; each new entry
 * starts with its mic and camera flags set true.
 */
package com.huawei.onlinecourse.impl.liveservice.view.member;

import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

public class StudentGroupMember extends LiveCastUserInfo {
    private static final long serialVersionUID = -5912692780751617701L;
    //用于对名字进行分组
    private String firstLetter;

    public StudentGroupMember() {
        super();
        setMicState(true);
        setCameraState(true);
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
