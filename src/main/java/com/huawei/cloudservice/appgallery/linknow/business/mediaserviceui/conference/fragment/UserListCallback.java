package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import androidx.fragment.app.FragmentManager;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

/**
 * Conference roster events pushed to a list screen, plus the show, dismiss and keyword hooks a
 * dialog-style list needs. UserListSearchFragment ignores roster events that arrive while it has
 * no view.
 */
public interface UserListCallback {

    /**
     * 有人员加入
     * @param attendee 会议人员
     */
    void onUserJoin(ConfUserInfo attendee);

    /**
     * 人员离开
     * @param leaveAttendees 离开与会人员
     */
    void onUserLeave(List<ConfUserInfo> leaveAttendees);

    /**
     * 被踢出
     *
     * @param kickOutAttendees 被踢的与会人员
     */
    void onUserKickOut(List<ConfUserInfo> kickOutAttendees);

    /**
     * 名单改变
     *
     * @param roster 与会人员 列表
     */
    void onAttendeeListChanged(List<ConfUserInfo> roster);

    /**
     * 静音状态改变
     */
    void onMuteChanged();

    /**
     * 与会人员 信息 变化
     * @param oldAttendee old
     * @param newAttendee new
     */
    void onUserInfoChanged(ConfUserInfo oldAttendee, ConfUserInfo newAttendee);

    /**
     * 主持人改变
     */
    void onHostChanged();

    /**
     * 关闭
     */
    void dismiss();

    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * 展示
     * @param portraitFragmentManager portraitFragmentManager
     * @param tag tag
     */
    void show(FragmentManager portraitFragmentManager, String tag);

    /**
     * 是否展示中
     * @return boolean
     */
    boolean isShowing();

    /**
     * 设置关键字
     * @param key key
     */
    void setKeyword(String key);

    /**
     * 搜索列表结果
     * @param attendees 与会人员 列表
     */
    void onUserSearchResult(List<ConfUserInfo> attendees);
}
