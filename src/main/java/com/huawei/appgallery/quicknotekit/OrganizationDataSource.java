/*
 * Data source for an organization. It offers Task-returning reads of organization info, group info
 * and members (by keyword, by an id list, or paged), plus a synchronous save for each kind of
 * result.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public interface OrganizationDataSource {
    Task<TextInfoProvider> getOrganizationInfo();

    Task<UserInfo2> getMemberDetail(Long l);

    String getDescription();

    Task<List<? extends UserInfo2>> fetchMembersByKeyword(String str);

    void saveOrganizationInfo(TextInfoProvider organizationInfo2);

    Task<List<? extends UserInfo2>> fetchMembersByIdsPage(String str, List<Long> list, int i, int i2);

    Task<List<? extends UserInfo2>> fetchMembersByIds(String str, List<Long> list);

    void saveMembers(List<? extends UserInfo2> list);

    Task<List<? extends UserInfo2>> fetchMembersPage(String str, int i, int i2);

    Task<TreeNode> getGroupInfo(String str);

    void saveGroupInfo(TreeNode node);
}
