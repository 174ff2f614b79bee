package com.huawei.cloudservice.mediasdk.conference.api;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;
import java.util.Set;

/**
 * 会议用户api
 *
 */
public interface ConfUserOperator {
    /**
     * 获取与会用户数量(非与会终端)
     *
     * @return 与会用户数量
     */
    int getMeetingUserCount();

    /**
     * 获取自身信息
     *
     * @return ConfUserInfo
     */
    ConfUserInfo getSelfInfo();

    /**
     * 根据index获取ConfUserInfo;
     *
     * @param userIndex 成员index
     * @return ConfUserInfo
     */
    ConfUserInfo getUserInfo(int userIndex);

    /**
     * 根据userId获取成员信息
     *
     * @param userId userId
     * @return ConfUserInfo
     */
    ConfUserInfo getUserInfo(String userId);

    /**
     * 获取用户的设备列表
     *
     * @param userId userId
     * @return set
     */
    Set<String> getUserDevices(String userId);

    /**
     * 获取与会用户列表
     *
     * @return ConfUserInfo列表
     */
    List<ConfUserInfo> getUserList();

    /**
     * 按显示名称获取用户列表
     *
     * @param displayName 显示名称
     * @return ConfUserInfo列表
     */
    List<ConfUserInfo> getUserList(String displayName);

    /**
     * 获取与会媒体权限数量
     *
     * @param videoFlag videoFlag
     * @return 与会媒体权限数量
     */
    int getMediaPermissionCount(boolean videoFlag);

    /**
     * 获取与会终端数量
     *
     * @return 与会终端数量
     */
    int getMeetingTerminalCount();

    /**
     * 根据账号accountNode获取accountId
     *
     * @param accountNode accountNode
     * @return accountId
     */
    String checkUserId(String accountNode);

    /**
     * 获取等待室用户列表
     *
     * @return List<ConfUserInfo>
     */
    List<ConfUserInfo> getWaitingRoomUsers();

    /**
     * 获取举手列表
     *
     * @return 举手用户id列表
     */
    List<String> getHandsUpUser();

    /**
     * 更新用户备注名称
     *
     * @param userId userId
     * @param remarkName remarkName
     */
    void updateRemarkName(String userId, String remarkName);

    /**
     * 更新用户头像
     *
     * @param userId userId
     * @param image image
     */
    void updateUserImage(String userId, String image);
}
