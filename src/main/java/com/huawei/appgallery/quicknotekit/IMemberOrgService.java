package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Contract for member and organization lookups. Every result is wrapped in Task, and
 * searchMembers has overloads taking one or two extra int arguments.
 */
public interface IMemberOrgService {

    Task<ContactItem> getMemberDetail(Long l);

    Drawable getMemberIcon(Context context, ContactItem contactItem);

    Drawable getOrgIcon(Context context, OrganizationInfo organizationInfo);

    Task<OrganizationInfo> getOrganizationInfo();

    Task<Boolean> isInSameOrg(List<Long> list);

    Task<List<ContactItem>> searchMembers(String str);

    Task<List<ContactItem>> searchMembers(String str, int i);

    Task<List<ContactItem>> searchMembers(String str, int i, int i2);
}
