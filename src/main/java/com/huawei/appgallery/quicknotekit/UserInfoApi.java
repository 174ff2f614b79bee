package com.huawei.appgallery.quicknotekit;

/**
 * Provide API for obtaining user information.
 */
public interface UserInfoApi {

    /**
     * Find the UserInfo by userId asynchronously.
     *
     * @param userId User ID to query.
     * @return task holding the result string
     */
    Task<String> findUserInfo(@ParamName("userId") String userId);

    /**
     * Find the UserInfo by userId and countryCode asynchronously.
     * @param userId User ID to query.
     * @param countryCode Country code for the query.
     * @return task holding the result string
     */
    Task<String> findUserInfo(@ParamName("userId") String userId, @ParamName("countryCode") String countryCode);
}
