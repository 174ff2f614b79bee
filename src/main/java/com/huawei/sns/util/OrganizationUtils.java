package com.huawei.sns.util;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ContactItem;
import com.huawei.appgallery.quicknotekit.DepartmentInfo;
import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.sns.logic.search.SearchMatcher;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.OrganizationUser;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionEventInterface;

import java.util.ArrayList;
import java.util.List;

public class OrganizationUtils {
    /**
     * Shared by every queryInSameOrg call and written from completion callbacks, so the last
     * completion wins.
     */
    private static boolean sameOrgResult = false;

    public interface DepartmentNameCallback {
        void onResult(String str);
    }

    public interface NicknameCallback {
        void onResult(String str);
    }

    public interface SameOrgCallback {
        void onResult(boolean z);
    }

    /**
     * True only when getOrgInfo() is non-null, so callers may dereference it.
     */
    private static boolean isOrgAccountWithInfo() {
        if (UserSession.getInstance().isAccountOrg() && UserSession.getInstance().getOrgInfo() != null) {
            return true;
        }
        return false;
    }

    /**
     * Requires an OrganizationUser with a non-empty department, which holds the organization id.
     */
    private static boolean isOrgUser(User user) {
        return (user == null || !(user instanceof OrganizationUser) || TextUtils.isEmpty(((OrganizationUser) user).
            getDepartment())) ? false : true;
    }

    /**
     * contactItem must be non-null. The display name is set only for a non-empty department list;
     * otherwise it stays unset.
     */
    public static SNSSearchBean toSearchBean(ContactItem contactItem) {
        SNSSearchBean sNSSearchBean = new SNSSearchBean();
        sNSSearchBean.setSearchKeyword(contactItem.getFirstName());
        sNSSearchBean.setUserId(contactItem.getMemberUserId());
        sNSSearchBean.setPhone(contactItem.getPhone());
        sNSSearchBean.setNotifyEnabled(true);
        sNSSearchBean.setNickName(getFullName(contactItem));
        if (!CollectionUtils.isCollectionEmpty(contactItem.getDepartmentList())) {
            sNSSearchBean.setDisplayName(getDepartmentNamePath(contactItem.getDepartmentList()));
        }
        sNSSearchBean.setRankLevel(0);
        sNSSearchBean.setViewType(24);
        sNSSearchBean.setFriendCount(SearchMatcher.mapSearchType(1));
        sNSSearchBean.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
        sNSSearchBean.setSiteId(contactItem.getSiteId());
        return sNSSearchBean;
    }

    /**
     * The timestamp field carries the organization id parsed as a long, so "1234" gives 1234. A
     * null or non-numeric id leaves it unset and is only logged.
     */
    public static User toUser(ContactItem contactItem) {
        User user = new User();
        user.setUserId(contactItem.getMemberUserId());
        user.setMobile(contactItem.getPhone());
        user.setNickName(getFullName(contactItem));
        user.setSiteId(contactItem.getSiteId());
        try {
            user.setTimeStamp(Long.parseLong(contactItem.getOrganizationId()));
        } catch (NumberFormatException e) {
            HwsnsLogger.info("OrganizationUtils", "Get organizationId error.");
        }
        return user;
    }

    /**
     * A local broadcast reaches only receivers in this process. It asks for the address-book tab.
     */
    public static void openAddressBook() {
        Intent intent = new Intent();
        intent.setAction("com.huawei.welinknow.CustomTabItem.selecttab");
        intent.putExtra("tab_id", "ui://ModuleSNS/AddressBookFragment");
        BroadcastManager.sendLocalBroadcast(intent);
    }

    /**
     * Both names are trimmed, and a single space is added only when the first part is non-empty.
     * For example, " A " and "B" give "A B", null and "B" give "B", and no names give "".
     */
    public static String getFullName(ContactItem contactItem) {
        StringBuilder sb2 = new StringBuilder();
        if (contactItem.getFirstName() != null) {
            sb2.append(contactItem.getFirstName().trim());
        }
        if (!TextUtils.isEmpty(contactItem.getLastName())) {
            if (sb2.length() > 0) {
                sb2.append(" ");
            }
            sb2.append(contactItem.getLastName().trim());
        }
        return sb2.toString();
    }

    /**
     * For user id 0 or a non-org account it returns without invoking the callback. On failure the
     * callback receives null.
     */
    public static void getOrgUserNickName(long j, final NicknameCallback nicknameCallback) {
        HwsnsLogger.debug("OrganizationUtils", "enter into OrgUserNickName.");
        if (j == 0 || !UserSession.getInstance().isAccountOrg()) {
            HwsnsLogger.error("OrganizationUtils", "OrgUserNickName error,user is null or not org account.");
            return;
        }
        ServiceManager.getManager().lookup("Organization").create(IMemberOrgService.class).getMemberDetail(j).
            addOnCompleteListener(task -> {
                String str = null;
                if (task != null && task.isSuccessful()) {
                    str = getFullName((ContactItem) task.getResult());
                } else {
                    HwsnsLogger.error("OrganizationUtils", "query DepartmentName error,task is null or not successful.");
                }
                nicknameCallback.onResult(str);
            });
    }

    /**
     * Synchronous check. False when the account lacks org info or the user has no department.
     */
    public static boolean isInSameOrg2(User user) {
        if (isOrgAccountWithInfo() && isOrgUser(user)) {
            return ((OrganizationUser) user).getDepartment().equals(UserSession.getInstance().getOrgInfo().orgId);
        }
        HwsnsLogger.error("OrganizationUtils", "isInSameOrg error,user is null or not org account.");
        return false;
    }

    /**
     * Resets the shared result first. On an early return or a failed task the callback is never
     * invoked. Only a successful task reaches it.
     */
    public static void queryInSameOrg(User user, final SameOrgCallback sameOrgCallback) {
        HwsnsLogger.debug("OrganizationUtils", "enter into isInSameOrg.");
        sameOrgResult = false;
        if (user == null || !UserSession.getInstance().isAccountOrg()) {
            HwsnsLogger.error("OrganizationUtils", "isInSameOrg error,user is null or not org account.");
            return;
        }
        IMemberOrgService service = ServiceManager.getManager().lookup("Organization").create(IMemberOrgService.class);
        ArrayList arrayList = new ArrayList();
        arrayList.add(Long.valueOf(user.getUserId()));
        Task isInSameOrg = service.isInSameOrg(arrayList);
        HwsnsLogger.debug("OrganizationUtils", "query isInSameOrg() begin...");
        isInSameOrg.addOnCompleteListener((task) -> {
            if (task == null || !task.isSuccessful()) {
                HwsnsLogger.error("OrganizationUtils", "query isInSameOrg error,task is null or not successful.");
                sameOrgResult = false;
                return;
            }
            sameOrgResult = ((Boolean) task.getResult()).booleanValue();
            sameOrgCallback.onResult(sameOrgResult);
            StringBuilder sb2 = new StringBuilder("query isInSameOrg() result is:");
            sb2.append(sameOrgResult);
            HwsnsLogger.debug("OrganizationUtils", sb2.toString());
        });
    }

    public static boolean isInSameOrgId(String str) {
        // False for an empty id, a non-org account or missing org info.
        if (UserSession.getInstance().isAccountOrg() && !TextUtils.isEmpty(str) && UserSession.getInstance().getOrgInfo() != null) {
            return str.equals(UserSession.getInstance().getOrgInfo().orgId);
        }
        HwsnsLogger.error("OrganizationUtils", "isInSameOrg error,user is null or not org account.");
        return false;
    }

    /**
     * The callback receives null on failure and is not called at all on an early return.
     */
    public static void queryDepartmentName(User user, final DepartmentNameCallback departmentNameCallback) {
        HwsnsLogger.debug("OrganizationUtils", "enter into DepartmentNameName.");
        if (user == null || !UserSession.getInstance().isAccountOrg()) {
            HwsnsLogger.error("OrganizationUtils", "queryDepartmentName error,user is null or not org account.");
            return;
        }
        ServiceManager.getManager().lookup("Organization").create(IMemberOrgService.class).
            getMemberDetail(user.getUserId()).addOnCompleteListener(task -> {
                String str = null;
                if (task != null && task.isSuccessful()) {
                    str = getDepartmentNamePath(((ContactItem)task.getResult()).getDepartmentList());
                } else {
                    HwsnsLogger.error("OrganizationUtils", "query DepartmentName error,task is null or not successful.");
                }
                departmentNameCallback.onResult(str);
            });
    }

    /**
     * Returns null for an empty list. Joins at most the first two non-empty names with ">", so [A,
     * B, C] gives "A>B" and ["", B, C] gives "B>C".
     */
    public static String getDepartmentNamePath(List<DepartmentInfo> list) {
        if (CollectionUtils.isCollectionEmpty(list)) {
            HwsnsLogger.error("OrganizationUtils", "transmitDepartmentName error, departmentInfoList is null.");
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (DepartmentInfo departmentInfo : list) {
            if (TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append(departmentInfo.getDepartmentName());
            } else {
                stringBuffer.append(">");
                stringBuffer.append(departmentInfo.getDepartmentName());
                return stringBuffer.toString();
            }
        }
        return stringBuffer.toString();
    }
}
