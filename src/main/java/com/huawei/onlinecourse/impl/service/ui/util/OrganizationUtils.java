/*
 * Fetches a member's details by uid from the organization service and turns them into a display
 * name built from the first and last names. The fetch is asynchronous, and getOrgMemberNickName
 * reports its outcome through a callback: onSuccess with the joined name, or onFail when the task
 * fails or yields no contact. getNickName is the pure string step and can also be used on its own.
 */
package com.huawei.onlinecourse.impl.service.ui.util;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ContactItem;
import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ServiceManager;

public class OrganizationUtils {
    private static final String TAG = "OrganizationUtils";

    /**
     * Returns at once, and the callback runs later from the task's completion listener. Each
     * branch makes exactly one onSuccess or onFail call.
     */
    public static void getOrgMemberNickName(long uid, final OnOrgMemberNickNameCallback mCallback) {
        IMemberOrgService memberService = ServiceManager.getManager().lookup("Organization").create(IMemberOrgService.class);
        memberService.getMemberDetail(uid).addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                ContactItem orgMemberDetail = result.getResult();
                // A successful task can still carry a null result, and that case is treated as a
                // failure.
                if (null == orgMemberDetail) {
                    AppLogs.LOG.error(TAG, "get orgMemberDetail error,result is null or type is error.");
                    mCallback.onFail();
                    return;
                }
                String nickName = OrganizationUtils.getNickName(orgMemberDetail);
                mCallback.onSuccess(nickName);
            } else {
                Throwable e = result.getException();
                // getException may return null on failure, so a fixed message is logged instead.
                String errMsg = (e == null) ? "org Service exception" : e.getMessage();
                AppLogs.LOG.error(TAG, "get orgMemberDetail error:" + errMsg);
                mCallback.onFail();
            }
        });
    }

    public interface OnOrgMemberNickNameCallback {
        void onSuccess(String str);
        void onFail();
    }


    /**
     * Example: a first name of " Ann " and a last name of "Lee " give "Ann Lee". A null first name
     * gives just "Lee", and a null first name with an empty last name gives "". The contact itself
     * must not be null.
     */
    public static String getNickName(ContactItem contact) {
        StringBuilder nickNameBuilder = new StringBuilder();
        if(null != contact.getFirstName()) {
            nickNameBuilder.append(contact.getFirstName().trim());
        }
        if (!TextUtils.isEmpty(contact.getLastName())) {
            // The space goes in only when something was already appended, so a missing or
            // all-blank first name leaves no leading space.
            if (nickNameBuilder.length() > 0) {
                nickNameBuilder.append(" ");
            }
            nickNameBuilder.append(contact.getLastName().trim());
        }

        return nickNameBuilder.toString();
    }
}
