package com.huawei.sns.logic.group;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the groups the server reported as already deleted for this user. A later invite into
 * such a group takes its id out again. Shared by the task and message threads.
 */
public final class GroupDeleteList {
    private static final GroupDeleteList INSTANCE = new GroupDeleteList();

    private final Set<Long> deletedGroupIds = Collections.synchronizedSet(new HashSet<Long>());

    private GroupDeleteList() {
    }

    public static GroupDeleteList getInstance() {
        return INSTANCE;
    }

    public Set<Long> getDeletedGroupIds() {
        return deletedGroupIds;
    }
}
