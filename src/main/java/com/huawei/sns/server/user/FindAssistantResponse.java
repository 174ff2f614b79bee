/*
 * Reply to an assistant search, built on AssistResponseBean. It holds the list of matching
 * assistants, a total count and the inherited errcode_, each with a getter and setter.
 * getAccountList and getFindAssistantInfo return the same list object. AssistantInfo describes one
 * assistant: id, head picture link, name, introduction and a follow value.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

import java.util.ArrayList;

public class FindAssistantResponse extends AssistResponseBean
{
    
    /**
     * Starts as an empty list, so both list getters return a list unless setAccountList was passed
     * null.
     */
    private ArrayList<AssistantInfo> account_list_ = new ArrayList<AssistantInfo>();
    
    /**
     * Set only through setTotalNum; nothing here ties it to the list size, so it can differ from
     * account_list_.size().
     */
    private int total_num_;
    
    public ArrayList<AssistantInfo> getAccountList()
    {
        return account_list_;
    }
    
    /**
     * errcode_ is declared in AssistResponseBean; this getter and setErrcode expose it on this
     * type.
     */
    public int getErrcode()
    {
        return errcode_;
    }
    
    /**
     * Returns the same list instance as getAccountList, so a change made through either is seen by
     * both.
     */
    public ArrayList<AssistantInfo> getFindAssistantInfo()
    {
        return account_list_;
    }
    
    @Override
    public String getRespLog()
    {
        // The log label reads FindUserResponse v: and carries no field values, not even the count
        // or error code.
        StringBuilder sb = new StringBuilder("FindUserResponse v:");
        return sb.toString();
    }
    
    public int getTotalNum()
    {
        return total_num_;
    }
    
    public void setAccountList(ArrayList<AssistantInfo> account_list)
    {
        // Stores the caller's list itself, so later changes by the caller show through both list
        // getters.
        this.account_list_ = account_list;
    }
    
    public void setErrcode(int errcode)
    {
        this.errcode_ = errcode;
    }
    
    public void setTotalNum(int total_num)
    {
        this.total_num_ = total_num;
    }
    
    /**
     * Plain holder for one assistant's fields; the int follow value defaults to 0 and the strings
     * to null.
     */
    public static class AssistantInfo extends JsonBean
    {
        private long id_;
        
        private String head_pic_;
        
        private String name_;
        
        private String introduction_;
        
        private int follow_;
        
        public int getFollow()
        {
            return follow_;
        }
        
        public String getHeadPic()
        {
            return head_pic_;
        }
        
        public long getId()
        {
            return id_;
        }
        
        public String getIntroduction()
        {
            return introduction_;
        }
        
        public String getName()
        {
            return name_;
        }
        
        public void setFollow(int follow)
        {
            this.follow_ = follow;
        }
        
        public void setHeadPic(String headPic)
        {
            this.head_pic_ = headPic;
        }
        
        public void setId(long id)
        {
            this.id_ = id;
        }
        
        public void setIntroduction(String introduction)
        {
            this.introduction_ = introduction;
        }
        
        public void setName(String name)
        {
            this.name_ = name;
        }
        
    }
    
}
