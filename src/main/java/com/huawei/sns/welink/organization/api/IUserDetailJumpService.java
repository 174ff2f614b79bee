/*
 * Declares one call, jump2UserDetail, that takes a user id as a long.
 */
package com.huawei.sns.welink.organization.api;

public interface IUserDetailJumpService {
    void jump2UserDetail(long userId);
}
