/*
 * Loads the conference list, picks which meetings the reminder card shows, and opens or joins
 * conferences. loadConferences fetches the list from UConferenceManager and passes that same list
 * to RemindCardConfListManager. filterRemindCards keeps at most two entries that start before
 * midnight after the day of each entry's getEndTimeFrom value. The join and open methods start the
 * target screens, and the open methods catch a missing activity and only log it.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.DateUtils2;
import com.huawei.appgallery.quicknotekit.RemindCardConfListManager;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.ConferenceDetailActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.RemindCardConfListInfo;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ConferenceManager {
    private static final String TAG = "f";

    /**
     * 获取会议列表，并通知提醒卡片数据更新
     */
    public List<ConferenceInfo> loadConferences(Context context) {
        // The list is passed on to RemindCardConfListManager and also returned, so callers that
        // only need the side effect can ignore the return value.
        List<ConferenceInfo> confs = UConferenceManager.getInstance().getConferenceList(context);
        RemindCardConfListManager.getInstance().onConfListUpdate(confs);
        return confs;
    }

    /**
     * 从会议列表中筛选出在提醒卡片中显示的会议（最多两个，且在次日零点前开始）
     */
    public List<RemindCardConfListInfo> filterRemindCards(List<RemindCardConfListInfo> confs) {
        List<RemindCardConfListInfo> result = new ArrayList<>();
        if (confs != null) {
            for (RemindCardConfListInfo info : confs) {
                // The cap is checked before each entry, and only accepted entries count toward it.
                // Rejected entries therefore never use up one of the two slots.
                if (result.size() >= 2) {
                    return result;
                }

                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                // The cutoff comes from the day of getEndTimeFrom, not from the meeting's own
                // start. For example, 31 Jan 15:20 gives a cutoff of 1 Feb 00:00, so a start at 31
                // Jan 18:00 is kept and a start at 1 Feb 09:00 is dropped.
                calendar.setTimeInMillis(info.getEndTimeFrom());
                // Date + 1 rolls over the month and year, e.g. 31 Jan 15:20 becomes 1 Feb
                // 00:00:00. This set call does not reset MILLISECOND, so it is cleared
                // separately to keep the cutoff at exact midnight.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE) + 1, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long startTime = calendar.getTimeInMillis();
                // The comparison is strict, so a meeting that starts exactly at the midnight
                // cutoff is excluded.
                if (DateUtils2.parseDateToMillis(info.getStartTime()) < startTime) {
                    result.add(info);
                }
            }
            return result;
        }
        // A null input gives an empty list, never null, so callers can iterate without a check.
        return result;
    }

    /**
     * 加入会议
     */
    public void joinConference(Activity context, RemindCardConfListInfo info) {
        // Joining comes first, then the BI report records the media type, conference id and
        // current session token. The report is sent no matter how the join call turns out.
        UConferenceManager.getInstance().joinConference(context, info.getConfId(), false);
        ConferenceBiReport.getInstance()
                .reportEnterConf(info.getMediaType(), info.getConfId(),
                        ConferenceUiManager.getInstance().getSessionToken());
    }

    /**
     * 打开会议详情
     */
    public void openConferenceDetail(Context context, RemindCardConfListInfo confInfo) {
        // A null context or info does nothing and logs nothing.
        if (context != null && confInfo != null) {
            try {
                Intent intent = new Intent(context, ConferenceDetailActivity.class);
                // The id goes through StringHelper.transformSecondary before it is stored under
                // the "CONFERENCE_ID" extra. A reader of that extra must expect the transformed
                // form.
                intent.putExtra("CONFERENCE_ID",
                        StringHelper.transformSecondary(confInfo.getConfId()));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.e(TAG, "ConferenceDetailActivity activity not found");
            }
        }
    }

    /**
     * 打开会议主页
     */
    public void openUConference(Context context) {
        // A null context does nothing. A missing UConferenceActivity is only logged, so the caller
        // gets no signal that the launch failed.
        if (context != null) {
            try {
                Intent intent = new Intent(context, UConferenceActivity.class);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.e(TAG, "UConferenceActivity activity not found");
            }
        }
    }
}
