/*
 * Two static convert overloads copy conference fields between the management record and the screen
 * model, one direction each. Neither keeps state, so they can be called in any order. The forward
 * direction also derives a duration and builds the attendee map, while the reverse builds a fresh
 * ConferenceSettings and writes back no participants or duration.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceSettings;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Converts between the conference-management record (ConferenceInformation with its
 * ConferenceSettings) and the ConferenceInfo the conference screens work with. The attendee code
 * is the settings' participant code; the duration is in minutes. Participants become the attendee
 * map keyed by user id, the chairman with role 0 and everyone else with role 1, as
 * ConferenceServiceImpl builds it.
 */
public final class ConferenceInfoConverter {
    /**
     * Private, so the class is used only through its static methods.
     */
    private ConferenceInfoConverter() {
    }

    /**
     * Null in, null out.
     */
    public static ConferenceInfo convert(ConferenceInformation information) {
        if (information == null) {
            return null;
        }
        // A new object on each call; any ConferenceInfo field not set below keeps its default.
        ConferenceInfo info = new ConferenceInfo();
        info.setConferenceId(information.getConferenceId());
        info.setSiteId(information.getSiteId());
        info.setOwnerUserId(information.getOwnerId());
        info.setOwnerName(information.getOwnerNickname());
        info.setChairmanUserId(information.getChairmanId());
        info.setChairmanNickname(information.getChairmanNickname());
        info.setConferenceState(information.getConferenceState());
        info.setRtcProvider(information.getRtcProvider());
        info.setWebSocketToken(information.getWebSocketToken());
        info.setStartTime(information.getStartTime());
        info.setEndTime(information.getEndTime());
        info.setEndTimeFrom(information.getEndTimeFrom());
        info.setCreateTime(information.getCreateTime());
        info.setUpdateTime(information.getUpdateTime());
        // The duration needs both times, and with either null it stays unset. Example: a start of
        // 1,000,000 ms and an end of 4,600,000 ms differ by 3,600,000 ms, giving 60 minutes;
        // toMinutes truncates, so a difference of 119,999 ms gives 1.
        if (information.getStartTime() != null && information.getEndTime() != null) {
            info.setDuration((int) TimeUnit.MILLISECONDS.toMinutes(
                information.getEndTime() - information.getStartTime()));
        }
        ConferenceSettings settings = information.getConferenceSettings();
        // Without settings the topic, codes, media and waiting-room fields stay unset instead of
        // failing.
        if (settings != null) {
            info.setTopic(settings.getTopic());
            info.setAgenda(settings.getAgenda());
            info.setGlobal(settings.getGlobal());
            info.setType(settings.getType());
            info.setJoinType(settings.getJoinType());
            info.setTimeZone(settings.getTimeZone());
            info.setMediaType(settings.getMediaType());
            info.setMicState(settings.getMicState());
            info.setCameraState(settings.getCameraState());
            info.setChairmanCode(settings.getChairmanCode());
            info.setAttendeeCode(settings.getParticipantCode());
            info.setAudienceCode(settings.getAudienceCode());
            info.setWaitingRoomRoles(settings.getWaitingRoomRoles());
            info.setWaitingRoomState(settings.getWaitingRoomState());
        }
        // The map is created even when there are no participants, so this method always sets a
        // non-null, possibly empty, attendee map.
        Map<String, ConfUserInfo> attendees = new HashMap<>();
        if (information.getParticipants() != null) {
            for (Participant participant : information.getParticipants()) {
                // Role 0 only when the participant's user id equals the chairman id;
                // TextUtils.equals treats two nulls as equal, so when the chairman id is null a
                // participant without a user id also gets role 0.
                int role = TextUtils.equals(information.getChairmanId(), participant.getUserId()) ? 0 : 1;
                ConfUserInfo attendee = new ConfUserInfo(participant.getUserId(), participant.getNickname(), role);
                attendee.setSiteId(participant.getSiteId());
                attendee.setExtensions(participant.getExtensions());
                // Keyed by user id, so a later participant with the same id replaces the earlier
                // one, and HashMap also accepts a null id as a key.
                attendees.put(participant.getUserId(), attendee);
            }
        }
        info.setAttendeeUserInfoMap(attendees);
        return info;
    }

    /**
     * Null in, null out.
     */
    public static ConferenceInformation convert(ConferenceInfo info) {
        if (info == null) {
            return null;
        }
        // Only the record and settings fields listed below reach the new ConferenceInformation;
        // the attendee map and duration of info are not written back.
        ConferenceInformation information = new ConferenceInformation();
        information.setConferenceId(info.getConferenceId());
        information.setSiteId(info.getSiteId());
        information.setOwnerId(info.getOwnerUserId());
        information.setOwnerNickname(info.getOwnerName());
        information.setChairmanId(info.getChairmanUserId());
        information.setChairmanNickname(info.getChairmanNickname());
        information.setConferenceState(info.getConferenceState());
        information.setRtcProvider(info.getRtcProvider());
        information.setWebSocketToken(info.getWebSocketToken());
        information.setStartTime(info.getStartTime());
        information.setEndTime(info.getEndTime());
        information.setEndTimeFrom(info.getEndTimeFrom());
        information.setCreateTime(info.getCreateTime());
        information.setUpdateTime(info.getUpdateTime());
        // Settings are always created, so a round trip from a record that had no settings comes
        // back with a settings object whose fields are whatever info held.
        ConferenceSettings settings = new ConferenceSettings();
        settings.setTopic(info.getTopic());
        settings.setAgenda(info.getAgenda());
        settings.setGlobal(info.getGlobal());
        settings.setType(info.getType());
        settings.setJoinType(info.getJoinType());
        settings.setTimeZone(info.getTimeZone());
        settings.setMediaType(info.getMediaType());
        settings.setMicState(info.getMicState());
        settings.setCameraState(info.getCameraState());
        settings.setChairmanCode(info.getChairmanCode());
        settings.setParticipantCode(info.getAttendeeCode());
        settings.setAudienceCode(info.getAudienceCode());
        settings.setWaitingRoomRoles(info.getWaitingRoomRoles());
        settings.setWaitingRoomState(info.getWaitingRoomState());
        information.setConferenceSettings(settings);
        return information;
    }
}
