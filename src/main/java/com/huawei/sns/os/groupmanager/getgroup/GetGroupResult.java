/*
 * Holds one lookup's outcome: the Group, an optional member list and the server's version string.
 */
package com.huawei.sns.os.groupmanager.getgroup;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;

public class GetGroupResult
{
  private Group group;
  private ArrayList<GroupMember> members;
  private String version;
  
  /**
   * FindGroupHelper passes null members here when the reply listed none.
   */
  public GetGroupResult(Group group, ArrayList<GroupMember> members, String version)
  {
    this.group = group;
    this.members = members;
    this.version = version;
  }
  
  /**
   * GetGroupHelper uses this form, so members stays null and getMembers returns null.
   */
  public GetGroupResult(Group group, String version)
  {
    this.group = group;
    this.version = version;
  }
  
  public ArrayList<GroupMember> getMembers()
  {
    return members;
  }
  
  public Group getGroup()
  {
    return group;
  }
  
  public String getVersion()
  {
    return version;
  }
}
