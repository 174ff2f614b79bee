/*
 * Edits an existing conference: it reads the conference from a JSON intent extra and fills in the
 * subject, start time, duration, media type, time zone, join permission and joiner grid. The user
 * changes each of these through pickers, dialogs and child activities, and the result is sent to
 * the conference service. The start time is held twice, as a millisecond value and as a formatted
 * string; the date and time-zone pickers both rewrite them, and they are converted between the
 * chosen zone and the device zone for checks and for the request. Joiners are also held twice, as
 * ConfUserInfo for display and as HwConfModel for the user selector, and several paths rebuild one
 * list from the other. After a successful update, new attendees are notified in the background and
 * a calendar event is updated or offered before the activity finishes.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.CalendarEventHelper;
import com.huawei.appgallery.quicknotekit.ConfParticipantAdapter;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConferenceApi;
import com.huawei.appgallery.quicknotekit.UpdateConferenceCallback;
import com.huawei.appgallery.quicknotekit.ConferenceInfoConverter;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.DimenRes2;
import com.huawei.appgallery.quicknotekit.DownloadWrapper;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.ListCallback;
import com.huawei.appgallery.quicknotekit.ParticipantListener;
import com.huawei.appgallery.quicknotekit.PluralRes;
import com.huawei.appgallery.quicknotekit.QuickNoteDateUtils;
import com.huawei.appgallery.quicknotekit.QuickNotePopup;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.RecordController;
import com.huawei.appgallery.quicknotekit.ConfResultCallback;
import com.huawei.appgallery.quicknotekit.TimeZoneHelper;
import com.huawei.appgallery.quicknotekit.UserInfoSiteUtil;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ConfAdvanceSetting;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ParticipantList;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.MessageDialogHelper;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.MeetingTypeDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.ConfUserModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.HwConfModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.UserInfoUtil;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

/**
 * Handles its own view clicks, receives participant selections through the ConfResultCallback and
 * ParticipantListener methods, and gets results from the child activities it launches in
 * onActivityResult.
 */
public class EditConferenceActivity extends UConfBaseActivity implements View.OnClickListener, ConfResultCallback<List<HwConfModel>>, ParticipantListener {
    private static final String TAG = "BookConferenceActivity";
    /**
     * Passed to the joiner adapter as its format type argument.
     */
    private static final int FORMAT_WITH_DATE_MINUTE_TYPE = 1;
    /**
     * Sixteen characters long, so index 10 is the space before the time and indices 11–12 hold the
     * hour digits; updateStartTimeView and refreshStartTime both rely on these positions.
     */
    private static final String DATE_FORMAT_WITH_MINUTE = "yyyy/MM/dd HH:mm";
    /**
     * Zero means no start time is set: isInputValid rejects it, and refreshStartTime replaces it
     * with the current time.
     */
    private long startTime = 0;
    private DownloadWrapper dateTimePicker;
    private RecordController durationPicker;
    private QuickNotePopup timeZonePicker;
    private MeetingTypeDialog mediaTypeDialog;
    private MessageDialogHelper calendarDialog;
    /**
     * The conference as loaded, or as last returned by a successful update; the success callback
     * compares it with the new one to decide which attendees count as new.
     */
    private ConferenceInfo conferenceInfo;
    private String conferenceId;
    private ConfSessionManager currentUser;
    private EditText subjectInput;
    private View timeZoneContainer, editContainer;
    private HwButton saveButton;
    private TextView durationView;
    private TextView titleView;
    private TextView startTimeView;
    private RecyclerView joinerRecycler;
    private TextView joinerNumberView;
    private TextView joinTypeView;
    private TextView conferenceTypeView;
    private TextView timeZoneView;
    private ConfParticipantAdapter joinerAdapter;
    private List<ConfUserInfo> joiners;
    /**
     * Position of the selected zone in the time-zone list; it is found from the loaded conference
     * and passed to the popup only when the popup is first created.
     */
    private int timeZoneIndex;
    private List<HwConfModel> joinerModels;
    /**
     * The zone that the current time string is expressed in; refreshStartTime shifts the string
     * from this zone to the newly chosen one and then moves this field forward.
     */
    private TimeZone timeZone;
    /**
     * Start time as a "yyyy/MM/dd HH:mm" string; it is the picker's initial value and the source
     * of the clock part shown in the start-time view.
     */
    private String time;
    private int mediaType;
    /**
     * Length in minutes, 60 until a conference or the picker sets it; isInputValid rejects 0.
     */
    private int duration = 60;
    private ConfAdvanceSetting advanceSetting;
    /**
     * Can be set to null from the loaded conference; buildCreateParam then sends 1 for join type
     * 1.
     */
    private Integer waitingRoomState = 0;
    private String attendeeCode = "";

    /**
     * Runs when the user confirms the add-to-calendar dialog. It inserts a new event, records a
     * per-conference flag under "flag_add_calendar" followed by the conference id, and closes the
     * dialog and the activity.
     */
    private void checkDeniedPermissions() {
        CalendarEventHelper.addCalendarEvent(this, conferenceInfo, true);
        ToastUtil.showShortToastRes(this, ConfStringRes.conf_save_conf_success_tips);
        IsFlagStore.getInstance().putBoolean("flag_add_calendar" + conferenceId, true);
        calendarDialog.dismissDialog();
        finish();
    }

    /**
     * Checks run in order and the first failure shows its own toast: missing id, unset start time,
     * start time before now, zero duration, then the network. The network check comes last, so its
     * prompt appears only when every field is valid.
     */
    private boolean isInputValid() {
        if (conferenceId == null || conferenceId.isEmpty()) {
            ToastUtil.showShortToastRes(this, ConfStringRes.conf_search_conference_by_id_fail);
            return false;
        }
        if (startTime == 0) {
            ToastUtil.showShortToastRes(this, ConfStringRes.conf_set_conference_time_tips);
            return false;
        }

        // Converts startTime from the chosen conference zone to the device zone before comparing
        // it with now, the same conversion buildCreateParam uses for the request.
        if (QuickNoteDateUtils.getOffsetDifference(TimeZone.getTimeZone(
                advanceSetting.getTimezone()), TimeZone.getDefault(),
                startTime, false, true)
                < QuickNoteDateUtils.now()) {
            ToastUtil.showShortToastRes(this, ConfStringRes.conf_start_time_too_earlier_tips);
            return false;
        }

        if (duration == 0) {
            ToastUtil.showShortToastRes(this, ConfStringRes.conf_set_conference_duration_tips);
            return false;
        }

        if (!NetworkDialogManager.checkNetworkOrShowTip(this)) {
            return false;
        }
        return true;
    }

    /**
     * Cancel path of the calendar dialog: the update has already succeeded, so only the success
     * toast is shown before closing.
     */
    private void showSaveSuccessAndFinish() {
        ToastUtil.showShortToastRes(this, ConfStringRes.conf_save_conf_success_tips);
        finish();
    }

    /**
     * Called after the time-zone popup stores the new zone in advanceSetting while timeZone still
     * holds the old one. The string is re-expressed in the new zone, parsed back into startTime,
     * and timeZone is then set to the new zone so that the next change starts from there.
     */
    private void refreshStartTime() {
        // A start time that was never set falls back to the current time, so there is always
        // something to convert.
        startTime = this.startTime == 0 ? System.currentTimeMillis() : this.startTime;
        if (timeZone == null) {
            timeZone = TimeZone.getTimeZone(advanceSetting.getTimezone());
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_WITH_MINUTE, Locale.getDefault());
        time = sdf.format(
                QuickNoteDateUtils.getOffsetDifference(timeZone,
                        TimeZone.getTimeZone(advanceSetting.getTimezone()),
                        startTime, false, false
                )
        );

        try {
            // If parsing fails, startTime keeps the value it had before this call, and only a log
            // line records it.
            startTime = QuickNoteDateUtils.parseTimeMillis(time, DATE_FORMAT_WITH_MINUTE);
        } catch (ParseException e) {
            Logger.e(TAG, "failed to get timestamp");
        }

        // an hour of "24" is reformatted from the parsed timestamp
        if (11 < time.length() && time.substring(11, 13).equals("24")) {
            time = sdf.format(Long.valueOf(startTime));
        }

        // Must come after the conversion above, which still needs the previous zone as its source.
        timeZone = TimeZone.getTimeZone(advanceSetting.getTimezone());
        updateStartTimeView();
    }

    /**
     * Requires initView to have run, because it writes to the title, the joiner grid and the
     * subject field.
     */
    private void initData() {
        // The zone list is reloaded when it is empty, or when the stored string under that key
        // equals the marker value compared here.
        if (TimeZoneHelper.getInstance().getOffsetNames().isEmpty()
                || IsFlagStore.getInstance().getString("CHANGE_LAUGUE_IF", "NO_CHANGE_DEFAULT").equals("CHNAGE_HAS")) {
            TimeZoneHelper.getInstance().load(this);
        }

        currentUser = ConfSessionManager.getInstance();
        this.joiners = new ArrayList<>();
        this.joinerModels = new ArrayList<>();
        titleView.setText(getResources().getString(ConfStringRes.conf_edit_conf));
        // Builds the adapter before the conference is applied, because loading joiners notifies
        // joinerAdapter.
        initJoinerList();

        SafeIntent intent = new SafeIntent(getIntent());
        if (!TextUtils.isEmpty(intent.getStringExtra("conferenceInfo"))) {
            String string = intent.getStringExtra("conferenceInfo");
            ConferenceInfo conferenceInfo;
            try {
                // The extra goes through StringCipherUtils.encode before Gson parses it. On a JSON
                // error the method returns before the subject watcher below is attached.
                conferenceInfo = new Gson().fromJson(StringCipherUtils.encode(string), ConferenceInfo.class);
            } catch (JsonParseException e) {
                return;
            }

            if (conferenceInfo != null) {
                applyConferenceInfo(conferenceInfo);
            }
        }

        // Only afterTextChanged has work to do. When the field is cleared, the hint shows the same
        // default subject that saveConference sends for an empty topic.
        subjectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    if (currentUser!= null)
                    {
                        subjectInput.setHint(EditConferenceActivity.this.getResources().getString(
                                ConfStringRes.conf_default_subject,
                                currentUser.getConfTicket()));
                    }
                    else
                    {
                        subjectInput.setHint(EditConferenceActivity.this.getResources().getString(
                                ConfStringRes.conf_default_subject,
                                ""));
                    }
                }
            }
        });
    }

    private void showDateTimePicker() {
        // The callback receives two strings. The first is checked against the current time and
        // then stored as the display time; the second is parsed into startTime. A start in the
        // past shows a toast and returns, leaving both fields unchanged.
        dateTimePicker = new DownloadWrapper(this, (time, date) -> {
            long curTime = 0;
            try {
                curTime = QuickNoteDateUtils.parseTimeMillis(time, DATE_FORMAT_WITH_MINUTE);
            } catch (ParseException e) {
                Logger.e(TAG, "failed to get timestamp");
            }

            // Converts from the conference zone to the device zone before comparing with now, the
            // same conversion isInputValid uses.
            if (QuickNoteDateUtils.getOffsetDifference(TimeZone.getTimeZone(
                    advanceSetting.getTimezone()), TimeZone.getDefault(),
                    curTime, false, true)
                    < QuickNoteDateUtils.now()) {
                ToastUtil.showShortToast(this, getResources().getString(ConfStringRes.conf_start_time_too_earlier_tips));
                return;
            }

            this.time = time;
            try {
                startTime = QuickNoteDateUtils.parseTimeMillis(date, DATE_FORMAT_WITH_MINUTE);
            } catch (ParseException e) {
                Logger.e(TAG, "failed to get timestamp");
            }

            updateStartTimeView();
        }, time, advanceSetting.getTimezone());
    }

    /**
     * Also called from onConfigurationChanged. It creates a new layout manager and adapter each
     * time, so the column-count resource is read again for the new configuration.
     */
    private void initJoinerList() {
        // The grid never scrolls vertically, so every joiner cell is laid out at full height
        // inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(DimenRes2.conf_joiner_list_number)) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Gets one less than the column count as its third argument, with the same joiners list
        // that the rest of this class changes in place.
        joinerAdapter = new ConfParticipantAdapter(this,
                joiners,
                getResources().getInteger(DimenRes2.conf_joiner_list_number) - 1,
                FORMAT_WITH_DATE_MINUTE_TYPE,
                true);
        joinerAdapter.setOnItemClickListener(this);
        joinerRecycler.setLayoutManager(gridLayoutManager);
        joinerRecycler.setAdapter(joinerAdapter);
    }

    /**
     * Builds a new picker on each open, seeded with the current duration in minutes.
     */
    private void showDurationPicker() {
        durationPicker = new RecordController(this, curDuration -> {
            int tempDurationHour = 0;
            // A zero pick becomes 30 minutes. Example: 135 gives an hour count of floor(135/60.0)
            // = 2 and a minute count of 135 % 60 = 15, so duration = 15 + 2*60 = 135, and the
            // label is the hour plural for 2, a space, then the minute plural for 15.
            if (curDuration == 0) {
                curDuration = 30;
                duration = curDuration;
            } else if (curDuration >= 60) {
                tempDurationHour = (int) Math.floor(curDuration / 60.0f);
                curDuration = curDuration % 60;
                duration = curDuration + tempDurationHour * 60;
            } else {
                duration = curDuration;
            }

            if (tempDurationHour == 0) {
                durationView.setText(getResources().getQuantityString(
                        PluralRes.conf_duration_format_two, curDuration, curDuration));
            } else {
                // Whole hours, such as 120 minutes, show only the hour plural, with no minute
                // part.
                if (curDuration == 0) {
                    durationView.setText(getResources().getQuantityString(
                            PluralRes.conf_duration_format_three, tempDurationHour, tempDurationHour));
                } else {
                    durationView.setText(getResources().getQuantityString(
                            PluralRes.conf_duration_format_three, tempDurationHour, tempDurationHour)
                            + " " + getResources().getQuantityString(
                            PluralRes.conf_duration_format_two, curDuration, curDuration));
                }
            }
        }, duration);
    }


    private QuickNotePopup createTimeZonePicker() {
        // The callback stores the index, name and id of the chosen zone, passes the zone to an
        // existing date picker, and then re-expresses the start time. The index given here is only
        // the initial selection, since openTimeZonePicker reuses the popup.
        return new QuickNotePopup(this, (id, name, index) -> {
            timeZoneIndex = index;
            advanceSetting.setTimezone(name);
            advanceSetting.setTimezoneId(id);
            timeZoneView.setText(name);
            if (dateTimePicker != null) {
                dateTimePicker.setKey(advanceSetting.getTimezone());
            }
            refreshStartTime();
        }, timeZoneIndex);
    }

    /**
     * Rebuilds joinerModels from joiners with nickname, id and non-zero group only. Every userId
     * must parse as a long, or Long.parseLong throws NumberFormatException.
     */
    private void syncJoinerModels() {
        joinerModels.clear();
        for (ConfUserInfo info : joiners) {
            ConfUserModel model = new HwConfModel();
            model.setNickName(info.getNickName());
            model.setAttendeeId(Long.parseLong(info.getUserId()));
            if (info.getGroupId() != 0) {
                model.setGroupId(info.getGroupId());
            }
            joinerModels.add((HwConfModel) model);
        }
    }
 
    
    /**
     * The default subject is filled in before validation, so an empty field never blocks a save.
     */
    private void saveConference() {
        String topic = subjectInput.getText().toString().trim();

        if (TextUtils.isEmpty(topic))
        {
            if (currentUser!=null)
            {
                topic = EditConferenceActivity.this.getResources()
                        .getString(ConfStringRes.conf_default_subject, currentUser.getConfTicket());
            }
            else
            {
                topic = EditConferenceActivity.this.getResources().getString(ConfStringRes.conf_default_subject,"");
            }
        }

        if (!isInputValid()) {
            return;
        }

        // The button stays disabled until one of the service outcomes below re-enables it, which
        // blocks a second update while one is in progress.
        saveButton.setEnabled(false);
        CreateConfParam param = buildCreateParam(topic);
        ConferenceApi service = MediaServiceFactory.getInstance().stopConfService(ConferenceUiManager.getInstance().getSessionToken());
        if (service != null) {
            service.updateConference(conferenceId, param, new UpdateConferenceCallback() {
                @Override
                public void onError(ApiException e) {
                    saveButton.setEnabled(true);
                    // Error code 2042 gets its own message about the topic; every other code shows
                    // the generic save failure.
                    if (e.getCode() == 2042) {
                        Logger.i(TAG, "illegal topic");
                        ToastUtil.showLongToast(EditConferenceActivity.this,
                                getResources().getString(ConfStringRes.conf_topic_risky_updating_failed));
                    } else {
                        ToastUtil.showLongToast(EditConferenceActivity.this,
                                getResources().getString(ConfStringRes.conf_save_conf_fail_tips));
                    }
                }

                @Override
                public void onSuccess(ConferenceInformation conferenceInformation) {
                    ConferenceInfo conferenceInfo = ConferenceInfoConverter.convert(conferenceInformation);
                    // This must be read before the field is overwritten on the next line. When the
                    // schedule changed or no attendee map was loaded, oldAttendees is null and every
                    // joiner except the owner goes into the update map. Otherwise only joiners whose
                    // ids were not already attendees are included.
                    Set<String> oldAttendees = isScheduleChanged(EditConferenceActivity.this.conferenceInfo, conferenceInfo)
                            || EditConferenceActivity.this.conferenceInfo.getAttendeeUserInfoMap() == null
                            ? null : EditConferenceActivity.this.conferenceInfo.getAttendeeUserInfoMap().keySet();
                    EditConferenceActivity.this.conferenceInfo = conferenceInfo;
                    saveButton.setEnabled(true);
                    // Runs in the background and sends the update notification only when the
                    // converted conference is not null. Joiners with an empty id or the owner's id
                    // are never added to the map.
                    AsyncExec.executeNotify(() -> {
                        Map<String, ConfUserInfo> attendeeUserInfoMap = new HashMap<>();
                        for (ConfUserInfo userInfo : joiners) {
                            if (!TextUtils.isEmpty(userInfo.getUserId())
                                    && !userInfo.getUserId().equals(conferenceInformation.getOwnerId())
                                    && (oldAttendees == null || !oldAttendees.contains(userInfo.getUserId()))) {
                                attendeeUserInfoMap.put(userInfo.getUserId(), userInfo);
                            }
                        }
                        if (conferenceInfo != null) {
                            conferenceInfo.setAttendeeUserInfoMap(attendeeUserInfoMap);
                            ConferenceUiManager.getInstance().getConferenceEventHandler().updateConfNotify(conferenceInfo);
                        }
                    });
                    // Runs right after the background task is scheduled, without waiting for it to
                    // finish.
                    addToCalendar(conferenceInfo);
                }
            });
        } else {
            Logger.e(TAG, "get ConferenceService is null");
            saveButton.setEnabled(true);
            ToastUtil.showLongToast(EditConferenceActivity.this,
                    getResources().getString(ConfStringRes.conf_save_conf_fail_tips));
        }
    }

    private void showMediaTypeDialog() {
        mediaTypeDialog.setSelectedType(mediaType);
        mediaTypeDialog.showDialog(getResources().getString(ConfStringRes.conf_type));
    }

    private void showCalendarDialog() {
        calendarDialog.showMessage(getResources().getString(ConfStringRes.conf_add_calendar));
    }

    /**
     * Builds a new picker on each open, then calls stop() on it; onDestroy later calls start() on
     * any picker it created.
     */
    private void openStartTimePicker() {
        showDateTimePicker();
        dateTimePicker.stop();
    }

    /**
     * Refreshes both the count label and the grid. Changes to joiners are not shown until this
     * runs or the adapter is notified.
     */
    private void updateJoinerCount() {
        joinerNumberView.setText(getResources().getString(ConfStringRes.conf_joiner_num, joiners.size()));
        joinerAdapter.notifyDataSetChanged();
    }

    private void updateStartTimeView() {
        // Keeps " HH:mm" (from index 10 on) from the stored string and puts it after the month-day
        // form of startTime. A string of 10 characters or fewer shows the date part only.
        String dateStr = 10 < time.length() ? time.substring(10) : "";
        String startTimeTime = QuickNoteDateUtils.formatMonthDay(startTime) + dateStr;
        startTimeView.setText(startTimeTime);
    }

    private void openDurationPicker() {
        showDurationPicker();
        durationPicker.stop();
    }

    /**
     * The popup is created once and then reused, so its list and initial selection come from the
     * first open.
     */
    private void openTimeZonePicker() {
        if (timeZonePicker == null) {
            timeZonePicker = createTimeZonePicker();
        }
        timeZonePicker.showAt(editContainer);
    }

    /**
     * When calendar permission is granted, an existing event for the conference is modified and
     * the activity finishes with a success or failure toast. If no event exists (id 0), the user
     * is asked whether to add one, and both answers of that dialog finish the activity.
     */
    private void addToCalendar(ConferenceInfo conferenceInfo) {
        requestPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, new ListCallback() {
            @Override
            public void onComplete() {
                int id = CalendarEventHelper.queryEventId(EditConferenceActivity.this, conferenceInfo);
                if (id != 0) {
                    int tips = (CalendarEventHelper.modifyEvent(EditConferenceActivity.this, conferenceInfo, id))
                            ? ConfStringRes.conf_save_conf_success_tips : ConfStringRes.conf_save_conf_fail_tips;
                    ToastUtil.showShortToastRes(EditConferenceActivity.this, tips);
                    finish();
                } else {
                    showCalendarDialog();
                }
            }

            @Override
            public void onResult(List<String> data) {
                ToastUtil.showShortToastRes(EditConferenceActivity.this, ConfStringRes.conf_save_conf_success_tips);
                finish();
            }
        });
    }

    /**
     * Entries with an empty display name are dropped. The entry whose id matches the session's
     * nonce gets the session's ticket as its nickname. joinerModels is then rebuilt to match.
     */
    private void setJoiners(ArrayList<ConfUserInfo> selectedParticipantList) {
        this.joiners.clear();
        for (ConfUserInfo userInfo : selectedParticipantList) {
            if (!TextUtils.isEmpty(userInfo.getDisplayName())) {
                if (currentUser != null && TextUtils.equals(userInfo.getUserId(), currentUser.getConfNonce())) {
                    userInfo.setNickName(currentUser.getConfTicket());
                }
                joiners.add(userInfo);
            }
        }
        if (joinerAdapter != null) {
            joinerAdapter.notifyDataSetChanged();
        }
        syncJoinerModels();
    }

    /**
     * True if the topic, start, end, media type, join type or zone text differs. In that case the
     * success path treats every joiner except the owner as new.
     */
    private boolean isScheduleChanged(ConferenceInfo oldConferenceInfo, ConferenceInfo newConferenceInfo) {
        return !TextUtils.equals(oldConferenceInfo.getTopic(), newConferenceInfo.getTopic()) || !Objects.equals(oldConferenceInfo.getStartTime(), newConferenceInfo.getStartTime()) ||
                !Objects.equals(oldConferenceInfo.getEndTime(), newConferenceInfo.getEndTime()) || !Objects.equals(oldConferenceInfo.getMediaType(), newConferenceInfo.getMediaType()) || !Objects.equals(oldConferenceInfo.getJoinType(), newConferenceInfo.getJoinType()) || !TextUtils.equals(oldConferenceInfo.getTimeZone(), newConferenceInfo.getTimeZone());
    }

    /**
     * Sorts the attendee map's values using the chairman id and the session's nonce, then shows
     * them. setJoiners runs again on the same list when the site query calls back.
     */
    private void loadJoiners(ConferenceInfo conferenceInfo) {
        ArrayList<ConfUserInfo> participants = new ArrayList<>();
        if (conferenceInfo.getAttendeeUserInfoMap() != null) {
            participants.addAll(conferenceInfo.getAttendeeUserInfoMap().values());
        }

        UserInfoUtil.sortUsers(participants, conferenceInfo.getChairmanUserId(), currentUser.getConfNonce());
        setJoiners(participants);
        // This counts the list before setJoiners drops entries with an empty display name.
        joinerNumberView.setText(getResources().getString(ConfStringRes.conf_joiner_num, participants.size()));
        UserInfoSiteUtil.queryUsersByConference(conferenceInfo, participants, (ret, msg, extras) -> {
            setJoiners(participants);
        });
    }

    /**
     * advanceSetting is created only once, from the first conference applied, and the join
     * permission is always applied afterwards. setJoinPermission needs advanceSetting to exist.
     */
    private void initAdvanceSetting(ConferenceInfo conferenceInfo) {
        if (advanceSetting == null) {
            advanceSetting = new ConfAdvanceSetting();
            advanceSetting.setJoinType(conferenceInfo.getJoinType());
            advanceSetting.setTimezone(conferenceInfo.getTimeZone());
            timeZone = TimeZone.getTimeZone(advanceSetting.getTimezone());
            timeZoneView.setText(conferenceInfo.getTimeZone());
        }
        setJoinPermission(conferenceInfo.getJoinType());
    }

    private void applyConferenceInfo(ConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
        conferenceId = conferenceInfo.getConferenceId();
        // The zone index is looked up by both the zone name and the zone id of the conference.
        timeZoneIndex = TimeZoneHelper.getInstance().findZoneIndex(this, conferenceInfo.getTimeZone(), conferenceInfo.getTimezoneId());
        setTextById(QuickNoteViewIds.et_input_id, conferenceInfo.getTopic());
        startTime = conferenceInfo.getStartTime();
        // Replaces the raw start value from the line above with the start converted between the
        // conference's zone and the device zone. The string form is then built from this converted
        // value.
        startTime = QuickNoteDateUtils.getOffsetDifference(TimeZone.getDefault(), TimeZone.getTimeZone(conferenceInfo.getTimeZone()), conferenceInfo.getStartTime(), true, false);
        time = QuickNoteDateUtils.formatWithPattern(startTime, DATE_FORMAT_WITH_MINUTE);
        updateStartTimeView();
        showDuration(conferenceInfo);
        this.mediaType = conferenceInfo.getMediaType();
        setMediaType(mediaType);
        loadJoiners(conferenceInfo);
        // Runs before the join permission is set on the next line, which writes into
        // advanceSetting.
        initAdvanceSetting(conferenceInfo);
        setJoinPermission(conferenceInfo.getJoinType());
        waitingRoomState = conferenceInfo.getWaitingRoomState();
        attendeeCode = conferenceInfo.getAttendeeCode();
    }

    /**
     * The duration is derived from the end minus the start in milliseconds, divided by 60000.
     * Example: 5,400,000 ms gives 90, split into 1 hour and 30 minutes. A zero result becomes 30,
     * and 1–59 is kept as is.
     */
    private void showDuration(ConferenceInfo conferenceInfo) {
        int duration = (int)((conferenceInfo.getEndTime() - conferenceInfo.getStartTime()) / (60 * 1000));
        this.duration = duration;

        int tmpDurationHour = 0;
        int curDuration = this.duration;

        if (curDuration == 0) {
            curDuration = 30;
            this.duration = curDuration;
        } else if (curDuration >= 60) {
            tmpDurationHour = (int) Math.floor(curDuration / 60.0);
            curDuration = curDuration % 60;
            this.duration = curDuration + tmpDurationHour * 60;
        }

        if (tmpDurationHour == 0) {
            durationView.setText(getResources().getQuantityString(PluralRes.conf_duration_format_two, curDuration, curDuration));
        } else {
            if (curDuration == 0) {
                durationView.setText(getResources().getQuantityString(PluralRes.conf_duration_format_three, tmpDurationHour, tmpDurationHour));
            } else {
                durationView.setText(getResources().getQuantityString(PluralRes.conf_duration_format_three, tmpDurationHour, tmpDurationHour) + " " + getResources().getQuantityString(PluralRes.conf_duration_format_two, curDuration, curDuration));
            }
        }
    }

    /**
     * Finds every view used by this class, and routes clicks on the back arrow, start time,
     * duration, media type, joiner area, save button, time zone and join permission to onClick.
     */
    private void initView() {
        View baseArrow = findViewById(QuickNoteViewIds.hiappbase_arrow_layout);
        titleView = (TextView) findViewById(QuickNoteViewIds.title_text);
        subjectInput = (EditText) findViewById(QuickNoteViewIds.et_input_id);
        editContainer = findViewById(QuickNoteViewIds.ll_edit_conf);
        View startTime = findViewById(QuickNoteViewIds.start_time_container);
        startTimeView = (TextView) findViewById(QuickNoteViewIds.start_time);
        View duration = findViewById(QuickNoteViewIds.duration_container);
        durationView = (TextView) findViewById(QuickNoteViewIds.duration);
        View video_container = findViewById(QuickNoteViewIds.video_type_container);
        conferenceTypeView = (TextView) findViewById(QuickNoteViewIds.conference_type);
        LinearLayout fl_joiner = (LinearLayout) findViewById(QuickNoteViewIds.fl_joiner);
        timeZoneContainer = findViewById(QuickNoteViewIds.time_zone_container);
        saveButton = (HwButton) findViewById(QuickNoteViewIds.tv_save_edit);
        joinerNumberView = (TextView) findViewById(QuickNoteViewIds.tv_joiner_number);
        joinerRecycler = (RecyclerView) findViewById(QuickNoteViewIds.recycler_joiner);
        View joinAllow = findViewById(QuickNoteViewIds.join_allow);
        joinTypeView = (TextView) findViewById(QuickNoteViewIds.join_conference_type);
        timeZoneView = (TextView) findViewById(QuickNoteViewIds.tv_timezone);
        joinAllow.setOnClickListener(this);
        baseArrow.setOnClickListener(this);
        startTime.setOnClickListener(this);
        duration.setOnClickListener(this);
        video_container.setOnClickListener(this);
        fl_joiner.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        timeZoneContainer.setOnClickListener(this);
    }

    /**
     * Turns each selected model into a ConfUserInfo with the attendee id as a string, and copies
     * remark name, avatar, site and group only when they are present. The count and grid are
     * refreshed after each added joiner.
     */
    private void addJoinersFromModels(List<HwConfModel> selectedParticipantList) {
        Iterator<HwConfModel> iterator = selectedParticipantList.iterator();

        while (iterator.hasNext()) {
            HwConfModel model = iterator.next();
            ConfUserInfo user = new ConfUserInfo(String.valueOf(model.getAttendeeId()), model.getSiteId(), model.getNickName(), 0);
            if (model.getRemarkName() != null && !model.getRemarkName().isEmpty()) {
                user.setRemarkName(model.getRemarkName());
            }

            if (!TextUtils.isEmpty(model.getHeadImg())) {
                user.setHeadImg(model.getHeadImg());
            }

            if (!TextUtils.isEmpty(model.getSiteId())) {
                user.setSiteId(model.getSiteId());
            }

            if (model.getGroupId() != 0) {
                user.setGroupId(model.getGroupId());
            }

            joiners.add(user);
            updateJoinerCount();
        }
    }

    /**
     * Builds the update request from the current edit state, using the session's nonce, signature
     * and ticket for the chairman.
     */
    private CreateConfParam buildCreateParam(String topic) {
        Participant chairman = new Participant(currentUser.getConfNonce(), currentUser.getConfSignature(), currentUser.getConfTicket());
        CreateConfParam param = new CreateConfParam();
        // The stored start time is converted from the conference zone to the device zone, matching
        // the check in isInputValid.
        param.setStartTime(QuickNoteDateUtils.getOffsetDifference(TimeZone.getTimeZone(
                advanceSetting.getTimezone()), TimeZone.getDefault(),
                startTime, false, true));
        param.setTopic(topic);
        param.setDuration(duration);
        param.setCameraState(conferenceInfo.getCameraState());
        param.setMicState(conferenceInfo.getMicState());
        // This join type from the loaded conference is replaced further down by the one in
        // advanceSetting, which reflects the user's choice.
        param.setJoinType(conferenceInfo.getJoinType());
        param.setMediaType(mediaType);
        param.setChairmanInfo(chairman);

        List<Participant> participants = new ArrayList<>();
        for (ConfUserInfo joiner : joiners) {
            Participant p = new Participant(joiner.getUserId(), joiner.getSiteId());
            Map<String, String> extensions = new HashMap<>();
            // Only joiners on the session's own site get a nickname and the username and avatar
            // extensions. For the current user, the nickname is replaced by the session ticket,
            // while the username extension keeps the joiner's own nickname.
            if (TextUtils.equals(currentUser.getConfSignature(), joiner.getSiteId())) {
                String nickName = joiner.getNickName();
                if (TextUtils.equals(currentUser.getConfNonce(), joiner.getUserId())) {
                    nickName = currentUser.getConfTicket();
                }

                p.setNickname(nickName);
                extensions.put("username", joiner.getNickName());
                extensions.put("head_imd", joiner.getHeadImg());
            } else {
                Logger.i(TAG, "not same site");
            }

            if (joiner.getGroupId() != 0) {
                extensions.put("groupId", Long.toString(joiner.getGroupId()));
            }

            p.setExtensions(extensions);
            participants.add(p);
        }

        param.setUserInfos(participants);
        param.setType(0);
        param.setTimeZone(advanceSetting.getTimezone());
        param.setJoinType(advanceSetting.getJoinType());
        // Join type 1 carries the waiting-room state, falling back to 1 when none is known, and
        // the participant code only when one is set.
        if (advanceSetting.getJoinType() == 1) {
            if (waitingRoomState != null) {
                param.setWaitingRoomState(waitingRoomState);
            } else {
                param.setWaitingRoomState(1);
            }

            if (!TextUtils.isEmpty(attendeeCode)) {
                param.setParticipantCode(attendeeCode);
            }
        }

        // When a zone id is known, it is sent as an extension keyed by the zone name.
        if (!TextUtils.isEmpty(advanceSetting.getTimezoneId())) {
            Map<String, String> extensions = new HashMap<>();
            extensions.put(advanceSetting.getTimezone(), advanceSetting.getTimezoneId());
            param.setExtensions(extensions);
        }
        return param;
    }


    /**
     * 0 shows the video label; any other value shows the audio label.
     */
    private void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        if (mediaType == 0) {
            conferenceTypeView.setText(ConfStringRes.conf_type_video);
        } else {
            conferenceTypeView.setText(ConfStringRes.conf_audio);
        }
    }

    /**
     * The type is stored even when it is not 0, 1 or 2; such a type only gets a log line and no
     * label change.
     */
    private void setJoinPermission(int type) {
        advanceSetting.setJoinType(type);
        if (type == 0) {
            joinTypeView.setText(getResources().getString(ConfStringRes.conf_enterprise_user));
            return;
        }

        if (type == 1) {
            joinTypeView.setText(getResources().getString(ConfStringRes.conf_join_permission_allow_share));
            return;
        }

        if (type == 2) {
            joinTypeView.setText(getResources().getString(ConfStringRes.conf_join_permission_only_allow_host_new));
            return;
        }

        Logger.e(TAG, "unSupport JoinType: " + type);
    }

    @Override
    public void onFailure(int errCode, String message) {
        Logger.e(TAG, "errCode=" + errCode + " message:" + message);
    }

    /**
     * Calls within 1000 ms of the previous click are ignored. The selector gets the current models
     * and reports back through onSuccess or onFailure.
     */
    @Override
    public void onAddParticipantClick(int position) {
        if (isRepeatedClick(1000L)) {
            return;
        } else {
            ConferenceUiManager.getInstance().getActivityHandler().selectUsers(this, joinerModels, this);
        }
    }

    @Override
    public void onSuccess(List<HwConfModel> selectedParticipantList) {
        joinerModels.addAll(selectedParticipantList);
        addJoinersFromModels(selectedParticipantList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SafeIntent safeIntentData = new SafeIntent(data);
        // Request code 4 is passed on to the shared activity handler, 5 returns the participant
        // list edited in ParticipantActivity, and 7 returns the join permission chosen in
        // ConfJoinPermissionActivity.
        if (requestCode == 4) {
            ConferenceUiManager.getInstance().getActivityHandler().handleActivityResult(requestCode, resultCode, safeIntentData);
        } else if (requestCode == 5) {
            String conferenceMapSting = safeIntentData.getStringExtra("conferenceList");
            ParticipantList pl = null;
            try {
                // Reverses the StringCipherUtils.decode that onClick applied before sending the
                // list. If parsing fails, pl stays null and the joiners are left unchanged.
                pl = new Gson().fromJson(StringCipherUtils.encode(conferenceMapSting), ParticipantList.class);
            } catch (JsonParseException e) {
            }

            if (pl != null) {
                List<ConfUserInfo> participantList = pl.getParticipantList();
                joiners.clear();
                joiners.addAll(participantList);
                // The models are rebuilt only when joiners is not exactly one longer than
                // joinerModels. Example: 4 joiners and 3 models are left alone, while 4 joiners
                // and 4 models trigger a rebuild.
                if (joiners.size() - 1 != joinerModels.size()) {
                    syncJoinerModels();
                }
                updateJoinerCount();
            }
        } else if (requestCode == 7) {
            // A missing extra is read as type 2. Only type 1 reads the waiting-room state, which
            // defaults to 0, and the participant code.
            int type = safeIntentData.getIntExtra("join_permission_type", 2);
            if (type == 1) {
                waitingRoomState = safeIntentData.getIntExtra("create_open_conf_wait_room_state", 0);
                attendeeCode = safeIntentData.getStringExtra("create_open_conf_pwd");
            }
            setJoinPermission(type);
        }
    }

    @Override
    public void onClick(View v) {
        // Start time, duration, media type and save ignore clicks within 1000 ms of the previous
        // one. The time-zone and join-permission rows are not limited this way.
        if (v.getId() == QuickNoteViewIds.hiappbase_arrow_layout) {
            finish();
        } else if (v.getId() == QuickNoteViewIds.start_time_container) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            openStartTimePicker();
        } else if (v.getId() == QuickNoteViewIds.duration_container) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            openDurationPicker();
        } else if (v.getId() == QuickNoteViewIds.video_type_container) {
            if (isRepeatedClick(1000L)) {
                return;
            }
            showMediaTypeDialog();
        } else {
            Intent intent;
            LauncherUtils launcher ;
            int requestCode ;
            if (v.getId() == QuickNoteViewIds.fl_joiner) {
                intent = new Intent(this, ParticipantActivity.class);
                ParticipantList pl = new ParticipantList();
                pl.setParticipantList(joiners);
                // The list is serialized with Gson and passed through StringCipherUtils.decode;
                // the result comes back under the same key with request code 5.
                intent.putExtra("conferenceList", StringCipherUtils.decode(new Gson().toJson(pl)));
                intent.putExtra("showAdd", true);
                launcher = LauncherUtils.getInstance();
                requestCode = 5;
            } else {
                if (v.getId() == QuickNoteViewIds.tv_save_edit) {
                    if (isRepeatedClick(1000L)) {
                        return;
                    }
                    saveConference();
                    return;
                } else {
                    if (v.getId() == QuickNoteViewIds.time_zone_container) {
                        openTimeZonePicker();
                        return;
                    }
                    if (v.getId() != QuickNoteViewIds.join_allow) {
                        return;
                    }
                    intent = new Intent(this, ConfJoinPermissionActivity.class);
                    intent.putExtra("join_permission_type", advanceSetting.getJoinType());
                    // The waiting-room state and code are passed only for join type 1, so the
                    // permission screen can show the current values.
                    if (advanceSetting.getJoinType() == 1) {
                        if (waitingRoomState != null) {
                            intent.putExtra("create_open_conf_wait_room_state", waitingRoomState);
                        }

                        intent.putExtra("create_open_conf_pwd", attendeeCode);
                    }
                    launcher = LauncherUtils.getInstance();

                    requestCode = 7;
                }
            }
            launcher.startActivityForResultSafely(this, intent, requestCode);
        }
    }

    /**
     * Rebuilds the grid so the column count follows the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initJoinerList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes3.conference_edit_conference);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ScreenUiHelper.applyPaddingInsets(findViewById(QuickNoteViewIds.ll_edit_conf));
        // Created while mediaType still holds its initial 0. The loaded conference's type is
        // passed later through setSelectedType each time the dialog opens.
        mediaTypeDialog = new MeetingTypeDialog(this, this.mediaType);
        mediaTypeDialog.setListener(type -> {
            this.setMediaType(type);
        });
        calendarDialog = new MessageDialogHelper(this);
        // Confirming the calendar prompt adds a new event, and cancelling it finishes with a
        // success toast; the update has already succeeded by the time this dialog appears.
        calendarDialog.setConfirmListener(() -> {
            this.checkDeniedPermissions();
        });
        calendarDialog.setCancelListener(() -> {
            this.showSaveSuccessAndFinish();
        });
        // Views must exist before initData, which loads the conference into them.
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        // Calls start() on any picker that was created and dismisses the open dialogs and the
        // popup. The media dialog is dismissed and cleared only if it is showing.
        super.onDestroy();
        NetworkDialogManager.dismissDialogs();
        if (durationPicker != null) {
            durationPicker.start();
        }

        if (dateTimePicker != null) {
            dateTimePicker.start();
        }

        if (mediaTypeDialog != null && mediaTypeDialog.isShowing()) {
            mediaTypeDialog.dismiss();
            mediaTypeDialog = null;
        }

        if (timeZonePicker != null) {
            timeZonePicker.dismiss();
            timeZonePicker = null;
        }

    }
}
