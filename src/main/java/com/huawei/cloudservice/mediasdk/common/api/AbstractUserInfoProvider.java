/*
 * Gives a default implementation of the local user-info provider that subclasses override as
 * needed. The request methods do nothing and never call the callback, the site lookup reports CN,
 * and the enterprise flag reports true. The nested SiteId enum pairs each site with a string code.
 * It turns an incoming string back into a constant by matching either the constant's name or its
 * code.
 */
package com.huawei.cloudservice.mediasdk.common.api;

import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 获取用户信息的抽象类
 */
public abstract class AbstractUserInfoProvider implements LocalUserInfoProvider {

    /**
     * 需要使用的产品站点Id，不使用时，应该设置成SiteId.NONE
     */
    public enum SiteId {
        /**
         * 用户在cn站点
         */
        CN("1"),
        /**
         * 用户在ae站点
         */
        AE("5"),
        /**
         * 用户在ad站点
         */
        AD("7"),
        /**
         * 用户在ru站点
         */
        RU("8"),
        /**
         * 不使用SiteId
         */
        NONE("");

        /**
         * Code string for the site. The constructor assigns it once and getValue returns it
         * unchanged.
         */
        private String value;

        SiteId(String value) {
            this.value = value;
        }

        /**
         * 由String转换到SiteId
         *
         * @param value SiteId的String值
         * @return 若有相同值的SiteId，则返回相对应的SiteId
         */
        public static SiteId valueOfString(String value) {
            // Constants are tried in declaration order, first by name and then by code, so "RU"
            // and "8" both give RU. Objects.equals keeps a null argument from throwing. Null or
            // any unmatched string falls through to NONE.
            if (Objects.equals(CN.toString(), value) || Objects.equals(CN.getValue(), value)) {
                return CN;
            } else if (Objects.equals(AE.toString(), value) || Objects.equals(AE.getValue(), value)) {
                return AE;
            } else if (Objects.equals(AD.toString(), value) || Objects.equals(AD.getValue(), value)) {
                return AD;
            } else if (Objects.equals(RU.toString(), value) || Objects.equals(RU.getValue(), value)) {
                return RU;
            } else {
                return NONE;
            }
        }

        /**
         * 获取SiteId的拼接字符串
         *
         * @return SiteId的拼接字符串
         */
        public String getValue() {
            return value;
        }
    }

    public void reset() {
    }

    /**
     * 获取需要重点向产品站点查询的userId列表
     *
     * @return 向产品站点查询的userId列表
     */
    @Override
    public List<String> getAllowedAppIds() {
        // Returns a new empty list on every call, so a caller that adds to it changes nothing
        // shared.
        return new ArrayList<>();
    }

    /**
     * 向产品站点请求用户信息
     *
     * @param appId            向产品站点请求用户信息的appId
     * @param getUserInfoCall 向产品站点请求用户信息的结果回调
     */
    @Override
    public void requestAccess(String appId, UserInfoCallback getUserInfoCall) {
    }

    /**
     * 向产品站点批量请求用户信息
     *
     * @param appIds           向产品站点请求用户信息的appIds
     * @param getUserInfoCall 向产品站点请求用户信息的结果回调
     */
    @Override
    public void requestAccessBatch(List<String> appIds, UserInfoCallback getUserInfoCall) {
    }

    /**
     * 获取本用户的siteId
     *
     * @return 用户的siteId
     */
    @Override
    public SiteId getSiteId() {
        // A subclass that does not override this reports CN, not NONE.
        return SiteId.CN;
    }

    /**
     * 获取用户自定义的参数
     *
     * @return 用户自定义参数的map
     */
    @Override
    public Map<String, String> getExtraParams() {
        // Returns null rather than an empty map, so callers need a null check before iterating
        // unless a subclass overrides this.
        return null;
    }

    /**
     * 获取用户头像
     *
     * @return 用户头像
     */
    @Override
    public String getUserImage() {
        return "";
    }

    /**
     * 注销时需要清除的个人信息
     */
    @Override
    public void clearUserInfo() {
    }

    /**
     * 获取当前帐号是否为企业账号
     *
     * @return 企业账号返回true，普通账号返回false
     */
    @Override
    public boolean isEnterpriseUser() {
        // Defaults to true, so an unmodified subclass is treated as an enterprise account.
        return true;
    }
}
