/*
 * Runs member queries on TaskExecutor2 worker threads and posts the results to the handler given
 * at construction. Each method reads through the GroupMemberManager singleton, packs a count or a
 * list into a Bundle under a fixed key, and sends a Message whose what is the caller's code. With
 * a null handler the query still runs but nothing is sent. The futures returned by submit are not
 * kept here.
 */
package com.huawei.sns.logic.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;

public class GroupMemberQueryTask {
    private Handler handler = null;

    public GroupMemberQueryTask(Handler handler) {
        this.handler = handler;
    }

    public void postGroupMemberSize(final int what, final long groupId) {
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Counts gender-0 members that are not memberLevel 28; the signed-in user is
                // included, as getNormalMembersWithoutBots passes hasState false.
                ArrayList<GroupMember> members =
                    GroupMemberManager.getInstance().getNormalMembersWithoutBots(groupId);
                int size = members.size();
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundleKeyGroupMemberSize", size);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                return true;
            }
        });
    }

    public void postGroupMembers(final int what, final Group group) {
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // An unfiltered list, in the order getGroupMembersSortedByPinyin returns.
                ArrayList<GroupMember> members = GroupMemberManager.getInstance().getGroupMembers(group.getGroupId());
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyGroupMemberList", members);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                return true;
            }
        });
    }

    public void postGroupMemberDetails(final int what, final Group group) {
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Checks cancellation before and after the sorted query; a cancelled task returns
                // false and sends no message.
                if (cancellable.isCancelled()) {
                    return false;
                }
                ArrayList<GroupMember> members = GroupMemberManager.getInstance().getSortedMembers(group);
                if (cancellable.isCancelled()) {
                    return false;
                }
                // Counts gender-0 entries in the sorted list, which already lacks level-28
                // members; null entries are skipped.
                int normalCount = 0;
                for (GroupMember member : members) {
                    if (member != null) {
                        normalCount = member.getGender() == 0 ? normalCount + 1 : normalCount;
                    }
                }
                // The account id from SettingManager is the value that goes under the self
                // nickname key.
                String selfNickName = SettingManager.getInstance().getAccountId();
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyGroupMemberList", members);
                    bundle.putInt("bundleKeyNormalMemberCount", normalCount);
                    bundle.putString("bundleKeySelfNickName", selfNickName);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                return true;
            }
        });
    }
}
