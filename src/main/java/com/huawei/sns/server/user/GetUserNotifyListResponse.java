/*
 * Reply for the user's friend-add notification list. GetFrdNotifyListRsp carries a list of
 * UserAddNotify entries, a has-more value and a last update time. Each UserAddNotify describes one
 * friend request: the friend's uid, nickname, avatar links, which side was notified, the friend's
 * and own Origin records, a phone digest, an account type, a delete flag and a list of UserAddNote
 * messages. Lists and most strings start empty, but the outer wrapper and several UserAddNotify
 * fields (nickname, image links, origins, phone digest) start null.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetUserNotifyListResponse extends SNSResponseBean
{
    
    /**
     * Has no initializer, so getGetFrdNotifyListRsp returns null until a value is assigned, and
     * getRespLog checks for that case.
     */
    private GetFrdNotifyListRsp GetFrdNotifyListRsp_;
    
    public GetFrdNotifyListRsp getGetFrdNotifyListRsp()
    {
        return GetFrdNotifyListRsp_;
    }
    
    @Override
    public String getRespLog()
    {
        StringBuilder sb = new StringBuilder();
        
        // With no list reply the log text is an empty string rather than a label.
        if (GetFrdNotifyListRsp_ == null)
        {
            return sb.toString();
        }
        // Reads the list size and raw hasMore_ directly; with 3 entries and hasMore_ 1 this gives
        // GetUserNotifyListResponse size:3, hasMore:1.
        sb.append("GetUserNotifyListResponse").append(" size:")
                .append(GetFrdNotifyListRsp_.getFrdAddNotifyList().size()).append(", hasMore:")
                .append(GetFrdNotifyListRsp_.hasMore_);
        return sb.toString();
    }
    
    public static class GetFrdNotifyListRsp extends JsonBean
    {
        
        /**
         * Starts as an empty list, which lets the size() call in getRespLog run when no entries
         * were added.
         */
        private List<UserAddNotify> frdAddNotifyList_ = new ArrayList<GetUserNotifyListResponse.UserAddNotify>();
        
        /**
         * Defaults to -1 so an unset value stands apart from 0.
         */
        private int hasMore_ = -1;
        
        /**
         * Starts as an empty string, not null.
         */
        private String lastUpdateTime_ = "";
        
        public List<UserAddNotify> getFrdAddNotifyList()
        {
            return frdAddNotifyList_;
        }
        
        public int getHasMore()
        {
            return hasMore_;
        }
        
        /**
		 * 返回lastUpdateTime.
		@return lastUpdateTime
		*/
        public String getLastUpdateTime()
        {
            return lastUpdateTime_;
        }
        
    }
    
    /**
     * One note attached to a friend request: a type defaulting to -1 and send time, note text and
     * package strings all defaulting to empty strings, with getters only.
     */
    public static class UserAddNote extends JsonBean
    {
        private int type_ = -1;
        
        private String sendTime_ = "";
        
        private String note_ = "";
        
        private String pkg_ = "";
        
        /**
		 * 返回note.
		@return note
		*/
        public String getNote()
        {
            return note_;
        }
        
        public String getPkg()
        {
            return pkg_;
        }
        
        /**
		 * 返回sendTime.
		@return sendTime
		*/
        public String getSendTime()
        {
            return sendTime_;
        }
        
        /**
		 * 返回type.
		@return type
		*/
        public int getType()
        {
            return type_;
        }
        
    }
    
    public static class UserAddNotify extends JsonBean
    {
        
        private long frdUID_;
        
        private String frdNickName_;
        
        private String frdImageURL_;
        
        private String frdImageURLDownload_;
        
        private int notifiedSide_;
        
        /**
         * The friend's origin; getNationCode and getSiteID read through it and fall back when it
         * is null.
         */
        private Origin frdOrigin_;
        
        /**
         * Own origin, returned by getMyOrigin; the derived getters do not read it.
         */
        private Origin myOrigin_;
        
        /**
         * Starts as an empty list, not null, and has no setter.
         */
        private List<UserAddNote> frdAddNotes_ = new ArrayList<UserAddNote>();
        
        private String frdPhoneDigest_;
        
        /**
         * Defaults to -1 while deleteBySelf_ defaults to 0; both can be changed through their
         * setters.
         */
        private int acctType_ = -1;
        
        private int deleteBySelf_ = 0;
        
        /**
		 * @return Returns the acctType.
		*/
        public int getAcctType()
        {
            return acctType_;
        }
        
        /**
		 * 返回deleteBySelf.
		@return deleteBySelf
		*/
        public int getDeleteBySelf()
        {
            return deleteBySelf_;
        }
        
        /**
		 * 返回frdAddNotes.
		@return frdAddNotes
		*/
        public List<UserAddNote> getFrdAddNotes()
        {
            return frdAddNotes_;
        }
        
        public String getFrdImageURL()
        {
            return frdImageURL_;
        }
        
        public String getFrdImageURLDownload()
        {
            return frdImageURLDownload_;
        }
        
        /**
		 * 返回frdNick.
		@return frdNick
		*/
        public String getFrdNickName()
        {
            return frdNickName_;
        }
        
        /**
		 * 返回frdOrigin.
		@return frdOrigin
		*/
        public Origin getFrdOrigin()
        {
            return frdOrigin_;
        }
        
        /**
		 * @return Returns the frdPhoneDigest.
		*/
        public String getFrdPhoneDigest()
        {
            return frdPhoneDigest_;
        }
        
        /**
		 * 返回frdUID.
		@return frdUID
		*/
        public long getFrdUID()
        {
            return frdUID_;
        }
        
        /**
		 * 返回myOrigin.
		@return myOrigin
		*/
        public Origin getMyOrigin()
        {
            return myOrigin_;
        }
        
        /**
		 * 返回nationCode.
		@return nationCode
		*/
        public String getNationCode()
        {
            // With no friend origin the nation code reads as the empty string; otherwise it is
            // whatever the Origin holds.
            if (frdOrigin_ == null)
            {
                return "";
            }
            return frdOrigin_.getNationCode();
        }
        
        public int getNotifiedSide()
        {
            return notifiedSide_;
        }
        
        /**
		 * 返回siteID.
		@return siteID
		*/
        public int getSiteID()
        {
            // With no friend origin the site id reads as 0, so a missing origin and a stored site
            // id of 0 look the same to callers.
            if (frdOrigin_ == null)
            {
                return 0;
            }
            return frdOrigin_.getSiteID();
        }
        
        public void setAcctType(int acctType)
        {
            this.acctType_ = acctType;
        }
        
        public void setDeleteBySelf(int deleteBySelf)
        {
            this.deleteBySelf_ = deleteBySelf;
        }
        
        public void setFrdOrigin(Origin frdOrigin)
        {
            // Replacing frdOrigin_ changes what getNationCode and getSiteID return.
            this.frdOrigin_ = frdOrigin;
        }
        
        public void setMyOrigin(Origin myOrigin)
        {
            // Setting myOrigin_ changes only getMyOrigin; neither derived getter reads it.
            this.myOrigin_ = myOrigin;
        }
        
    }
    
}
