package com.huawei.sns.server.user;

import com.huawei.sns.server.SNSRequestBean;

/**
 * The fields every add-friend request sends: the note shown to the invited user, the remark
 * name the sender gives the friend, and where each side found the other.
 */
public abstract class AddFriendRequest extends SNSRequestBean {
    private String verifyNote_;

    private String remarkName_;

    private Origin myOrigin_;

    private Origin frdOrigin_;

    public String getVerifyNote() {
        return verifyNote_;
    }

    public void setVerifyNote(String verifyNote) {
        this.verifyNote_ = verifyNote;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName_ = remarkName;
    }

    public void setMyOrigin(Origin myOrigin) {
        this.myOrigin_ = myOrigin;
    }

    public void setFrdOrigin(Origin frdOrigin) {
        this.frdOrigin_ = frdOrigin;
    }
}
