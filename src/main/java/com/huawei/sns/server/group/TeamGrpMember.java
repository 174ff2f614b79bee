/*
 * Pairs a team group id with a list of member uids; the id starts at -1 as an unset marker and the
 * list starts empty, so getUidList returns a list unless setUidList was given null.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;

public class TeamGrpMember extends JsonBean
{
    private long teamGrpId_ = -1;
    
    private List<Long> uidList_ = new ArrayList<Long>();
    
    public long getTeamGrpId_()
    {
        return teamGrpId_;
    }
    
    public List<Long> getUidList()
    {
        return uidList_;
    }
    
    public void setTeamGrpId_(long teamGrpId)
    {
        this.teamGrpId_ = teamGrpId;
    }
    
    public void setUidList(List<Long> uidList)
    {
        // Keeps the caller's list object itself, so later changes the caller makes to it show
        // through getUidList.
        this.uidList_ = uidList;
    }
}
