/*
 * Request that deletes a batch of group notifications, sent as "/delGrpNotifyList" in module
 * "IGroup" and answered by DeleteGroupNotifyListResponse. Each DelGroupNotify names one
 * notification by group ID, action, initiator and an optional changing user. The list starts
 * empty. Callers can add to the list returned by the getter, or replace it through the setter.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class DeleteGroupNotifyListRequest extends SNSRequestBean
{
    public final static String APIMETHOD = "/delGrpNotifyList";

    public static class DelGroupNotify extends JsonBean
    {

        private long grpID_;

        private int action_;

        private long initiatorUID_;

        /**
         * Boxed so that it stays null when no changing user has been set.
         */
        private Long chgUserID_;

        public int getAction()
        {
            return action_;
        }

        public long getGrpID_()
        {
            return grpID_;
        }

        public long getInitiatorUID_()
        {
            return initiatorUID_;
        }

        public void setAction(int action)
        {
            action_ = action;
        }

        public void setChgUserID(long chgUserID_)
        {
            // A zero ID is skipped rather than stored, so the field can never go back to null. For
            // example, setChgUserID(5) followed by setChgUserID(0) keeps 5.
            if (chgUserID_ != 0L)
            {
                this.chgUserID_ = chgUserID_;
            }
        }

        public void setGrpID_(long grpID_)
        {
            this.grpID_ = grpID_;
        }

        public void setInitiatorUID_(long initiatorUID_)
        {
            this.initiatorUID_ = initiatorUID_;
        }
    }

    private List<DelGroupNotify> delGroupNotifyList_;

    public DeleteGroupNotifyListRequest()
    {
        super();
        this.method = DeleteGroupNotifyListRequest.APIMETHOD;
        this.module = "IGroup";
        // Starts non-null so getDelGroupNotifyList can be added to right away.
        delGroupNotifyList_ = new ArrayList<DelGroupNotify>();
    }

    @Override
    public ResponseBean createResponse()
    {
        return new DeleteGroupNotifyListResponse();
    }

    public List<DelGroupNotify> getDelGroupNotifyList()
    {
        // Returns the list itself, not a copy, so any entries added to it become part of this
        // request.
        return delGroupNotifyList_;
    }

    @Override
    public String getLog()
    {
        StringBuilder logStr = new StringBuilder();
        logStr.append("DeleteGroupNotifyListRequest");
        return logStr.toString();
    }

    public void setDelGroupNotifyList_(List<DelGroupNotify> delGroupNotifyList_)
    {
        // Replaces the list reference as given. Passing null makes getDelGroupNotifyList return
        // null afterwards.
        this.delGroupNotifyList_ = delGroupNotifyList_;
    }
}
