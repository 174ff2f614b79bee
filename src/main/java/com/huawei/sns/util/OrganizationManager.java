/*
 * Answers organization queries for a user id by asking the "Organization" component's member
 * service for that member's details. Each lookup blocks the calling thread for up to two seconds
 * waiting on the returned task, then either checks the member's organization against the current
 * one or copies fields into a new user object.
 */
package com.huawei.sns.util;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ContactItem;
import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.sns.logic.callback.OrganizationUserCallback;
import com.huawei.sns.model.user.OrganizationUser;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class OrganizationManager implements OrganizationUserCallback {
    @Override
    public boolean isOrganizationEnabled() {
        return UserSession.getInstance().isAccountOrg();
    }

    @Override
    public boolean isOrganizationMember(long j) {
        Task<ContactItem> memberDetail = ServiceManager.getManager().lookup("Organization").create(IMemberOrgService.class)
            .getMemberDetail(j);
        // Default message, kept only when a general Exception is caught; the two specific catches
        // replace it before the single log call below.
        String str = "syncBusinessUserInfo Exception";
        try {
            ContactItem awaitResultTimed = TaskUtils.awaitResultTimed(memberDetail, 2, TimeUnit.SECONDS);
            // A missing detail counts as not a member.
            if (awaitResultTimed == null) {
                return false;
            }
            // Membership means OrganizationUtils.isInSameOrgId accepts this member's organization
            // id.
            return OrganizationUtils.isInSameOrgId(awaitResultTimed.getOrganizationId());
        } catch (ExecutionException unused) {
            str = "syncBusinessUserInfo ExecutionException";
        } catch (InterruptedException unused2) {
            str = "syncBusinessUserInfo InterruptedException";
        } catch (Exception unused3) {
        }
        // Every failure path ends here with false, so a caller cannot tell a failed lookup from a
        // non-member.
        HwsnsLogger.error("OrganizationManager", str);
        return false;
    }

    @Override
    public OrganizationUser findOrganizationUser(long j) {
        // Created before the lookup so every path returns a non-null object; when the detail is
        // missing or the lookup fails it keeps its default fields.
        OrganizationUser organizationUser = new OrganizationUser();
        Task<ContactItem> memberDetail = ServiceManager.getManager().lookup("Organization").create(IMemberOrgService.class)
            .getMemberDetail(j);
        String str = "syncBusinessUserInfo Exception";
        try {
            ContactItem awaitResultTimed = TaskUtils.awaitResultTimed(memberDetail, 2, TimeUnit.SECONDS);
            // Fields are copied only when the detail arrived within the wait.
            if (awaitResultTimed != null) {
                organizationUser.setUserId(awaitResultTimed.getMemberUserId());
                organizationUser.setNickName(OrganizationUtils.getFullName(awaitResultTimed));
                organizationUser.setEmail(OrganizationUtils.getFullName(awaitResultTimed));
                organizationUser.setFollowFlag(1);
                organizationUser.setSiteId(awaitResultTimed.getSiteId());
                organizationUser.setDepartment(awaitResultTimed.getOrganizationId());
            }
            return organizationUser;
        } catch (ExecutionException unused) {
            str = "syncBusinessUserInfo ExecutionException";
        } catch (InterruptedException unused2) {
            str = "syncBusinessUserInfo InterruptedException";
        } catch (Exception unused3) {
        }
        // The partly or wholly empty user is still returned after logging.
        HwsnsLogger.error("OrganizationManager", str);
        return organizationUser;
    }
}
