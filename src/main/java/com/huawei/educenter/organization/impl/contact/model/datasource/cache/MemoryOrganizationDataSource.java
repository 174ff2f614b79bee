/*
 * Keeps organization info, the department tree and member records in memory, each wrapped in an
 * ExpiringValue with a 300000 ms (five minute) lifetime. Organization info and department entries
 * are keyed by the signed-in user's id from UserSession; members are keyed by a number. Save
 * methods write synchronously, while reads run through TaskUtils.runAsync. When a read fails with
 * ExpirationException, a failure listener deletes the stale entry. A lookup of members by ids also
 * waits on OrganizationRepository's organization info to filter the cached members.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.cache;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.MemoryCache;
import com.huawei.appgallery.quicknotekit.OrganizationRepository;
import com.huawei.appgallery.quicknotekit.OrganizationDataSource;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskChainUtil;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.TextInfoProvider;
import com.huawei.appgallery.quicknotekit.TreeNode;
import com.huawei.appgallery.quicknotekit.UserInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryOrganizationDataSource implements OrganizationDataSource {
    private final Map<String, ExpiringValue<TextInfoProvider>> organizationInfoCache;

    private final Map<String, ExpiringValue<TreeNode>> departmentCache;

    /**
     * Used only by fetchMembersByIds, to obtain the organization info that cached members are
     * matched against.
     */
    private final OrganizationRepository asyncExecutor;

    /**
     * Constructed with 100; fetchMembersByIds likewise rejects lists of more than 100 ids.
     */
    private final MemoryCache<Long, ExpiringValue<UserInfo2>> memberCache;

    public MemoryOrganizationDataSource() {
        // ConcurrentHashMap lets save calls, async reads and failure listeners touch these maps
        // from different threads.
        this.organizationInfoCache = new ConcurrentHashMap<>();
        this.departmentCache = new ConcurrentHashMap<>();
        this.memberCache = new MemoryCache<>(100);
        this.asyncExecutor = new OrganizationRepository();
    }

    /**
     * Throws IllegalArgumentException when the session has no user id. Inside runAsync bodies this
     * becomes a failed task; in the save methods it propagates to the caller.
     */
    private String getCurrentUserId() {
        UserSession userSession = UserSession.getInstance();
        String uid = userSession.getUserId();
        if (TextUtils.isEmpty(uid)) {
            OrganizationLogger.ORGANIZATION.error("MemoryOrganizationDataSource", "getCurrentUserId, empty user session");
            throw new IllegalArgumentException("empty user session");
        }
        return uid;
    }

    @Override
    public Task<TreeNode> getGroupInfo(String parentUnitId) {
        OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getDepartmentById");
        Task<TreeNode> task = TaskUtils.runAsync(() -> {
            // Only the current user's root department is cached, so any non-empty parent id fails
            // the task with UnsupportedOperationException.
            if (!TextUtils.isEmpty(parentUnitId)) {
                throw new UnsupportedOperationException("not supported find child department");
            }
            ExpiringValue<TreeNode> department = departmentCache.get(this.getCurrentUserId());
            // getValue throws ExpirationException once five minutes have passed, which fails the
            // task and triggers the removal below.
            TreeNode node = department.getValue();
            OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getDepartmentById success");
            return node;
        });
        // Other failures leave the cache untouched; only expiration evicts the entry.
        task.addOnFailureListener(failure -> {
            if (failure instanceof ExpirationException) {
                OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getDepartmentById expiration ,remove");
                departmentCache.remove(this.getCurrentUserId());
            }
        });
        return task;
    }

    @Override
    public Task<List<? extends UserInfo2>> fetchMembersPage(String organizationID, int pageNumber, int pageSize) {
        return null;
    }

    @Override
    public Task<List<? extends UserInfo2>> fetchMembersByIds(String unitID, List<Long> devices) {
        OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getOrganizationMembers");
        // Checked before any task starts, so a non-empty unit id or an empty id list throws
        // directly to the caller.
        if (!TextUtils.isEmpty(unitID) || ListUtils.isListEmpty(devices)) {
            OrganizationLogger.ORGANIZATION.debug("MemoryOrganizationDataSource", "getOrganizationMembers unsupported");
            throw new UnsupportedOperationException();
        }
        return TaskChainUtil.thenApply(asyncExecutor.getOrganizationInfo(),
            x -> {
                TextInfoProvider result = x.getResult();
                // More than 100 ids fails the chained task with IllegalStateException.
                if (devices.size() > 100) {
                    throw new IllegalStateException();
                }
                List<UserInfo2> list = new ArrayList<>();
                for (Long id : devices) {
                    try {
                        ExpiringValue<UserInfo2> expiring = memberCache.get(id);
                        UserInfo2 memberInfo = expiring.getValue();

                        // Keeps only members whose getAccountId equals the organization info's
                        // title. Members that don't match are left out silently, so the list can
                        // be shorter than the ids.
                        if (memberInfo.getAccountId().equals(result.getTitle())) {
                            list.add(memberInfo);
                        }
                    } catch (ExpirationException e) {
                        memberCache.remove(id);
                        throw e;
                    }
                }
                OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getOrganizationMembers success");
                return list;
            });
    }

    @Override
    public Task<List<? extends UserInfo2>> fetchMembersByIdsPage(String unitID, List<Long> list, int pageNumber,
        int pageSize) {
        return null;
    }

    @Override
    public void saveGroupInfo(TreeNode node) {
        OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "saveDepartments");
        if (node == null) {
            OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "saveDepartments departments is null ,return");
            return;
        }
        // A null tree is ignored and leaves any earlier entry in place. Otherwise the current
        // user's entry is replaced and its five-minute clock restarts.
        this.departmentCache.put(this.getCurrentUserId(), new ExpiringValue<>(node, 300000L));
    }

    @Override
    public void saveOrganizationInfo(TextInfoProvider info) {
        OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "saveOrganizationInfo");
        // There is no null check here: a null info is wrapped and read back as null until it
        // expires.
        this.organizationInfoCache.put(this.getCurrentUserId(), new ExpiringValue<>(info, 300000L));
    }

    @Override
    public void saveMembers(List<? extends UserInfo2> list) {
        if (!ListUtils.isListEmpty(list)) {
            for (UserInfo2 member : list) {
                // The key is Long.parseLong of getAuthToken, and reads find a member only under
                // that number. A non-numeric value throws NumberFormatException, and the members
                // after it are not saved.
                memberCache.put(Long.parseLong(member.getAuthToken()), new ExpiringValue<>(member, 300000L));
            }
        }
    }

    @Override
    public Task<List<? extends UserInfo2>> fetchMembersByKeyword(String accountTitle) {
        return null;
    }

    @Override
    public String getDescription() {
        return "MemoryOrganizationDataSource";
    }

    @Override
    public Task<UserInfo2> getMemberDetail(Long userId) {
        OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getMemberDetail");
        return TaskUtils.runAsync(() -> {
            // Reads by the same numeric key that saveMembers used; an expired entry fails the task
            // and is evicted by the listener.
            ExpiringValue<UserInfo2> value = memberCache.get(userId);
            UserInfo2 member = value.getValue();
            OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getMemberDetail success");
            return member;
        }).addOnFailureListener(failure -> {
            if (failure instanceof ExpirationException) {
                OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getMemberDetail expiration ,remove");
                memberCache.remove(userId);
            }
        });
    }

    @Override
    public Task<TextInfoProvider> getOrganizationInfo() {
        OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getOrganizationInfo");
        return TaskUtils.runAsync(() -> {
            // Keyed by the current user, so after an account switch the previous user's cached
            // info is not returned.
            ExpiringValue<TextInfoProvider> info = organizationInfoCache.get(this.getCurrentUserId());
            TextInfoProvider result = info.getValue();
            OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getOrganizationInfo success");
            return result;
        }).addOnFailureListener(failure -> {
            if (failure instanceof ExpirationException) {
                OrganizationLogger.ORGANIZATION.info("MemoryOrganizationDataSource", "getOrganizationInfo expiration ,remove");
                organizationInfoCache.remove(this.getCurrentUserId());
            }
        });
    }
}
