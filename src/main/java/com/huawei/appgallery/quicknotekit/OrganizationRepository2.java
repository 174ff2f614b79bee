package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * Organization data source. Fetch and get methods return PendingResult; save methods return
 * nothing.
 */
public interface OrganizationRepository2 {
    PendingResult<TextInfoProvider> getOrganizationInfo();

    PendingResult<UserInfo2> getMemberDetail(Long l);

    String getDescription();

    PendingResult<List<? extends UserInfo2>> fetchMembersByKeyword(String str);

    void saveOrganizationInfo(TextInfoProvider organizationInfo2);

    /**
     * Paged form of fetchMembersByIds; the two ints select the page.
     */
    PendingResult<List<? extends UserInfo2>> fetchMembersByIdsPage(String str, List<Long> list, int i, int i2);

    PendingResult<List<? extends UserInfo2>> fetchMembersByIds(String str, List<Long> list);

    void saveMembers(List<? extends UserInfo2> list);

    PendingResult<List<? extends UserInfo2>> fetchMembersPage(String str, int i, int i2);

    PendingResult<TreeNode> getGroupInfo(String str);

    void saveGroupInfo(TreeNode node);
}
