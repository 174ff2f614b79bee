package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Contract for member and organization lookups. Every result is wrapped in Result2, and
 * searchMembers has overloads taking one or two extra int arguments.
 */
public interface IMemberOrgService {

    Result2<ContactItem> getMemberDetail(Long l);

    Drawable getMemberIcon(Context context, ContactItem contactItem);

    Drawable getOrgIcon(Context context, OrganizationInfo organizationInfo);

    Result2<OrganizationInfo> getOrganizationInfo();

    Result2<Boolean> isInSameOrg(List<Long> list);

    Result2<List<ContactItem>> searchMembers(String str);

    Result2<List<ContactItem>> searchMembers(String str, int i);

    Result2<List<ContactItem>> searchMembers(String str, int i, int i2);
}
