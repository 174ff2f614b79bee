/*
 * Copies a ConferenceInfo field by field into a new RemindCardConfListInfo, turning the two
 * epoch-millisecond times into text and defaulting a missing media type. The source object is only
 * read.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.RemindCardConfListInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a conference of the user's list into the reminder card's row: times as "yyyy-MM-dd HH:mm" in the device's
 * time zone, as DateUtils2 reads them back.
 */
public final class RemindCardInfoConverter {
    private RemindCardInfoConverter() {
    }

    public static RemindCardConfListInfo convert(ConferenceInfo conf) {
        RemindCardConfListInfo info = new RemindCardConfListInfo();
        info.setConfId(conf.getConferenceId());
        info.setConfSubject(conf.getTopic());
        info.setConferenceState(conf.getConferenceState());
        info.setStartTime(format(conf.getStartTime()));
        info.setEndTime(format(conf.getEndTime()));
        info.setEndTimeFrom(conf.getEndTimeFrom());
        // The ternary yields an int, so a null media type becomes 0 instead of being unboxed.
        info.setMediaType(conf.getMediaType() == null ? 0 : conf.getMediaType());
        info.setChairmanPwd(conf.getChairmanCode());
        info.setGeneralPwd(conf.getAttendeeCode());
        info.setChairmanUuid(conf.getChairmanUserId());
        return info;
    }

    private static String format(Long millis) {
        // A null time stays null. A new SimpleDateFormat per call means no formatter is shared
        // between threads. With the device in UTC, 0 ms formats as "1970-01-01 00:00".
        return millis == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
