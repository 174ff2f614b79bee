/*
 * Builds a short display string of up to four member names joined by commas, cut to about twenty
 * characters.
 */
package com.huawei.sns.logic.group;

import com.huawei.sns.model.group.GroupMember;

import java.util.List;

public class GroupMemberNameUtils {

    /**
     * Splits both strings into single characters and compares them from the start. On a mismatch
     * it drops usageName's last character and retries. Since usageName is cut from the front of
     * morphName, the first pass finds no mismatch and returns it unchanged.
     */
    private static String truncateToPrefix(String morphName, String usageName) {
        String[] morphChars = morphName.split("");
        String[] nameChars = usageName.split("");
        for (int i = 0; i < nameChars.length && i < morphChars.length; i++) {
            if (!morphChars[i].equals(nameChars[i])) {
                return truncateToPrefix(morphName, usageName.substring(0, usageName.length() - 1));
            }
        }
        return usageName;
    }

    public static String joinMemberNames(List<GroupMember> groupMembers) {
        if (groupMembers == null || groupMembers.size() == 0) {
            return "";
        }
        StringBuilder nicks = new StringBuilder();
        for (int i = 0; i < groupMembers.size(); i++) {
            GroupMember groupMember = groupMembers.get(i);
            // Example: names Alexander, Benjamin and Christopher reach 10, 19, then 31 characters,
            // so the result is the first 20, Alexander,Benjamin,C. A string of 20 or fewer
            // characters only loses its trailing comma.
            if (nicks.length() >= 20) {
                break;
            }
            if (i >= 4) {
                break;
            }
            nicks.append(groupMember.getShownName());
            nicks.append(",");
        }
        if (nicks.length() > 20) {
            String reflex = nicks.toString();
            String usageName = nicks.substring(0, 20);
            return truncateToPrefix(reflex, usageName);
        }
        return nicks.substring(0, nicks.length() - 1);
    }
}
