package com.huawei.sns.ui.group;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.j;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.welink.common.api.UserInfo;
import com.huawei.sns.welink.selector.api.IGroupUserSelectorActivityProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Group member conversion and user selector functions
 *
 */
public class GroupSelectorUtils {

    /**
     * Never returns null; null or empty input gives a new empty list. The group id is stored as
     * groupId and the user id as userId, and NormalGroupProvider finds the current user by
     * userId.
     */
    public static ArrayList<GroupMember> toGroupMembers(List<UserInfo> users) {
        if (users == null || users.size() == 0) {
            return new ArrayList<GroupMember>();
        }
        ArrayList<GroupMember> groupMembers = new ArrayList<GroupMember>(users.size());
        for (UserInfo user : users) {
            GroupMember member = new GroupMember();
            member.setGroupId(user.getGroupId());
            member.setUserId(user.getUserId());
            groupMembers.add(member);
        }
        return groupMembers;
    }

    private static void startUserSelector(Context context, long groupId, int selectMode,
                                     int scene, ActivityBoundTask holder) {
        j request = ServiceManager.getManager()
                .lookup("ModuleSNS")
                .createUIModule("GroupUserSelectorActivity");
        // The protocol must be configured before the launch call below for these values to be
        // used. The group id is passed as a string.
        IGroupUserSelectorActivityProtocol protocol = (IGroupUserSelectorActivityProtocol) request.a();
        protocol.setSelectMode(selectMode);
        protocol.setScene(scene);
        protocol.setGroupId(String.valueOf(groupId));

        //Hmf start activity result
        try {
            com.huawei.hmf.services.ui.d.a().a(context, request, holder);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error("GroupSelectorUtils", " ActivityNotFoundException ");
        }
    }

    /**
     * Uses select mode 1 and scene 2.
     */
    public static void startUserSelectorDefault(Context context, long groupId, ActivityBoundTask holder) {
        startUserSelector(context, groupId, 1,
                2, holder);
    }
}
