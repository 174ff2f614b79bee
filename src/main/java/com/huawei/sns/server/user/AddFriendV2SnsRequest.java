/*
 * Extends the V2 add-friend request with a public maximum age group flag field and its setter.
 */
package com.huawei.sns.server.user;

/**
 * 互动协议:向通讯录中添加好友
 *
 */
public class AddFriendV2SnsRequest extends AddFriendV2Request
{

	public int maxAgeGrpFlag_;

	public void setMaxAgeGrpFlag(int maxAgeGrpFlag)
	{
		maxAgeGrpFlag_ = maxAgeGrpFlag;
	}
}
