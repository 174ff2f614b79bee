/*
 * Runs the screen for scheduling a conference: the user sets subject, start time, time zone,
 * duration, audio or video type, join permission and participants, and a create request is built
 * from those values. onCreate finds the views and seeds defaults: join type 1, the current GMT
 * offset, a rounded start time, the local user as first joiner, and a subject hint. Its steps run
 * in an order where each relies on fields set by the ones before. Pickers, dialogs and child
 * activities write back into shared fields such as startTimeString, startTimeMillis,
 * durationMinutes, advanceSetting and joinerList. Tapping the start button validates those fields
 * and sends the request. Once the server accepts it, the result goes to the conference event
 * handler and analytics, a calendar entry is optionally added, and the activity finishes.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.CalendarEventHelper;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.QuickNoteDateUtils;
import com.huawei.appgallery.quicknotekit.ConferenceApi;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceCallback;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.DownloadWrapper;
import com.huawei.appgallery.quicknotekit.ConfParticipantAdapter;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.ListCallback;
import com.huawei.appgallery.quicknotekit.ParticipantListener;
import com.huawei.appgallery.quicknotekit.QuickNoteIntegers;
import com.huawei.appgallery.quicknotekit.QuickNotePlurals;
import com.huawei.appgallery.quicknotekit.QuickNotePopup;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.QuickNoteStrings;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.RecordController;
import com.huawei.appgallery.quicknotekit.ConfResultCallback;
import com.huawei.appgallery.quicknotekit.TimeZoneHelper;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ConfAdvanceSetting;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ParticipantList;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.LocaleChangeReceiver;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.MeetingTypeDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.ConfUserModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.HwConfModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.api.UserInfoCallback;
import com.huawei.cloudservice.mediasdk.common.bean.AccessedUserInfo;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwedittext.widget.HwEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Acts as the click listener for every tappable row, as the result callback for contact selection
 * (onSuccess and onFailure with HwConfModel lists), and as the item listener of the joiner grid.
 */
public class BookConferenceActivity extends UConfBaseActivity implements View.OnClickListener, ConfResultCallback<List<HwConfModel>>, ParticipantListener {

    private static final String TAG = "BookConferenceActivity";

    private LocaleChangeReceiver localeReceiver;

    /**
     * Media type sent to the server and shown in the type row: 0 is labelled video, any other
     * value audio.
     */
    private int conferenceMediaType = 0;
    private RecordController durationPicker;
    /**
     * Start time text in the form yyyy/MM/dd HH:mm, read in the selected time zone; characters 11
     * to 13 are the hour, and the part from index 10 is shown after the month and day.
     */
    private String startTimeString;
    /**
     * Start time parsed from startTimeString. 0 means unset, which checkDeniedPermissions rejects
     * and updateStartTime replaces with the current time. Before it is compared with the clock or
     * sent, the code maps it from the selected zone to the device zone.
     */
    private long startTimeMillis = 0;
    /**
     * Conference length in minutes, 60 by default to match the one-hour text set in initView; sent
     * as-is and reported to analytics multiplied by 60.
     */
    private int durationMinutes = 60;
    private View startNowButton;
    private TextView conferenceTypeText;
    private TextView startTimeText;
    private TextView joinerCountText;
    private TextView durationText;
    private TextView joinTypeText;
    private HwEditText subjectInput;
    private QuickNotePopup timeZonePicker;
    private View timeZoneContainer;
    private TextView timeZoneText;
    private View bookConfView;
    private DownloadWrapper timePicker;
    private ImageView inputDeleteView;
    private View encryptionStateView;
    private TextView encryptionStateText;

    private MeetingTypeDialog conferenceTypeDialog;
    private Switch calendarSwitch;
    private String subject;
    private RecyclerView joinerRecyclerView;
    private ConfAdvanceSetting advanceSetting;
    private ConfParticipantAdapter joinerAdapter;
    /**
     * Joiners shown in the grid and sent as participants. loadSnsUserInfo puts the local user
     * first, contact selection appends, and the participant screen can replace the whole list.
     */
    private List<ConfUserInfo> joinerList = new ArrayList<>();
    private View joinAllowView;
    /**
     * Waiting room state and participant code from the join-permission screen; buildCreateParam
     * sends them only when the join type is 1, and the code only when it is non-empty.
     */
    private int waitingRoomState = 0;
    private String participantCode = "";

    private ConfSessionManager userInfo;
    private ConferenceInfo conferenceInfo;
    /**
     * Zone that startTimeMillis was last expressed in; null until the first time-zone change, when
     * updateStartTime treats it as the device default.
     */
    private TimeZone timeZone;

    /**
     * Position of the selected offset in the time-zone popup, seeded from TimeZoneHelper and
     * updated on each selection so a rebuilt popup opens at it.
     */
    private int timeZoneIndex;

    /**
     * Contacts chosen through the selector, passed back to it on the next add so it sees the
     * current picks; rebuilt from joinerList on return from the participant screen when the counts
     * disagree.
     */
    private List<HwConfModel> hwConfModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes3.overseaseconference_schedule_conference);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ScreenUiHelper.applyColumnMargins(findViewById(QuickNoteViewIds.ll_book_conf));
        // The type dialog reports its choice through setConferenceType, which also runs below to
        // show the initial type once initView has found the text view it writes.
        conferenceTypeDialog = new MeetingTypeDialog(this, conferenceMediaType);
        conferenceTypeDialog.setListener(this::setConferenceType);
        initHwConfModels();
        initView();
        setConferenceType(conferenceMediaType);

        // initAdvanceSetting writes the join-type and time-zone text views, so it needs initView
        // first, and it fixes the zone that initDefaultStartTime reads.
        initAdvanceSetting();
        // initSubject assigns userInfo; loadSnsUserInfo returns early while that is null, so this
        // step has to come first.
        initSubject();
        // The adapter must exist before loadSnsUserInfo, whose callback calls refreshJoinerCount
        // and so notifies the adapter.
        initJoinerList();
        loadSnsUserInfo();
        initDefaultStartTime();
    }

    private void initHwConfModels() {
        hwConfModels = new ArrayList<>();
        // The index comes from the same helper as the GMT text set in initAdvanceSetting, so the
        // popup and the row agree at start.
        timeZoneIndex = TimeZoneHelper.getInstance().getCurrentOffsetIndex();
    }

    @Override
    public void onAddParticipantClick(int position) {
        // Taps within 1000 ms of the previous one are ignored, the same guard used by most rows in
        // onClick.
        if (isRepeatedClick(1000L)) {
            return;
        }
        // The selector gets the models picked so far and this activity as callback, so new picks
        // arrive in onSuccess and errors in onFailure.
        ConferenceUiManager.getInstance().getActivityHandler().selectUsers(BookConferenceActivity.this, hwConfModels, this);
    }

    private void loadSnsUserInfo() {
        // Without a session or ticket no local joiner is added and the grid starts empty.
        if (userInfo == null || userInfo.getConfTicket() == null) {
            return;
        }
        // The local user becomes the first joiner, with the nonce as user id (the lookup below
        // matches on it) and flag 1, where contacts added later get 0.
        joinerList.add(new ConfUserInfo(userInfo.getConfNonce(), userInfo.getConfSignature(), userInfo.getConfTicket(), 1));
        LocalUserInfoProvider mediaCallback = ConferenceUiManager.getInstance().getMediaCallback();
        if (mediaCallback != null) {
            // Profile data arrives asynchronously and is merged into the existing entry rather
            // than added as a new joiner.
            mediaCallback.requestAccess(userInfo.getConfNonce(), new UserInfoCallback() {

                @Override
                public void onUserInfo(AccessedUserInfo accessedUserInfo) {
                    Logger.w(TAG, "query sns user info successed");
                    if (!joinerList.isEmpty()) {
                        for (int i = 0; i < joinerList.size(); i++) {
                            ConfUserInfo temp = joinerList.get(i);
                            // Only entries whose id equals the session nonce get the avatar,
                            // nickname and site id, and their extension map is replaced by a new
                            // one holding head_imd and username.
                            if (temp.getUserId().equals(userInfo.getConfNonce())) {
                                Map<String, String> extension = new HashMap<>();
                                temp.setHeadImg(accessedUserInfo.getImageDownloadUrl());
                                temp.setNickName(accessedUserInfo.getNickname());
                                temp.setSiteId(String.valueOf(accessedUserInfo.getSiteId()));
                                extension.put("head_imd", accessedUserInfo.getImageDownloadUrl());
                                extension.put("username", accessedUserInfo.getNickname());
                                temp.setExtensions(extension);
                            }
                        }
                    }
                    // Runs even when no entry matched, refreshing the count and the grid.
                    refreshJoinerCount();
                }

                @Override
                public void onError(int i, String s) {
                    Logger.w(TAG, "query sns user info failed");
                }
            });
        }
    }

    private void initAdvanceSetting() {
        // Only the first call creates the setting; later calls keep what the user chose.
        if (advanceSetting == null) {
            advanceSetting = new ConfAdvanceSetting();
            // New conferences start with join type 1, and setJoinPermission shows its label.
            int joinType = 1;
            advanceSetting.setJoinType(joinType);
            setJoinPermission(joinType);
            // The zone is stored as the helper's GMT offset text and passed to
            // TimeZone.getTimeZone wherever the code needs a zone object.
            String timeZone = TimeZoneHelper.getInstance().getCurrentGmtOffset();
            advanceSetting.setTimezone(timeZone);
            timeZoneText.setText(timeZone);
        }
    }

    private void initDefaultStartTime() {
        // Reads the current wall-clock hour and minute in the selected zone, mapped from the
        // device zone, as HH:mm text split at the colon.
        String[] split = QuickNoteDateUtils.formatHourMinute(QuickNoteDateUtils.getOffsetDifference(TimeZone.getDefault(),
                TimeZone.getTimeZone(advanceSetting.getTimezone()),
                System.currentTimeMillis(), true, false)).split(":");
        if (1 < split.length) {
            // 获取当前时间进行修改
            int minute = Integer.parseInt(split[1]);
            int hour = Integer.parseInt(split[0]);
            // Rounds the start up to a half-hour slot. Minute 0 to 15 gives :30 in the same hour
            // (10:05 gives 10:30). Minute 16 to 45 gives the next hour at :00 (10:20 gives 11:00).
            // Minute 46 to 59 gives the next hour at :30 (10:50 gives 11:30). At hour 23, minute
            // 16 to 44 gives 23:45, so the date stays the same.
            int startMinute = 30;
            if (minute != 0) {
                if (hour == 23 && minute > 15 && minute < 45) {
                    startMinute = 45;
                } else if (minute > 15) {
                    // Outside that case the hour can reach 24 (23:45 gives 24:00, 23:50 gives
                    // 24:30), which setStartTimeFromBuilder rolls into the next day.
                    hour++;
                    if (minute <= 45) {
                        startMinute = 0;
                    }
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            StringBuilder builder = new StringBuilder();
            // Same zone mapping again, formatted with the device formatter only to take the date
            // part.
            String stringTime = sdf.format(Long.valueOf(QuickNoteDateUtils.getOffsetDifference(TimeZone.getDefault(),
                    TimeZone.getTimeZone(advanceSetting.getTimezone()),
                    System.currentTimeMillis(), true, false)));
            String substring = "";
            if (stringTime.length() > 0) {
                // Keeps yyyy/MM/dd plus its trailing space, 11 characters, so the hour appended
                // next starts at index 11.
                substring = stringTime.substring(0, stringTime.indexOf(" ") + 1);
            }
            builder.append(substring);
            // Each number goes through the conf_number string, and single digits get a leading 0
            // from the same resource, so hour 9 is written as 0 then 9 and the text keeps the
            // HH:mm width that the substring calls rely on.
            if (hour > 9) {
                builder.append(getString(QuickNoteStrings.conf_number, hour));
            } else {
                builder.append(getString(QuickNoteStrings.conf_number, 0));
                builder.append(getString(QuickNoteStrings.conf_number, hour));
            }
            builder.append(":");
            if (startMinute > 9) {
                builder.append(getString(QuickNoteStrings.conf_number, startMinute));
            } else {
                builder.append(getString(QuickNoteStrings.conf_number, 0));
                builder.append(getString(QuickNoteStrings.conf_number, startMinute));
            }
            setStartTimeFromBuilder(builder, sdf);
            refreshStartTimeText();
        } else {
            Logger.e(TAG, "split.length out bounds");
        }
    }

    private void setStartTimeFromBuilder(StringBuilder builder, SimpleDateFormat sdf) {
        startTimeString = builder.toString();
        try {
            // On a parse error startTimeMillis keeps its previous value, 0 on first run, and the
            // start button later refuses 0.
            startTimeMillis = QuickNoteDateUtils.parseTimeMillis(startTimeString, "yyyy/MM/dd HH:mm");
        } catch (ParseException e) {
            Logger.e(TAG, "failed to get timestamp");
        }
        // Index 11 to 13 is the hour in yyyy/MM/dd HH:mm; the text is rebuilt from the parsed
        // millis with the device formatter only when that hour reads 24.
        String hourText = startTimeString.substring(11, 13);
        // an hour of 24 rolls over to the next day
        if (hourText.equals("24")) {
            startTimeString = sdf.format(Long.valueOf(startTimeMillis));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each picker and dialog is shut and its reference dropped so that no window outlives the
        // activity.
        if (durationPicker != null) {
            durationPicker.start();
            durationPicker = null;
        }
        if (timePicker != null) {
            timePicker.start();
            timePicker = null;
        }
        if (timeZonePicker != null) {
            timeZonePicker.dismiss();
            timeZonePicker = null;
        }
        if (conferenceTypeDialog != null) {
            conferenceTypeDialog.dismiss();
            conferenceTypeDialog = null;
        }
        // Normally already null, because onPause unregisters and clears the receiver.
        if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The span count comes from an integer resource that can differ per configuration, so the
        // layout manager and adapter are rebuilt while joinerList itself is kept.
        initJoinerList();
    }

    private void initJoinerList() {
        // Vertical scrolling is turned off for the grid, so it lays out all joiners in place
        // inside the page.
        final GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, getResources().getInteger(QuickNoteIntegers.conf_joiner_list_number)) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

        gridLayoutManager.setSpanCount(getResources().getInteger(QuickNoteIntegers.conf_joiner_list_number));
        // The adapter shares joinerList, so later changes to the list appear after
        // notifyDataSetChanged in refreshJoinerCount.
        joinerAdapter = new ConfParticipantAdapter(this, joinerList, getResources().getInteger(QuickNoteIntegers.conf_joiner_list_number) - 1,
                1, true);
        joinerAdapter.setOnItemClickListener(this);
        joinerRecyclerView.setLayoutManager(gridLayoutManager);
        joinerRecyclerView.setAdapter(joinerAdapter);
    }

    private void createDurationPicker() {
        // Maps the picked value to durationMinutes and the label. 0 becomes 30 minutes, and 90
        // becomes 1 hour 30 (hour 1, minute 30, stored 90). 120 becomes 2 hours with no minute
        // part, and 45 stays 45 minutes. Singular or plural wording comes from the quantity
        // strings.
        durationPicker = new RecordController(this, minute -> {
            int hour;
            if (minute == 0) {
                durationMinutes = 30;
                minute = 30;
                hour = 0;
            } else if (minute >= 60) { // 60min    1h
                // Float division then floor gives whole hours: 150 gives 2, leaving 30 as minutes.
                hour = (int) Math.floor(((float) minute) / 60.0F);
                minute = minute % 60;
                durationMinutes = 60 * hour + minute;
            } else { // 分钟级别
                hour = 0;
                durationMinutes = minute;
            }
            if (hour == 0) {
                durationText.setText(getResources().getQuantityString(
                        QuickNotePlurals.conf_duration_format_two, minute, minute));
            } else {
                if (minute == 0) {
                    durationText.setText(getResources().getQuantityString(
                            QuickNotePlurals.conf_duration_format_three, hour, hour));
                } else {
                    String time = getResources().getQuantityString(
                            QuickNotePlurals.conf_duration_format_three, hour, hour)
                            + " " + getResources().getQuantityString(
                            QuickNotePlurals.conf_duration_format_two, minute, minute);
                    durationText.setText(time);
                }
            }
        }, durationMinutes);
    }

    private QuickNotePopup createTimeZonePicker() {
        // Each choice updates the index, offset text, zone id and label, re-keys an existing
        // start-time picker, and then re-expresses the start time in the new zone.
        return new QuickNotePopup(this, (timeZoneId, timeZone, currentValue) -> {
            timeZoneIndex = currentValue;
            advanceSetting.setTimezone(timeZone);
            advanceSetting.setTimezoneId(timeZoneId);
            timeZoneText.setText(timeZone);
            // The start-time picker exists only after it has been shown once.
            if (timePicker != null) {
                timePicker.setKey(advanceSetting.getTimezone());
            }
            updateStartTime();
        }, timeZoneIndex);
    }

    private void initSubject() {
        // userInfo is assigned here, so buildCreateParam and loadSnsUserInfo depend on this having
        // run.
        userInfo = ConfSessionManager.getInstance();
        // The hint carries a default subject built from the session ticket; an empty subject falls
        // back to it in checkDeniedPermissions.
        subjectInput.setHint(getResources().getString(QuickNoteStrings.conf_default_subject, userInfo.getConfTicket()));
    }

    private void scheduleConference() {
        // Leading and trailing spaces are dropped, so a subject of only spaces counts as empty.
        subject = subjectInput.getText().toString().trim();
        // checkDeniedPermissions may replace an empty subject with the hint, so it must run before
        // buildCreateParam reads subject.
        if (!checkDeniedPermissions()) {
            return;
        }
        // Disabled while the request is in flight to block a second submission; each outcome below
        // turns it back on.
        startNowButton.setEnabled(false);
        CreateConfParam param = buildCreateParam(subject);
        // The conference service is looked up with the current session token; a null result ends
        // in the failure toast below.
        final ConferenceApi manager = MediaServiceFactory.getInstance().stopConfService(ConferenceUiManager.getInstance().getSessionToken());
        if (manager != null) {
            manager.createConference(param, new ConferenceCallback() {

                @Override
                public void onSuccess(ConferenceInformation information) {
                    Logger.i(TAG, "scheduleConference, successed");
                    // Copies the settings echoed by the server into a ConferenceInfo, marking the
                    // local user as chairman.
                    conferenceInfo = new ConferenceInfo();
                    conferenceInfo.setTopic(information.getConferenceSettings().getTopic());
                    conferenceInfo.setCameraState(information.getConferenceSettings().getCameraState());
                    conferenceInfo.setMicState(information.getConferenceSettings().getMicState());
                    conferenceInfo.setJoinType(information.getConferenceSettings().getJoinType());
                    conferenceInfo.setMediaType(information.getConferenceSettings().getMediaType());
                    conferenceInfo.setTimeZone(information.getConferenceSettings().getTimeZone());
                    conferenceInfo.setType(information.getConferenceSettings().getType());
                    conferenceInfo.setChairman(true);
                    conferenceInfo.setAgenda(information.getConferenceSettings().getAgenda());
                    conferenceInfo.setChairmanUserId(information.getChairmanId());
                    conferenceInfo.setConferenceId(information.getConferenceId());
                    conferenceInfo.setStartTime(information.getStartTime());
                    conferenceInfo.setEndTime(information.getEndTime());
                    conferenceInfo.setChairmanNickname(information.getChairmanNickname());
                    startNowButton.setEnabled(true);
                    // If the server gave no chairman nickname, the session ticket is used instead.
                    if (conferenceInfo.getChairmanNickname() == null) {
                        conferenceInfo.setChairmanNickname(ConfSessionManager.getInstance().getConfTicket());
                    }
                    startNowButton.setEnabled(true);
                    // Attendees are collected on a background task. Blank ids and the local media
                    // user's id are skipped. Joiners sharing an id collapse to the last one,
                    // because the map is keyed by id.
                    AsyncExec.executeNotify(() -> {
                        Map<String, ConfUserInfo> attendeeList = new HashMap<>();
                        for (ConfUserInfo userInfo : joinerList) {
                            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                                if (!userInfo.getUserId().equals(ConferenceUiManager.getInstance().getMediaCallback().getUserId())) {
                                    attendeeList.put(userInfo.getUserId(), userInfo);
                                }
                            }
                        }
                        if (conferenceInfo != null) {
                            conferenceInfo.setAttendeeUserInfoMap(attendeeList);
                            ConferenceUiManager.getInstance().getConferenceEventHandler().createConfNotify(conferenceInfo);
                        }
                    });
                    // Analytics takes media type 0 as video and anything else as audio, the
                    // attendee count from the request, and the duration in seconds, so 90 minutes
                    // reports 5400.
                    String mediaType = param.getMediaType() == 0 ? "video" : "audio";
                    int attendeeCount = param.getUserInfos() == null ? 0 : param.getUserInfos().size();
                    ConferenceBiReport.getInstance().reportConfEnd(ConferenceUiManager.getInstance().getSessionToken(), mediaType,
                            attendeeCount, param.getDuration() * 60, information.getConferenceId());
                    // The switch starts checked in initView; either way the activity finishes,
                    // after the calendar step when it is on.
                    if (calendarSwitch.isChecked()) {
                        addConferenceToCalendar(information.getConferenceId());
                    } else {
                        ToastUtil.showShortToastRes(BookConferenceActivity.this, QuickNoteStrings.conf_book_meeting_success_tips);
                        finish();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    startNowButton.setEnabled(true);
                    int resultId = QuickNoteStrings.conf_book_meeting_fail_tips;
                    // Error code 2042 switches the message to the risky-topic text; every other
                    // code shows the generic failure.
                    if (e.getCode() == 2042) {
                        Logger.i(TAG, "scheduleConference,illegal topic");
                        resultId = QuickNoteStrings.conf_topic_risky_scheduling_failed;
                    }
                    Toast.makeText(BookConferenceActivity.this, resultId, Toast.LENGTH_LONG).show();
                    Logger.i(TAG, "scheduleConference, exception.getCode()  : " + e.getCode() + "  exception.getMessage()  : " + e.getMessage());
                }
            });
        } else {
            // No callback will run without a service, so the button is re-enabled here at once.
            Logger.e(TAG, "get ConferenceService is null");
            startNowButton.setEnabled(true);
            Toast.makeText(this, QuickNoteStrings.conf_book_meeting_fail_tips, Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkDeniedPermissions() {
        // An empty subject is sent as the default subject shown in the hint.
        if (TextUtils.isEmpty(subject)) {
            subject = subjectInput.getHint().toString();
        }
        // 0 means no start time was ever parsed.
        if (startTimeMillis == 0) {
            Toast.makeText(this, QuickNoteStrings.conf_set_conference_time_tips, Toast.LENGTH_LONG).show();
            return false;
        }

        // startTimeMillis was parsed from the selected-zone text, so it goes through the same zone
        // mapping buildCreateParam uses before comparing with the current time; a time already
        // past is refused.
        long timeZoneData = QuickNoteDateUtils.getOffsetDifference(TimeZone.getTimeZone(advanceSetting.getTimezone()),
                TimeZone.getDefault(), startTimeMillis, false, true);
        if (timeZoneData < QuickNoteDateUtils.now()) {
            Toast.makeText(this, QuickNoteStrings.conf_start_time_too_earlier_tips, Toast.LENGTH_SHORT).show();
            return false;
        }

        // A zero length is refused before the network check.
        if (durationMinutes == 0) {
            Toast.makeText(this, QuickNoteStrings.conf_set_conference_duration_tips, Toast.LENGTH_LONG).show();
            return false;
        }
        // Only when every field passes is the network checked, and its result decides whether the
        // request is sent.
        return NetworkDialogManager.checkNetworkOrShowTip(this);
    }

    private CreateConfParam buildCreateParam(String subject) {
        // The chairman is the session user, built from the same nonce, signature and ticket as the
        // first joiner.
        Participant chair = new Participant(userInfo.getConfNonce(), userInfo.getConfSignature(), userInfo.getConfTicket());
        CreateConfParam param = new CreateConfParam();
        param.setChairmanInfo(chair);
        // Same zone mapping as the validity check, so the time sent is the one that was compared
        // with the clock.
        long startTime = QuickNoteDateUtils.getOffsetDifference(TimeZone.getTimeZone(advanceSetting.getTimezone()), TimeZone.getDefault(), startTimeMillis, false, true);
        param.setStartTime(startTime);
        param.setTopic(subject);
        param.setDuration(durationMinutes);
        // Camera and microphone states are fixed at 1 for every booking.
        param.setCameraState(1);
        param.setMicState(1);
        param.setJoinType(advanceSetting.getJoinType());
        param.setMediaType(conferenceMediaType);
        List<Participant> participantList = new ArrayList<>();
        // Every joiner, including the local user, goes into the participant list.
        for (ConfUserInfo userInfo : joinerList) {
            Participant participant = new Participant(userInfo.getUserId(), userInfo.getSiteId());
            Map<String, String> extensions = new HashMap<>();
            // Nickname and avatar travel only for joiners whose site id equals the session
            // signature; others are sent with id and site alone.
            if (TextUtils.equals(this.userInfo.getConfSignature(), userInfo.getSiteId())) {
                participant.setNickname(userInfo.getNickName());
                extensions.put("username", userInfo.getNickName());
                extensions.put("head_imd", userInfo.getHeadImg());
                Logger.i(TAG, "same site");
            } else {
                Logger.i(TAG, "not same site");
            }
            // A non-zero group id is added as text, so 42 becomes "42".
            if (userInfo.getGroupId() != 0) {
                extensions.put("groupId", Long.toString(userInfo.getGroupId()));
            }
            participant.setExtensions(extensions);
            participantList.add(participant);
        }

        param.setUserInfos(participantList);
        param.setType(0);

        param.setTimeZone(advanceSetting.getTimezone());
        param.setJoinType(advanceSetting.getJoinType());
        // When a zone id was picked, it is sent in a map keyed by the offset text.
        if (!TextUtils.isEmpty(advanceSetting.getTimezoneId())) {
            Map<String, String> map = new HashMap<>();
            map.put(advanceSetting.getTimezone(), advanceSetting.getTimezoneId());
            param.setExtensions(map);
        }
        // Waiting room state and password apply only to join type 1.
        if (advanceSetting.getJoinType() == 1) {
            param.setWaitingRoomState(waitingRoomState);
            if (!TextUtils.isEmpty(participantCode)) {
                param.setParticipantCode(participantCode);
            }
        }
        return param;
    }

    private void addConferenceToCalendar(final String conferenceId) {
        // Runs only after the conference already exists, so both permission outcomes finish the
        // activity; a refusal just skips the calendar entry.
        requestPermissions(new String[]{
                "android.permission.READ_CALENDAR",
                "android.permission.WRITE_CALENDAR"}, new ListCallback() {
            @Override
            public void onResult(List<String> list) {
                // This branch shows the no-permission toast instead of adding the event.
                ToastUtil.showShortToastRes(BookConferenceActivity.this, QuickNoteStrings.conf_calendar_unpermissions);
                finish();
            }

            @Override
            public void onComplete() {
                // Repeats the nickname fallback from onSuccess before the event is written.
                if (conferenceInfo.getChairmanNickname() == null) {
                    conferenceInfo.setChairmanNickname(ConfSessionManager.getInstance().getConfTicket());
                }
                CalendarEventHelper.addCalendarEvent(
                        BookConferenceActivity.this, conferenceInfo, true);
                // Records, per conference id, that a calendar event was added.
                IsFlagStore.getInstance().putBoolean("flag_add_calendar" + conferenceId, true);
                ToastUtil.showShortToastRes(BookConferenceActivity.this, QuickNoteStrings.conf_book_meeting_success_calendar);
                finish();
            }
        });
    }

    private void setConferenceType(int type) {
        // Any type other than 0 is labelled audio.
        conferenceMediaType = type;
        if (type == 0) {
            conferenceTypeText.setText(QuickNoteStrings.conf_type_video);
        } else {
            conferenceTypeText.setText(QuickNoteStrings.conf_audio);
        }
    }

    private void setJoinPermission(int joinType) {
        // The join type is stored before it is checked, so an unsupported value is kept in the
        // setting while the label stays unchanged.
        advanceSetting.setJoinType(joinType);
        int strRes;
        switch (joinType) {
            case 1:
                strRes = QuickNoteStrings.conf_join_permission_allow_share;
                break;
            case 2:
                strRes = QuickNoteStrings.conf_join_permission_only_allow_host_new;
                break;
            default:
                Logger.e(TAG, "unSupport JoinType: " + joinType);
                return;
        }

        joinTypeText.setText(getString(strRes));
    }

    @Override
    public void onFailure(int errCode, String message) {
        // Selection errors are only logged; the joiner list is left as it was.
        Logger.e(TAG, "errCode=" + errCode + " message:" + message);
    }

    /**
     * Contacts returned from the selection started in onAddParticipantClick are appended to both lists.
     */
    @Override
    public void onSuccess(List<HwConfModel> list) {
        hwConfModels.addAll(list);
        addHwConfModelsToJoiners(list);
    }

    private void addHwConfModelsToJoiners(List<HwConfModel> list) {
        for (HwConfModel hwConfModel : list) {
            // The attendee id becomes the joiner's text user id, and the last argument is 0 where
            // the local user entry gets 1.
            ConfUserInfo confUserInfo = new ConfUserInfo(String.valueOf(hwConfModel.getAttendeeId())
                    , hwConfModel.getSiteId(), hwConfModel.getNickName(), 0);

            // A remark name is copied only when non-empty; the site id is set again after
            // construction.
            if (hwConfModel.getRemarkName() != null && !hwConfModel.getRemarkName().isEmpty()) {
                confUserInfo.setRemarkName(hwConfModel.getRemarkName());
            }
            confUserInfo.setSiteId(hwConfModel.getSiteId());
            Map<String, String> commExtensions = new HashMap<>();
            // The avatar goes both on the joiner and into its extensions under head_imd, the key
            // buildCreateParam also uses.
            if (!TextUtils.isEmpty(hwConfModel.getHeadImg())) {
                confUserInfo.setHeadImg(hwConfModel.getHeadImg());
                commExtensions.put("head_imd", hwConfModel.getHeadImg());
            }

            if (hwConfModel.getGroupId() != 0) {
                confUserInfo.setGroupId(hwConfModel.getGroupId());
            }
            confUserInfo.setExtensions(commExtensions);
            // Appended without comparing ids against joiners already present.
            joinerList.add(confUserInfo);
        }
        refreshJoinerCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SafeIntent safeIntent = new SafeIntent(data);
        // Request 4 is handed to the UI manager's activity handler. Request 5 comes from the
        // participant screen and request 7 from the join-permission screen, both launched in
        // onClick.
        if (requestCode == 4) {
            ConferenceUiManager.getInstance().getActivityHandler().handleActivityResult(requestCode, resultCode, safeIntent);
        } else if (requestCode == 5) {
            String participantList = safeIntent.getStringExtra("conferenceList");
            ParticipantList allUserList = null;
            try {
                // The extra goes through StringCipherUtils.encode, the counterpart of the decode
                // call in onClick, before Gson parses it.
                allUserList = new Gson().fromJson(StringCipherUtils.encode(participantList),
                        ParticipantList.class);
            } catch (JsonParseException e) {
                // a malformed list leaves the joiners unchanged
            }
            if (allUserList != null) {
                List<ConfUserInfo> confUserInfos = allUserList.getParticipantList();
                // The returned list replaces joinerList entirely.
                joinerList.clear();
                joinerList.addAll(confUserInfos);
                // Models are rebuilt only when their count differs from the joiner count minus
                // one, the extra one being the local user added first. For example, 4 joiners and
                // 3 models leave the models alone, while 3 joiners and 3 models rebuild them. The
                // rebuild covers every joiner, using its display name and its id parsed as a long.
                if (joinerList.size() - 1 != hwConfModels.size()) {
                    hwConfModels.clear();
                    for (int i = 0; i < joinerList.size(); i++) {
                        ConfUserInfo confUserInfo = joinerList.get(i);
                        ConfUserModel confUserModel = new HwConfModel();
                        confUserModel.setNickName(confUserInfo.getDisplayName());
                        confUserModel.setAttendeeId(Long.parseLong(confUserInfo.getUserId()));
                        hwConfModels.add((HwConfModel) confUserModel);
                    }
                }
                refreshJoinerCount();
            }
        } else if (requestCode == 7) {
            // A missing extra falls back to type 2. Waiting room state and password are read back
            // only for type 1, so choosing type 2 keeps the previous values, which
            // buildCreateParam then ignores.
            int joinType = safeIntent.getIntExtra("join_permission_type", 2);
            if (joinType == 1) {
                waitingRoomState = safeIntent.getIntExtra("create_open_conf_wait_room_state", 0);
                participantCode = safeIntent.getStringExtra("create_open_conf_pwd");
            }
            setJoinPermission(joinType);
        }
    }

    private void refreshJoinerCount() {
        // The count includes the local user.
        joinerCountText.setText(String.valueOf(joinerList.size()));
        joinerAdapter.notifyDataSetChanged();
    }

    private void refreshStartTimeText() {
        String timeFromPicker = "";
        // From index 10 the text is a space then HH:mm, appended to the month and day formatted
        // from startTimeMillis; shorter text shows the date alone.
        if (startTimeString.length() > 10) {
            timeFromPicker = startTimeString.substring(10);
        }
        startTimeText.setText(QuickNoteDateUtils.formatMonthDay(startTimeMillis) + timeFromPicker);
    }

    private void initView() {
        // Finds views and sets listeners and fixed text; it must run before any method that writes
        // to these fields.
        View back = findViewById(QuickNoteViewIds.hiappbase_arrow_layout);
        TextView title = findViewById(QuickNoteViewIds.title_text);
        subjectInput = findViewById(QuickNoteViewIds.et_input_id);
        View startTime = findViewById(QuickNoteViewIds.start_time_container);
        startTimeText = findViewById(QuickNoteViewIds.start_time);
        View duration = findViewById(QuickNoteViewIds.duration_container);
        durationText = findViewById(QuickNoteViewIds.duration);
        View conferenceType = findViewById(QuickNoteViewIds.video_type_container);
        conferenceTypeText = findViewById(QuickNoteViewIds.conference_type);
        LinearLayout addJoinerLayout = findViewById(QuickNoteViewIds.fl_joiner);
        startNowButton = findViewById(QuickNoteViewIds.tv_start_now);
        joinerCountText = findViewById(QuickNoteViewIds.tv_joiner_number);
        joinerRecyclerView = findViewById(QuickNoteViewIds.recycler_joiner);
        joinAllowView = findViewById(QuickNoteViewIds.join_allow);
        calendarSwitch = findViewById(QuickNoteViewIds.calendar_switch);
        // Calendar sync starts on, so a successful booking goes through addConferenceToCalendar
        // unless the user turns it off.
        calendarSwitch.setChecked(true);
        joinTypeText = findViewById(QuickNoteViewIds.join_conference_type);
        timeZoneContainer = findViewById(QuickNoteViewIds.time_zone_container);
        timeZoneText = findViewById(QuickNoteViewIds.tv_timezone);
        bookConfView = findViewById(QuickNoteViewIds.ll_book_conf);
        encryptionStateView = findViewById(QuickNoteViewIds.bookconf_encryption_state);
        encryptionStateText = findViewById(QuickNoteViewIds.tx_bookconf_encryption_state);
        joinAllowView.setOnClickListener(this);
        timeZoneContainer.setOnClickListener(this);
        back.setOnClickListener(this);
        title.setText(getResources().getString(QuickNoteStrings.conf_book_meeting));
        // Matches the default durationMinutes of 60, shown as one hour.
        durationText.setText(getResources().getQuantityString(
                QuickNotePlurals.conf_duration_format_three, 1, 1));
        startTime.setOnClickListener(this);
        duration.setOnClickListener(this);
        conferenceType.setOnClickListener(this);
        addJoinerLayout.setOnClickListener(this);
        startNowButton.setOnClickListener(this);
        inputDeleteView = findViewById(QuickNoteViewIds.iv_input_delete);
        inputDeleteView.setOnClickListener(this);
        // The encryption row is left as laid out unless the profile and the allowed app id list
        // are both available and the list contains the end-to-end notify entry.
        if (ConferenceDataManager.getInstance().getProfileInfo() == null
                || ConferenceUiManager.getInstance().getMediaCallback() == null
                || ConferenceUiManager.getInstance().getMediaCallback().getAllowedAppIds() == null) {
            Logger.e(TAG, "can not get userInfo or confProfile");
        } else {
            if (ConferenceUiManager.getInstance().getMediaCallback().getAllowedAppIds().contains("end2end.encryption.notify")) {
                encryptionStateView.setVisibility(View.VISIBLE);
                // The label follows the encryption state of the profile's video settings.
                if (ConferenceDataManager.getInstance().getProfileInfo().getConferenceVideo().getEncryptState()) {
                    encryptionStateText.setText(getString(QuickNoteStrings.conf_e2e_encryption_on));
                } else {
                    encryptionStateText.setText(getString(QuickNoteStrings.conf_e2e_encryption_off));
                }
            }
        }
        // The clear button is visible only while the subject has text.
        subjectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 文本变化前执行方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 文本变化中执行方法
                inputDeleteView.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文本变化后执行方法
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the receiver is registered on each resume and dropped here, so it
        // is never registered twice.
        if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
            localeReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for locale changes only while the screen is in front.
        localeReceiver = new LocaleChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        // Most rows ignore taps within 1000 ms of the previous one; back, the time zone row and
        // the clear button do not.
        if (view.getId() == QuickNoteViewIds.hiappbase_arrow_layout) {
            finish();
        } else if (view.getId() == QuickNoteViewIds.start_time_container) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            showStartTimePicker();
        } else if (view.getId() == QuickNoteViewIds.duration_container) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            showDurationPicker();
        } else if (view.getId() == QuickNoteViewIds.video_type_container) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            showConferenceTypeDialog();
        } else if (view.getId() == QuickNoteViewIds.fl_joiner) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            // The current joiners go to the participant screen as JSON passed through
            // StringCipherUtils.decode; its answer comes back as request 5.
            Intent intent = new Intent(this, ParticipantActivity.class);
            ParticipantList participantList = new ParticipantList();
            participantList.setParticipantList(joinerList);
            intent.putExtra("conferenceList", StringCipherUtils.decode(new Gson().toJson(participantList)));
            intent.putExtra("showAdd", true);
            LauncherUtils.getInstance().startActivityForResultSafely(this, intent, 5);
        } else if (view.getId() == QuickNoteViewIds.tv_start_now) {
            Logger.i(TAG, "onclick scheduleConference");
            // A repeated tap is dropped here without a return, and the button is also disabled
            // while the request runs.
            if (!isRepeatedClick(1000L)) {
                Logger.i(TAG, "valid scheduleConference");
                scheduleConference();
            }
        } else if (view.getId() == QuickNoteViewIds.time_zone_container) {
            showTimeZonePicker();
        } else if (view.getId() == QuickNoteViewIds.join_allow) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            Intent intent = new Intent(this, ConfJoinPermissionActivity.class);
            // The current join type, plus the waiting room state and password for type 1, seed the
            // permission screen; its answer returns as request 7.
            int joinType = advanceSetting.getJoinType();
            intent.putExtra("join_permission_type", joinType);
            if (advanceSetting.getJoinType() == 1) {
                intent.putExtra("create_open_conf_wait_room_state", waitingRoomState);
                intent.putExtra("create_open_conf_pwd", participantCode);
            }
            LauncherUtils.getInstance().startActivityForResultSafely(this, intent, 7);
        } else if (view.getId() == QuickNoteViewIds.iv_input_delete) {
            // Clearing the text also hides the clear button through the text watcher.
            subjectInput.setText("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open time zone popup and is consumed; otherwise the default
            // handling runs.
            if (timeZonePicker != null && timeZonePicker.getPopupWindow().isShowing()) {
                timeZonePicker.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateStartTime() {
        // With no start time yet, the current time is used as the base.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }
        // The first change treats the previous zone as the device default.
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        // Maps startTimeMillis from the zone it was last in to the newly selected zone and formats
        // it as yyyy/MM/dd HH:mm, then parses it back into startTimeMillis.
        startTimeString = sdf.format(Long.valueOf(QuickNoteDateUtils.getOffsetDifference(timeZone, TimeZone.getTimeZone(advanceSetting.getTimezone()),
                startTimeMillis, false, false)));
        try {
            startTimeMillis = QuickNoteDateUtils.parseTimeMillis(startTimeString, "yyyy/MM/dd HH:mm");
        } catch (ParseException e) {
            Logger.e(TAG, "failed to get timestamp");
        }
        // Same hour-24 rollover handling as setStartTimeFromBuilder.
        String hourText = startTimeString.substring(11, 13);
        if (hourText.equals("24")) {
            startTimeString = sdf.format(Long.valueOf(startTimeMillis));
        }
        // Remembered so the next change converts from this zone.
        timeZone = TimeZone.getTimeZone(advanceSetting.getTimezone());
        refreshStartTimeText();
    }

    private void showTimeZonePicker() {
        // Built lazily, and rebuilt when the store flag is set; either way the popup opens at the
        // current timeZoneIndex.
        if (timeZonePicker == null) {
            timeZonePicker = createTimeZonePicker();
        } else if (IsFlagStore.getInstance().getString("CHANGE_LAUGUE_IF",
                "NO_CHANGE_DEFAULT").equals("CHNAGE_HAS")) {
            // rebuild the picker after a language change
            timeZonePicker = createTimeZonePicker();
        }
        timeZonePicker.showAt(bookConfView);
    }

    private void createStartTimePicker() {
        // startTime is mapped from the selected zone to the device zone and, if already past,
        // refused with a toast that leaves the previous values.
        timePicker = new DownloadWrapper(this, (startTime, displayTime) -> {
            long displayTimestamp;
            try {
                displayTimestamp = QuickNoteDateUtils.parseTimeMillis(startTime,
                        "yyyy/MM/dd HH:mm");
            } catch (ParseException e) {
                Logger.e(TAG, "failed to get timestamp");
                displayTimestamp = 0;
            }
            long timestamp = QuickNoteDateUtils.getOffsetDifference(TimeZone.getTimeZone(advanceSetting.getTimezone()),
                    TimeZone.getDefault(), displayTimestamp, false, true);
            if (timestamp < QuickNoteDateUtils.now()) {
                ToastUtil.showShortToast(this, getResources().getString(QuickNoteStrings.conf_start_time_too_earlier_tips));
                return;
            }
            // On acceptance the text comes from startTime but the millis from displayTime, each
            // parsed with the same pattern.
            startTimeString = startTime;
            try {
                startTimeMillis = QuickNoteDateUtils.parseTimeMillis(displayTime,
                        "yyyy/MM/dd HH:mm");
            } catch (ParseException e) {
                Logger.e(TAG, "failed to get timestamp");
            }
            refreshStartTimeText();
        }, startTimeString, advanceSetting.getTimezone());
    }

    private void showStartTimePicker() {
        // A fresh picker is made on every open, so it starts from the current startTimeString and
        // any zone change since the last open.
        createStartTimePicker();
        timePicker.setKey(advanceSetting.getTimezone());
        timePicker.stop();
    }

    private void showDurationPicker() {
        // Created once and reused; setIndex moves it to the current length each time it opens.
        if (durationPicker == null) {
            createDurationPicker();
        }
        durationPicker.setIndex(durationMinutes);
        durationPicker.stop();
    }

    private void showConferenceTypeDialog() {
        // The dialog is given the current type first so it opens with that type selected.
        conferenceTypeDialog.setSelectedType(conferenceMediaType);
        conferenceTypeDialog.showDialog(getResources().getString(QuickNoteStrings.conf_type));
    }
}
