/*
 * Builds the HwLiveTranscoding layout for a live stream: a fixed-size output with a teacher canvas
 * and one canvas per linked user. The output is sized once in the constructor from the current
 * EduIMData lining list. Each updateTranscoding call rebuilds the user list and replaces the one
 * held by the shared transcoding object, which getTranscoding returns.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.LinkerUserStatusBean;

import java.util.ArrayList;

/**
 * 转码配置
 *
 */
public class TranscodingConfig {
    private HwLiveTranscoding mTranscoding = new HwLiveTranscoding();

    public TranscodingConfig() {
        // Height allows 240 per participant, counting the teacher; with two linked users it is 240
        // * 3 = 720, fixed until a new instance is built.
        mTranscoding.height = 240 * (EduIMData.getLiningList().size() + 1);
        mTranscoding.width = 180;
        mTranscoding.videoBitrate = 1500;
        mTranscoding.videoFrameRate = 30;
    }

    private void updateTranscodingUsers(boolean ismute) {
        // 直播模式用户组成
        ArrayList<HwLiveTranscoding.TranscodingUser> hwLiveTransUsers =
                new ArrayList<>();

        // 老师画布配置
        HwLiveTranscoding.TranscodingUser teacher = new HwLiveTranscoding.TranscodingUser();
        teacher.userId = WeLinkAccountHelper.getInstance().getUid();
        teacher.zOrder = 0;
        // The mute flag only moves the teacher's vertical offset, to 1 when muted and 0 otherwise.
        if (ismute) {
            teacher.offsetX = 0;
            teacher.offsetY = 1;
        } else {
            teacher.offsetX = 0;
            teacher.offsetY = 0;
        }
        teacher.width = 240;
        teacher.y = 180;
        // 设置透明度
        teacher.alpha = 1;
        hwLiveTransUsers.add(teacher);

        // 连麦用户画布配置
        for (int i = 0; i < EduIMData.getLiningList().size(); ++i) {
            HwLiveTranscoding.TranscodingUser linkUserCanvas = new HwLiveTranscoding.TranscodingUser();
            // 连麦账号
            linkUserCanvas.userId = EduIMData.getLiningList().get(i).getUserId();
            // Linked users get zOrder 240, 480, 720 and so on, by list position; the teacher stays
            // at 0.
            linkUserCanvas.zOrder = (i+1)*240;
            linkUserCanvas.offsetX = 0;
            linkUserCanvas.width = 240;
            linkUserCanvas.y = 180;
            linkUserCanvas.alpha = 1;
            hwLiveTransUsers.add(linkUserCanvas);
        }
        // The user list is replaced each time, so users who have left the lining list drop out of
        // the layout.
        mTranscoding.setUsers(hwLiveTransUsers);
    }

    public HwLiveTranscoding getTranscoding() {
        return mTranscoding;
    }

    public void updateTranscoding(boolean ismute) {
        updateTranscodingUsers(ismute);
    }
}
