/*
 * Orders groups by owner id, read as a long, from smallest to largest. Owner ids that do not parse
 * as numbers sort after numeric ones, and any two such ids compare as equal.
 */
package com.huawei.sns.model.group;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 群列表按群主id 从小到大 排列
 */
public class GroupCompareImpl implements Comparator<Group>, Serializable {
    private static final long serialVersionUID = -9035341069581442768L;

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(Group group1, Group group2) {
        int i;
        try {
            // A null or non-numeric owner id makes parseLong throw NumberFormatException, which is
            // handled below.
            long Owner1 = Long.parseLong(group1.getOwnerId());
            long Owner2 = Long.parseLong(group2.getOwnerId());
            if (Owner1 > Owner2) {
                i = 1;
            } else if (Owner1 < Owner2) {
                i = -1;
            } else {
                i = 0;
            }
            return i;
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("GroupCompareImpl", "compare exception:" + e.getMessage());
            boolean isNumber1 = isNumber(group1.getOwnerId());
            boolean isNumber2 = isNumber(group2.getOwnerId());
            // Example: "12" against "abc" gives -1, "abc" against "12" gives 1, and "abc" against
            // "" gives 0.
            if (isNumber1 != isNumber2) {
                return isNumber1 ? -1 : 1;
            }
            return 0;
        }
    }

    private static boolean isNumber(String ownerId) {
        try {
            Long.parseLong(ownerId);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
