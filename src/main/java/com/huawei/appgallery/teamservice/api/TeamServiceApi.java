/*
 * Deprecated service-entry contract: a Task-based lookup of a group's deployed services, a call
 * that opens one service, and the display, service id and admin codes they use.
 */
package com.huawei.appgallery.teamservice.api;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.Task;

/**
 * 服务号流程调用
 *
 */

@Deprecated
public interface TeamServiceApi {

    /**
     * These display codes, -1 through 4, carry the same values as TeamApi's DISPLAY_AT constants;
     * TeamApi also defines 5 and 6.
     */
    @Deprecated
    int DISPLAY_AT_INVALID = -1;
    @Deprecated
    int DISPLAY_AT_NULL = 0;
    @Deprecated
    int DISPLAY_AT_TEAM_DETAIL = 1;
    @Deprecated
    int DISPLAY_AT_MORE_TAB = 2;
    @Deprecated
    int DISPLAY_AT_BUBBLES = 3;
    @Deprecated
    int DISPLAY_AT_IM_PLUS = 4;
    /**
     * A long, matching the long serviceId that invokeService takes.
     */
    @Deprecated
    long SERVICE_ID_INVALID = -1;
    /**
     * These codes have the same values as TeamApi's ADMIN_FALSE, ADMIN_TRUE and ADMIN_UNKNOWN.
     */
    @Deprecated
    int NOT_ADMIN = 0;
    @Deprecated
    int IS_ADMIN = 1;
    @Deprecated
    int IS_ADMIN_INVALID = -1;

    /**
     * 查询当前群已部署的群服务号信息
     *
     * @param groupId      群Id
     * @param displayAt    显示位置
     * @param reqFlag      请求标识
     * @return 服务号信息结果集
     */
    @Deprecated
    Task<TeamServiceInfoResult> teaminfo(long groupId, int displayAt, int reqFlag);

    /**
     * 唤起群服务号
     *
     * @param context 应用上下文
     * @param displayAt 服务号展示场景
     */
    @Deprecated
    void invokeService(Context context, int groupId, long serviceId, TeamServiceInfoBean groupServiceInfoBean, int displayAt);

}
