/*
 * Builds LiveCourseInfo objects from enter and join section responses. It also reads a stored
 * auto-play flag to set the video player setting and opens the live room summary activity. The two
 * converters copy the same response getters into the same setters. They differ only in that the
 * enter path also copies the ongoing session and marks the result finished. Both auto-play helpers
 * read the boolean key video_is_auto_play from IsFlagStore, defaulting to false.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;

/**
 * 直播列表转换工具
 */
public class LiveSectionConverter {

    /**
     * 将 EnterSectionResponse 对象转换为 LiveCourseInfo 对象
     */
    public static LiveCourseInfo convertEnterSection( EnterSectionResponse response) {

        // The response must be non-null, since its getters are called without a check. The page
        // index is 1 for record playback and 0 otherwise.
        LiveCourseInfo result = new LiveCourseInfo();
        result.setPageIndex(response.isRecordPlayback() ? 1 : 0);
        result.setTitle(response.getName());
        result.setUpdateTime(response.getEndTime());
        result.setContent(response.getOwnerId());
        result.setEndTime(response.getId());
        result.setSessions(response.getOnGoingSession());
        result.setCount(response.getLogicClassType());
        result.setStartTime(response.getStartTime());
        result.setCourseId(response.getLiveRoomId());
        result.setRoomId(response.getLogicClassDisplayId());
        result.setDuration(response.getLogicClassId());
        result.setTeacherName(response.getLogicClassName());
        result.setFinished(true);
        return result;
    }

    /**
     * 将 JoinSectionResponse 对象转换为 LiveCourseInfo 对象
     */
    public static LiveCourseInfo convertJoinSection( JoinSectionResponse response) {
        // Same mapping as convertEnterSection, except that no ongoing session is copied and
        // finished is false. A caller can use finished to tell which path built the object.
        LiveCourseInfo result = new LiveCourseInfo();
        result.setPageIndex(response.isRecordPlayback() ? 1 : 0);
        result.setTitle(response.getName());
        result.setUpdateTime(response.getEndTime());
        result.setContent(response.getOwnerId());
        result.setEndTime(response.getId());
        result.setCount(response.getLogicClassType());
        result.setStartTime(response.getStartTime());
        result.setCourseId(response.getLiveRoomId());
        result.setRoomId(response.getLogicClassDisplayId());
        result.setDuration(response.getLogicClassId());
        result.setTeacherName(response.getLogicClassName());
        result.setFinished(false);
        return result;
    }

    /**
     * 应用播放器自动播放设置
     */
    public static void applyAutoPlaySetting(Context context) {
        // With a null context nothing is written, and the player setting keeps its current value.
        if (context == null) {
            return;
        }
        boolean autoPlay = IsFlagStore.getInstance()
                .getBoolean("video_is_auto_play", false);
        // The flag maps to setting status 0 when true and 1 when false. A key never stored reads
        // as false, so it gives status 1.
        if (autoPlay) {
            VideoSettingUtils.INSTANCE.setVideoSettingStatus(context, 0);
        } else {
            VideoSettingUtils.INSTANCE.setVideoSettingStatus(context, 1);
        }
    }

    /**
     * 打开直播小结页面
     */
    public static void openLiveRoomSummary(Context context, long bId, String logicClassId) {
        // No null check is made here: the section id and logic class id are passed as given, and
        // the activity is looked up by its registered name.
        LiveRoomSummaryProtocol activityParam = new LiveRoomSummaryProtocol();
        activityParam.setSectionId(bId);
        activityParam.setLogicClassId(logicClassId);
        ActivityUtil.startActivity("liveroom_summary.activity", context, activityParam);
    }

    /**
     * 检查自动播放设置状态
     */
    public static boolean isAutoPlayEnabled(Context context) {
        // The context is only null-checked and not otherwise used, so the result depends solely on
        // the stored flag.
        if (context == null) {
            return false;
        }
        return IsFlagStore.getInstance().getBoolean(
                "video_is_auto_play", false);
    }
}
