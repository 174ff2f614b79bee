/*
 * Describes one request that sends a list of contact phone digests to be matched. It goes out as
 * method "/matchContacts" in module "IBatch", and createResponse pairs it with
 * MatchContactsResponse. Two Contact entries are equal when their phoneDigest_ values are equal,
 * so they behave consistently as keys in hash-based collections. getLog reports only how many
 * contacts there are, never their digests.
 */
package com.huawei.sns.server.contact;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.List;
import java.util.Objects;

public class MatchContactsRequest extends SNSRequestBean
{
    public static final String APIMETHOD = "/matchContacts";

    public static class Contact extends JsonBean
    {
        public String phoneDigest_;

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            // Compares exact classes rather than using instanceof, so an instance of a Contact
            // subclass is never equal to a plain Contact.
            if (o == null || Contact.class != o.getClass())
            {
                return false;
            }
            Contact contact = (Contact) o;
            // Objects.equals treats two null digests as equal, so two contacts without a digest
            // match each other.
            return Objects.equals(phoneDigest_, contact.phoneDigest_);
        }

        @Override
        public int hashCode()
        {
            // Depends only on phoneDigest_, the same field equals uses, so equal contacts always
            // hash alike.
            return Objects.hash(phoneDigest_);
        }
    }

    public long userID;

    public List<Contact> contactList_;

    public String transID_;

    /**
     * 总包数
     */
    public int total_;

    /**
     * 当前索引号
     */
    public int current_;

    public int number_;

    public MatchContactsRequest()
    {
        super();
        this.method = MatchContactsRequest.APIMETHOD;
        this.module = "IBatch";
    }

    @Override
    public ResponseBean createResponse()
    {
        return new MatchContactsResponse();
    }

    @Override
    public String getLog()
    {
        StringBuilder logStr = new StringBuilder();
        logStr.append("MatchContactsRequest, size:");
        int size = 0;
        // A null list is logged as size 0 instead of throwing.
        if (contactList_ != null)
        {
            size = contactList_.size();
        }
        logStr.append(size);
        return logStr.toString();
    }

    public long getUserID()
    {
        return userID;
    }

    public void setUserID(long userID)
    {
        this.userID = userID;
    }
}
