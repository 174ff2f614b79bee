/*
 * Orders group member cards: muted members come first, then the signed-in user when groupType is
 * 1, then members by ascending numeric getPhone value, and last by name with a Chinese collator. A
 * pair that is not two GroupMember objects compares as equal (0).
 */
package com.huawei.sns.logic.group.sort;

import android.icu.text.Collator;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.common.FunctionBaseCardBean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

public class GroupMemberSort implements Comparator<FunctionBaseCardBean>, Serializable {
    private static final long serialVersionUID = 4185637476650896045L;

    private int groupType;

    public GroupMemberSort(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public int compare(FunctionBaseCardBean lhs, FunctionBaseCardBean rhs) {
        int result = 0;
        if ((lhs instanceof GroupMember) && (rhs instanceof GroupMember)) {
            GroupMember leftGroupPerson = (GroupMember) lhs;
            // Both getPhone values must parse as long. Parsing runs before the mute check, so a
            // null or non-numeric value throws NumberFormatException for any GroupMember pair.
            long leftTime = Long.parseLong(leftGroupPerson.getPhone());

            GroupMember rightGroupPerson = (GroupMember) rhs;
            long rightTime = Long.parseLong(rightGroupPerson.getPhone());

            if (leftGroupPerson.isMuted() && !rightGroupPerson.isMuted()) {
                return -1;
            }
            if (rightGroupPerson.isMuted() && !leftGroupPerson.isMuted()) {
                return 1;
            }
            if (groupType == 1) {
                // 当前用户放到前面
                if (leftGroupPerson.getUserId() == AccountManager.getInstance().getUserId()) {
                    return -1;
                } else if (rightGroupPerson.getUserId() == AccountManager.getInstance().getUserId()) {
                    return 1;
                }
            }

            // Example: times 100 and 200 put the left member first (-1). Equal times fall through
            // to collating getNameWithFallback.
            if (leftTime < rightTime) {
                return -1;
            } else if (leftTime > rightTime) {
                return 1;
            } else {
                return Collator.getInstance(Locale.CHINESE).compare(leftGroupPerson.getNameWithFallback(),
                        rightGroupPerson.getNameWithFallback());
            }
        }
        return result;
    }
}
