/*
 * Runs a blocking member search through the organization service and turns each returned contact
 * into a search bean titled with the keyword. The calling thread waits up to two seconds for the
 * task. Failures during the wait or the conversion are logged, and the list built so far is
 * returned instead of an exception.
 */
package com.huawei.sns.ui.search;

import com.huawei.appgallery.quicknotekit.ContactItem;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.OrganizationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * OrgMemberSearcher
 */
public class OrgMemberSearcher {
    /**
     * searchOrgMembers
     *
     * @param keyword         keyword
     * @param includeExact include_exact
     * @return ArrayList
     */
    public ArrayList<SNSSearchBean> searchOrgMembers(
            String keyword, boolean includeExact) {
        ArrayList<SNSSearchBean> orgMemberList = new ArrayList<>();
        IMemberOrgService svc = ServiceManager.getManager().lookup("Organization")
                .create(IMemberOrgService.class);
        // Without the service no search runs and the empty list is returned.
        if (svc == null) {
            return orgMemberList;
        }

        List<ContactItem> members = new ArrayList<>();
        Task<List<ContactItem>> task = null;
        // includeExact selects the overload that also passes 1; otherwise only the keyword is
        // sent.
        if (includeExact) {
            task = svc.searchMembers(keyword, 1);
        } else {
            task = svc.searchMembers(keyword);
        }

        String errMsg = "syncSearchMembers Exception";
        try {
            // Blocks the current thread for at most 2 seconds waiting for the task's result.
            members = TaskUtils.awaitResultTimed(task, 2L, TimeUnit.SECONDS);
            if (!CollectionUtils.isCollectionEmpty(members)) {
                for (ContactItem item : members) {
                    SNSSearchBean bean =
                            OrganizationUtils.toSearchBean(item);
                    bean.setTitle(keyword);
                    orgMemberList.add(bean);
                }
            }
            return orgMemberList;
        } catch (ExecutionException e) {
            errMsg = "syncSearchMembers ExecutionException";
        } catch (InterruptedException e) {
            errMsg = "syncSearchMembers InterruptedException";
            // Restores the interrupt flag, which is cleared when the exception is caught, so code
            // further up the stack can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Other failures are logged with the default message
        }
        // Reached only from a catch. errMsg records which exception type was caught, and the list
        // may still hold beans added before the failure.
        HwsnsLogger.error("OrgUserSearch", errMsg);
        return orgMemberList;
    }
}
