/*
 * Holds the server's answer to a contact-match request. MatchContactsRsp wraps a list of
 * ContactInfo entries, each describing one matched user. The response creates the wrapper in its
 * constructor, and the wrapper creates an empty list in its own, so getRespLog can read the size
 * with no null checks. ContactInfo exposes its fields only through getters. buildToUserNotify
 * copies part of those fields into a UserNotify.
 */
package com.huawei.sns.server.contact;

import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class MatchContactsResponse extends SNSResponseBean
{
    public static class ContactInfo extends JsonBean
    {
        private String phoneDigest_;
        private String imageURL_;
        private String imageURLDownload_;
        private int siteID_;
        private long userID_;
        private String nickName_;
        private int needVerify_;
        private int ageGroupFlag_;
        private String rCY_;
        private String phoneNumber;
        private String contactName;
        private String rawContactId;
        private String contactSortPinYin;

        /**
         *  构造notify信息
         *
         * @param notify notify信息
         */
        public void buildToUserNotify(UserNotify notify)
        {
            // Copies the user ID, avatar URLs, nickname, digest, RCY and site ID onto the given
            // notify, which must not be null. The phone number, contact name, raw contact ID,
            // pinyin sort key, needVerify and ageGroupFlag fields are not copied.
            notify.setUserId(userID_);
            notify.setImageUrl(imageURL_);
            notify.setImageDownloadUrl(imageURLDownload_);
            notify.setNickName(nickName_);
            notify.setPhoneDigest(phoneDigest_);
            // These values are fixed and ignore the contact data: status 0, not viewed, and add
            // state SYSTEM_RECOMMEND.
            notify.setStatus(0);
            notify.setViewed(false);
            notify.setAddState(UserNotify.UserNotifyType.SYSTEM_RECOMMEND);
            notify.setNationCode(rCY_);
            notify.setSiteId(siteID_);
            // The time is the current epoch milliseconds written as a plain decimal string, not a
            // formatted date.
            notify.setDateTime(String.valueOf(System.currentTimeMillis()));
        }

        public int getAgeGroupFlag()
        {
            return ageGroupFlag_;
        }

        public String getContactName()
        {
            return contactName;
        }

        public String getContactSortPinYin()
        {
            return contactSortPinYin;
        }

        public String getImageURL()
        {
            return imageURL_;
        }

        public String getImageURLDownload()
        {
            return imageURLDownload_;
        }

        public int getNeedVerify()
        {
            return needVerify_;
        }

        public String getNickName()
        {
            return nickName_;
        }

        public String getPhoneDigest()
        {
            return phoneDigest_;
        }

        public String getPhoneNumber()
        {
            return phoneNumber;
        }

        public String getRawContactId()
        {
            return rawContactId;
        }

        public int getSiteID()
        {
            return siteID_;
        }

        public long getUserID()
        {
            return userID_;
        }

        public String getrCY()
        {
            return rCY_;
        }
    }

    public static class MatchContactsRsp extends JsonBean
    {
        private List<ContactInfo> contactInfoList_;

        public MatchContactsRsp()
        {
            // Starting with an empty list lets callers and getRespLog call size() without a null
            // check.
            this.contactInfoList_ = new ArrayList<ContactInfo>();
        }

        public List<ContactInfo> getContactInfoList()
        {
            return contactInfoList_;
        }
    }

    private MatchContactsRsp MatchContactsRsp_;

    public MatchContactsResponse()
    {
        super();
        // Creating the wrapper here means getMatchContactsRsp never returns null on a freshly
        // built response.
        MatchContactsRsp_ = new MatchContactsRsp();
    }

    public MatchContactsRsp getMatchContactsRsp()
    {
        return this.MatchContactsRsp_;
    }

    @Override
    public String getRespLog()
    {
        StringBuilder logStr = new StringBuilder();
        logStr.append("MatchContactsResponse, size: ");
        // Chains two getters and relies on both the wrapper and its list being non-null.
        logStr.append(MatchContactsRsp_.getContactInfoList().size());
        return logStr.toString();
    }
}
