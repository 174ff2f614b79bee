package com.huawei.appgallery.teamservice.api;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.teamservice.api.bean.GroupBean;
import com.huawei.appgallery.teamservice.api.bean.TeamAddGrpMembersResponseBean;

/**
 * 服务号流程调用
 *
 */

public interface TeamApi {

    /**
     * Display positions. 5 (ALL) and 6 (STREAM_PLUS) exist only here, not in TeamServiceApi.
     */
    int DISPLAY_AT_NULL = 0;
    int DISPLAY_AT_TEAM_DETAIL = 1;
    int DISPLAY_AT_MORE_TAB = 2;
    int DISPLAY_AT_BUBBLES = 3;
    int DISPLAY_AT_IM_PLUS = 4;
    int DISPLAY_AT_ALL = 5;
    int DISPLAY_AT_STREAM_PLUS = 6;
    /**
     * -1 marks an invalid position, outside the 0 to 6 range above.
     */
    int DISPLAY_AT_INVALID = -1;


    /**
     * Admin flag: 0 false, 1 true, -1 unknown. queryServices takes such a flag as an int.
     */
    int ADMIN_FALSE = 0;
    int ADMIN_TRUE = 1;
    int ADMIN_UNKNOWN = -1;

    /**
     * 同步数据
     *
     * @param groupId    群组 ID
     * @param lastTime   上次同步时间
     */
    Task<GroupSyncResult> syncTeam(long groupId, long lastTime);

    /**
     * 根据群ID查询该群已部署的服务信息
     *
     * @param groupId    群组 ID
     * @param displayAt  显示位置
     * @param isAdmin    是否管理员
     * @return 服务信息
     */
    Task<TeamServiceInfoResult> queryServices(long groupId, int displayAt, int isAdmin);

    /**
     * 打开群服务
     *
     * @param context    上下文
     * @param groupId    群组 ID
     * @param groupType  群组类型
     * @param serviceId  群服务ID
     * @param displayAt  显示位置
     */
    void invokeService(Context context, long groupId, int groupType, long serviceId, int displayAt);

    /**
     * 解散群聊
     *
     * @param groupId    群组 ID
     */
    Task<DismissResult> dismissTeam(long groupId);

    /**
     * 打开群服务
     *
     * @param context    上下文
     * @param groupId    群组 ID
     * @param groupType  群组类型
     * @param appUri     群服务URI
     */
    void invokeService(Context context, long groupId, int groupType, String appUri);

    /**
     * 根据群类型查询该类型已部署的标签信息
     *
     * @param groupType  群组类型
     * @return 标签信息
     */
    Task<TeamLabelsResult> queryTeamLabels(String groupType);

    /**
     * 创建群聊
     *
     * @param name  群聊名称
     * @param ownerId  用户数字ID
     * @param labels  标签模板id
     */
    Task<GroupBean> createNormalGroup(String name, long ownerId, int labels);

    /**
     * 添加群成员
     *
     * @param groupId  群聊ID
     * @param memberIds 成员ID列表
     * @param groupType  群组类型
     */
    Task<TeamAddGrpMembersResponseBean> addGroupMembers(long groupId, String memberIds, String groupType);
}
