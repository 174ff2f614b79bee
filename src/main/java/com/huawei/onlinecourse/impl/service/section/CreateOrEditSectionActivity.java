/*
 * Drives a form for creating a course section, editing a saved section, or editing a draft section
 * whose values go back to the caller instead of the server. initProtocol reads the launch request
 * and starts the fetch chain: section detail leads to series detail, which leads to class details
 * and then class members. Those callbacks fill the form, set the series end limit and gather the
 * member list. The date and time pickers keep selectedDate, startTimeCalendar and endTimeCalendar
 * up to date, and combineDateAndTime merges them into the time strings used for checks, requests,
 * the draft result and the calendar event. A successful create or update posts refresh events,
 * then handleCalendarSync either deletes the calendar event or asks for calendar permission before
 * the screen finishes with RESULT_OK.
 */
package com.huawei.onlinecourse.impl.service.section;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeToast;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.PreferenceKeys;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CalendarReminderUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.StyleRes2;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.CreateCoursePreChecker;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassDetailRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassDetailResponse;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.common.CourseSettleErrorServerCallBack;
import com.huawei.onlinecourse.impl.service.common.api.TextValidateResponse;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CalenderInfo;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailRequest;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.LimitedDatePickerDialog;
import com.huawei.onlinecourse.impl.service.createcourse.LimitedTimePickerDialog;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.section.api.CreateSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.CreateSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.SectionDetailRequest;
import com.huawei.onlinecourse.impl.service.section.api.SectionDetailResponse;
import com.huawei.onlinecourse.impl.service.section.api.UpdateSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.UpdateSectionResponse;
import com.huawei.onlinecourse.impl.service.section.bean.DraftLiveIntentInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwadvancednumberpicker.utils.HwLanguageUtils;
import com.huawei.uikit.hwdatepicker.widget.HwDatePicker;
import com.huawei.uikit.hwdatepicker.widget.HwDatePickerDialog;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.hwtimepicker.widget.HwTimePicker;
import com.huawei.uikit.hwtimepicker.widget.HwTimePickerDialog;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 创建或编辑课节的Activity
 */
public class CreateOrEditSectionActivity extends ContractLimitScreenActivity<CreateOrEditSectionProtocol>
        implements TopBarClickListener, View.OnClickListener {
    //actionBar标题的透明度
    private static final float ACTION_BAR_FRACTION = 1;
    //默认选中日期
    private Calendar selectedDate;
    //选中的开始时间
    private Calendar startTimeCalendar;
    //选中的结束时间
    private Calendar endTimeCalendar;
    //课节名称编辑框
    private HwEditText sectionNameEdit;
    //课节名称错误提示语
    private HwTextView promptText;
    //课节名称编辑框清除按钮
    private ImageView cancelIcon;
    //选择日期的条目
    private RelativeLayout classDateLayout;
    //开始时间的条目
    private RelativeLayout startTimeLayout;
    //结束时间的条目
    private RelativeLayout endTimeLayout;
    //显示日期的控件
    private HwTextView dayContent;
    //显示开始时间的控件
    private HwTextView startTimeContent;
    //显示结束时间的控件
    private HwTextView endTimeContent;
    //日历同步开关
    private HwSwitch calendarSwitch;
    //回放开关
    private HwSwitch replaySwitch;
    //创建按钮
    private HwButton createButton;
    //actionBar
    private CourseCustomActionBar actionBar;
    //创建课节年月日的选择弹框
    private LimitedDatePickerDialog datePickerDialog;
    //创建课节时分选择弹框
    private LimitedTimePickerDialog timePickerDialog;
    //日期选择Title
    private String dateTitle;
    //课节名称
    private String sectionName;
    //选中的日期
    private String formattedDay;
    //是否按新建课节模式初始化
    private boolean initialized;
    //开始时间
    private String startTimeText;
    //是否打开回放
    private boolean recordPlayback;
    //结束时间
    private String endTimeText;
    //课节ID
    private long sectionId;
    //系列课ID
    private long seriesId;
    //是否个人老师
    private boolean personalTeacher;
    //loading控件
    private View loadingView;
    //课节详情信息
    private SectionDetailInfo sectionDetail;
    //系列课详情信息
    private SeriesDetailWithSectionDetailInfo seriesDetail;
    //视图类型
    private String viewType;
    //草稿编辑课节位置
    private Long position;
    //是否打开日历同步
    private int syncCalendar;
    //系列课课节结束时间
    private long seriesEndTime;
    //日历的课节信息
    private CalenderInfo calendarInfo;
    //回放条目试图
    private HwAdvancedCardView playBackLayout;
    //最近一次选择的时间类型（1开始时间，2结束时间）
    private int timePickerType;
    /**
     * Classes whose details and members are fetched to build courseGroupMembers; first taken from
     * the launch request, then replaced by the series detail's audience list.
     */
    private List<AudienceClassList> audienceClasses;
    /**
     * Name from the launch request; in draft mode with no position it prefills the name field.
     */
    private String originalName;
    /**
     * Tip text under the form, filled once in initView with a format argument of 1.
     */
    private HwTextView videoTipsText;
    /**
     * Cached launch protocol; left null when getProtocol returns null, and initProtocol then reads
     * nothing from it.
     */
    private CreateOrEditSectionProtocol protocol;
    //直播目标到群成员信息列表
    private List<CourseMemberInfoItem> courseGroupMembers = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_create_or_edit_section_activity);
        // initProtocol has to run before initView because initView branches on viewType, position,
        // sectionId, syncCalendar and originalName, and only initProtocol sets them.
        initProtocol();
        initView();
        initActionBar();
        // Listeners are bound last, so the setText and setChecked calls made by initView don't
        // reach the TextWatcher or the switch listeners, and the saved switch preferences aren't
        // rewritten by the initial state.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Pickers still showing are dismissed so no dialog outlives the window of the destroyed
        // activity.
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any calendar tip dialog opened by handleCalendarSync is closed before the grant results
        // are handed to the permission helper.
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        CreateOrEditSectionCalendarPermissions.handleCalendarPermissionResult(this, requestCode, grantResults);
    }

    /**
     * 处理日历同步
     */
    private void handleCalendarSync() {
        // A switch that is off or missing means the section should not be in the device calendar,
        // so any existing event for calendarInfo is removed. In edit mode initView has already set
        // calendarInfo with this section's id; then the screen ends with RESULT_OK.
        if (calendarSwitch == null || !calendarSwitch.isChecked()) {
            //日历同步开关关闭时，删除日历中的这个课节
            CalendarReminderUtils.deleteEvent(this, calendarInfo);
            finishWithOk();
            return;
        }
        // calendarInfo is built before permission is requested so that onCalendarSyncSuccess has
        // the topic, times and members ready to insert.
        buildCalendarInfo();
        // The explanatory tip only appears when READ_CALENDAR is not granted yet, but the
        // permission request below is made either way.
        if (!PermissionUtil.hasPermissions(this, new String[]{"android.permission.READ_CALENDAR"})) {
            PermissionTipDialogUtil.getInstance()
                    .showPermissionTip(this, getFragmentManager(), "android.permission.READ_CALENDAR");
        }
        CreateOrEditSectionCalendarPermissions.requestCalendarPermission(this);
    }

    /**
     * 如果不支持自录，隐藏回放开关，且本地默认为Flase
     */
    private void hideReplayOptionIfUnsupported() {
        // When recording is not supported, the switch is hidden and false is also written to the
        // stored preference. A later new section then starts with playback off, and recordPlayback
        // can't stay true from a request or from detail data.
        if (!CommonUtil2.isRecordingSupported()) {
            // 隐藏回放开关
            playBackLayout.setVisibility(View.GONE);
            // 回放开关状态
            IsFlagStore.getInstance().putBoolean(PreferenceKeys.getPlayBackSwitchKey(), false);
            recordPlayback = false;
        }
    }

    /**
     * 新建课节时初始化按钮和开关状态
     */
    private void restoreSwitchState() {
        // The initialized flag marks new-section mode; showTimePicker reads it to replace the
        // picker's starting time with getDefaultTime when the chosen day is today.
        initialized = true;
        // 初始化名字
        createButton.setText(getResources().getString(CourseStringRes.course_create_section_btn_text));
        // 默认创建课节按钮不可点击
        createButton.setEnabled(false);

        // 本地存储获取是否打开同步
        Boolean switchCheckTag = IsFlagStore.getInstance().getBoolean(PreferenceKeys.getCalendarSwitchKey(), false);
        // 日历同步开关是否开启
        calendarSwitch.setChecked(switchCheckTag);
        // 获取课节回放是否打开
        Boolean playBackSwitch = IsFlagStore.getInstance().getBoolean(PreferenceKeys.getPlayBackSwitchKey(), false);
        // 回放开关是否开启
        recordPlayback = playBackSwitch;
        replaySwitch.setChecked(playBackSwitch);
    }

    /**
     * 群主创建课节
     */
    private void submitCreateSection() {
        // The button is disabled and put into its waiting state so repeated taps can't send a
        // second create; the settle callback below undoes both.
        createButton.setEnabled(false);
        createButton.setWaitingEnable(true, null);

        CreateSectionRequest request = new CreateSectionRequest();
        // 创建课节
        request.setRequestId(generateRequestId());
        // This path runs only when isEditingExistingSection is false, so the id sent here is 0.
        request.setId(sectionId);
        request.setSeriesId(seriesId);
        request.setName(sectionName);
        // Start and end both take their day from selectedDate, so a section always starts and ends
        // on the same calendar day.
        request.setStartTime(combineDateAndTime(selectedDate, startTimeCalendar));
        request.setEndTime(combineDateAndTime(selectedDate, endTimeCalendar));
        request.setRecordPlayback(recordPlayback);
        // 发送请求
        ServerRequestSender.sendRequest(request, new CourseSettleErrorServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifySettleResult(RequestBean requestBean, ResponseBean responseBean, boolean isShowDialog) {
                createButton.setEnabled(true);
                createButton.setWaitingEnable(false, null);
                // When the callback has already shown an error dialog, nothing more is done; the
                // button is re-enabled before this check so the user can try again.
                if (isShowDialog) {
                    return;
                }
                handleCreateResponse(responseBean);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * 返回课节草稿信息
     */
    private void returnDraftResult() {
        // With no protocol or no launch request there is no draft caller to answer, so the screen
        // closes without setting a result.
        if (getProtocol() == null) {
            finish();
            CourseLog.LOG.warn("CreateOrEditSectionActivity", "protocol is null");
            return;
        }

        if (getProtocol().getRequest() == null) {
            finish();
            CourseLog.LOG.warn("CreateOrEditSectionActivity", "protocol is null");
            return;
        }

        // The draft result has the same fields a server create would send, plus the list position,
        // the gathered group members and the calendar flag, so the caller can save them later.
        DraftLiveIntentInfo draftLiveIntentInfo = new DraftLiveIntentInfo();
        // 回传课节名称
        draftLiveIntentInfo.setName(sectionName);
        // 回传课节位置
        draftLiveIntentInfo.setPosition(position);
        // 回传课节开始时间显示
        draftLiveIntentInfo.setStartTime(combineDateAndTime(selectedDate, startTimeCalendar));
        // 回传课节结束时间显示
        draftLiveIntentInfo.setEndTime(combineDateAndTime(selectedDate, endTimeCalendar));
        // 回传课节回看开关状态
        draftLiveIntentInfo.setRecordPlayback(recordPlayback);
        // 回传直播目标到群成员信息列表
        draftLiveIntentInfo.setCourseGroupMemberList(courseGroupMembers);
        // The switch state is sent as an int, 1 for on and 0 for off or missing, matching the
        // syncCalendar value that initView reads back in draft-edit mode.
        if (calendarSwitch != null && calendarSwitch.isChecked()) {
            // 回传同步日历开关状态
            draftLiveIntentInfo.setSyncCalendar(1);
        } else {
            // 回传同步日历开关状态
            draftLiveIntentInfo.setSyncCalendar(0);
        }
        // The Bundle and the intent extra share the key COURSE_LIVE_TO_DRAFT_KEY, so the caller
        // must first read the Bundle extra and then the serializable inside it.
        SafeIntent safeIntent = new SafeIntent(new Intent());
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_LIVE_TO_DRAFT_KEY", draftLiveIntentInfo);
        safeIntent.putExtra("COURSE_LIVE_TO_DRAFT_KEY", bundle);
        setResult(Activity.RESULT_OK, safeIntent);
        finish();
    }

    /**
     * 编辑课节时填充页面显示
     */
    private void fillEditForm() {
        // In edit mode the submit button shows the confirm label instead of the create label.
        createButton.setText(getResources().getString(CourseStringRes.course_exit_confirm));
        replaySwitch.setChecked(recordPlayback);
        sectionNameEdit.setText(sectionName);
        // Runs before the TextWatcher is bound, so the clear icon is set here from sectionName
        // directly.
        updateClearIconVisibility();
        // selectedDate here comes from initCalendars in initProtocol, that is, the day of the
        // launch start time.
        dayContent.setText(formatDate(selectedDate));
        // 开始时间显示
        startTimeContent.setText(TimeFormatUtil2.formatLocalDate(TimeFormatUtil2.parseUtcMillis(startTimeText), "HH:mm"));
        // 结束时间显示
        endTimeContent.setText(TimeFormatUtil2.formatLocalDate(TimeFormatUtil2.parseUtcMillis(endTimeText), "HH:mm"));
    }

    /**
     * 设置成功结果并关闭页面
     */
    private void finishWithOk() {
        // Callers see RESULT_OK both when the calendar step succeeds and when it is skipped or
        // refused, because the section has already been saved when this runs.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 生成请求ID
     *
     * @return  请求ID
     */
    private String generateRequestId() {
        // A random UUID has 36 characters including 4 hyphens, so removing the hyphens leaves a
        // 32-character hex id.
        return SafeString.replace(UUID.randomUUID().toString(), "-", "");
    }

    /**
     * 获取日期选择标题的格式化标志
     *
     * @return  格式化标志
     */
    private int getDateFormatFlags() {
        // Both locale branches show weekday, year, date and abbreviated month; only the
        // non-Chinese branch also abbreviates the weekday. The result only formats dateTitle, the
        // title of the time picker.
        return HwLanguageUtils.isChineseLanguageAndRegion(this)
                ? DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                : DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY;
    }

    /**
     * 更新创建课节按钮的点击状态（课节名称、日期、开始时间、结束时间都非空即为可点击）
     */
    private void updateSubmitEnabled() {
        // The check reads the text shown on screen rather than the fields. A name of only spaces
        // trims to empty and keeps the button disabled, and so does a time row that has never been
        // filled.
        String name = sectionNameEdit.getText().toString().trim();
        String day = dayContent.getText().toString().trim();
        String startTime = startTimeContent.getText().toString().trim();
        String endTime = endTimeContent.getText().toString().trim();
        boolean enable = !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(day)
                && !TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(endTime);
        createButton.setEnabled(enable);
    }

    /**
     * 构造系统日历课节信息
     */
    private void buildCalendarInfo() {
        // 初始化日历信息
        calendarInfo = new CalenderInfo();
        // 课节名称
        calendarInfo.setTopic(sectionName);
        // 课节开始时间
        calendarInfo.setStartTime(TimeFormatUtil2.parseUtcMillis(combineDateAndTime(selectedDate, startTimeCalendar)));
        // 课节结束时间
        calendarInfo.setEndTime(TimeFormatUtil2.parseUtcMillis(combineDateAndTime(selectedDate, endTimeCalendar)));
        // The event is keyed by the section id. After a create, handleCreateResponse has already
        // replaced sectionId with the server's new id, and the edit-mode lookup in initView uses
        // this same key.
        calendarInfo.setCourseId(String.valueOf(sectionId));
        calendarInfo.setCourseGroupMemberList(courseGroupMembers);
        // The device's current zone id is stored with the event, so the calendar shows the times
        // in the zone the teacher used when saving.
        calendarInfo.setTimeZone(TimeZone.getDefault().getID());
    }

    private void updateClearIconVisibility() {
        // Follows the sectionName field, not the edit box. Before the TextWatcher is bound, only
        // sectionName set from the launch request decides whether the icon shows.
        cancelIcon.setVisibility(TextUtils.isEmpty(sectionName) ? View.GONE : View.VISIBLE);
    }

    private void bindListeners() {
        // Each clickable row goes through ClickDebounceListener wrapping this activity, so all
        // taps end in onClick below.
        classDateLayout.setOnClickListener(new ClickDebounceListener(this));
        startTimeLayout.setOnClickListener(new ClickDebounceListener(this));
        endTimeLayout.setOnClickListener(new ClickDebounceListener(this));
        createButton.setOnClickListener(new ClickDebounceListener(this));
        cancelIcon.setOnClickListener(new ClickDebounceListener(this));

        // The calendar switch only stores its state as the default for later sections; whether to
        // sync is read from isChecked when handleCalendarSync runs.
        calendarSwitch.setOnCheckedChangeListener((buttonView, isChecked)
                -> IsFlagStore.getInstance().putBoolean(PreferenceKeys.getCalendarSwitchKey(), isChecked));

        // The playback switch updates recordPlayback at once, because the create, update and draft
        // paths send the field, not the switch state.
        replaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            recordPlayback = isChecked;
            // 回放开关状态变更进行保存
            IsFlagStore.getInstance().putBoolean(PreferenceKeys.getPlayBackSwitchKey(), isChecked);
        });

        sectionNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // sectionName keeps the raw text, including spaces at either end. Only
                // updateSubmitEnabled trims, so the name sent to the server is untrimmed.
                sectionName = s.toString();
                updateClearIconVisibility();
                updateSubmitEnabled();
            }
        });
    }

    /**
     * Fills the form from the server's detail of an existing section; it does nothing when the
     * detail request returned no data.
     */
    private void fillFromSectionDetail() {
        if (sectionDetail == null) {
            return;
        }
        // 课节名称
        sectionNameEdit.setText(sectionDetail.getName());
        // 课节开始时间
        startTimeText = TimeFormatUtil2.formatUtcMillis(sectionDetail.getStartTime());
        // 课节结束时间
        endTimeText = TimeFormatUtil2.formatUtcMillis(sectionDetail.getEndTime());
        // initCalendars replaces selectedDate, startTimeCalendar and endTimeCalendar with
        // calendars set to the detail's start and end.
        initCalendars(sectionDetail.getStartTime(), sectionDetail.getEndTime());
        // formattedDay must be set here as well as shown, because onClick refuses to open either
        // time picker while formattedDay is empty.
        formatDisplayDate(sectionDetail.getStartTime());
        // 展示日期
        dayContent.setText(formattedDay);

        // 展示开始时间
        startTimeContent.setText(TimeFormatUtil2.formatLocalDate(sectionDetail.getStartTime(), "HH:mm"));
        // 展示结束时间
        endTimeContent.setText(TimeFormatUtil2.formatLocalDate(sectionDetail.getEndTime(), "HH:mm"));
        // 回放开关状态
        replaySwitch.setChecked(sectionDetail.isRecordPlayback());
        // 回放开关状态缓存
        IsFlagStore.getInstance().putBoolean(PreferenceKeys.getPlayBackSwitchKey(), sectionDetail.isRecordPlayback());
        // 回放开关状态
        recordPlayback = sectionDetail.isRecordPlayback();
        // Runs again after the detail is applied, because the detail may have turned playback on
        // where recording is not supported.
        hideReplayOptionIfUnsupported();
    }

    /**
     * 判断是否是今天
     *
     * @return  判断结果
     */
    private boolean isToday() {
        // 获取年、月、日信息
        return null != selectedDate
                && selectedDate.get(Calendar.YEAR)
                == Calendar.getInstance().get(Calendar.YEAR)
                && selectedDate.get(Calendar.MONTH)
                == Calendar.getInstance().get(Calendar.MONTH)
                && selectedDate.get(Calendar.DAY_OF_MONTH)
                == Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断课节ID是否为0
     *
     * @return  课节ID 判断结果
     */
    private boolean isEditingExistingSection() {
        // Zero means a new section. sectionId becomes non-zero after a create succeeds, but by
        // then the screen is on its way to finishing.
        return sectionId != 0L;
    }

    /**
     * 判断时间是否非法的
     *
     * @return  判断结果
     */
    private boolean isInvalidTime() {
        // 获取当前时间
        Calendar now = Calendar.getInstance();
        // All checks compare against one moment read here, so the messages stay consistent within
        // one tap.
        final long currentTimeMillis = now.getTimeInMillis();
        // combineDateAndTime leaves seconds and milliseconds at the current clock's values, so
        // they also end up in these millis.
        String startTimeUtc = combineDateAndTime(selectedDate, startTimeCalendar);
        String endTimeUtc = combineDateAndTime(selectedDate, endTimeCalendar);
        long startMillis = TimeFormatUtil2.parseUtcMillis(startTimeUtc);
        long endMillis = TimeFormatUtil2.parseUtcMillis(endTimeUtc);
        // A series end time of 0 or less means no limit. Once the series has ended, nothing can be
        // created or edited, and the message differs between the two modes.
        if (seriesEndTime > 0 && seriesEndTime < currentTimeMillis) {
            int courseStateTipsResId = isEditingExistingSection()
                    ? CourseStringRes.course_closed_course_can_not_edit_section_new
                    : CourseStringRes.course_closed_course_can_not_create_section_new;
            ToastHelper.makeToast(this, getResources().getString(courseStateTipsResId),
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        // A section ending after the series ends is refused; for example, with the series ending
        // at 18:00 today, an end time of 18:30 shows the date error tip.
        if (seriesEndTime > 0 && endMillis > seriesEndTime) {
            ToastHelper.makeToast(this, getResources().getString(
                    CourseStringRes.course_create_section_date_error_tips_new),
                    Toast.LENGTH_SHORT).show();
            return true;
        } else {
            // The remaining checks run in order, and only the first match shows a message. With
            // the clock at 10:00, a start of 09:30 gives tip1. A start of 11:00 with an end of
            // 10:30, when the end picker was used last, gives tip4.
            if (startMillis < currentTimeMillis) {
                ToastHelper.makeToast(this, getResources().getString(
                        CourseStringRes.course_section_select_time_tip1), Toast.LENGTH_SHORT).show();
                return true;
            } else if (endMillis < currentTimeMillis) {
                ToastHelper.makeToast(this, getResources().getString(
                        CourseStringRes.course_section_select_time_tip2), Toast.LENGTH_SHORT).show();
                return true;
            } else if (startMillis >= endMillis && timePickerType == 1) {
                ToastHelper.makeToast(this, getResources().getString(
                        CourseStringRes.course_section_select_time_tip3), Toast.LENGTH_SHORT).show();
                return true;
            } else if (startMillis >= endMillis && timePickerType == 2) {
                ToastHelper.makeToast(this, getResources().getString(
                        CourseStringRes.course_section_select_time_tip4), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * 将日期格式化为显示文本
     *
     * @param calendar  时间
     * @return  显示文本
     */
    private String formatDate(Calendar calendar) {
        // Chinese locales use the system's own date format with the year. All others use the fixed
        // yyyy/MM/dd pattern, so the text matches what formatDisplayDate produces for the same
        // day.
        String language = getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(language)) {
            return DateUtils.formatDateTime(this, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(calendar.getTime());
    }

    /**
     * 把年月日合并到时分中去
     *
     * @param day  日
     * @param hourMinute  时分
     * @return  年月日时分
     */
    private static String combineDateAndTime(Calendar day, Calendar hourMinute) {
        // Java 拼接 年月日 和 时分
        Calendar merged = Calendar.getInstance();
        // 合并年
        merged.set(Calendar.YEAR, day.get(Calendar.YEAR));
        // 合并月
        merged.set(Calendar.MONTH, day.get(Calendar.MONTH));
        // 合并日
        merged.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH));
        // 合并时
        merged.set(Calendar.HOUR_OF_DAY, hourMinute.get(Calendar.HOUR_OF_DAY));
        // 合并分
        merged.set(Calendar.MINUTE, hourMinute.get(Calendar.MINUTE));
        // The result is a string in TimeFormatUtil2's UTC form; other methods here pass it through
        // parseUtcMillis whenever they need millis.
        return TimeFormatUtil2.formatUtcMillis(merged.getTimeInMillis());
    }

    /**
     * 调整时间
     *
     * @param timePickerType  调整类型
     * @param currentTime  当前时间
     */
    private void adjustTimeLimit(int timePickerType, Calendar currentTime) {
        // Used when the selected day is not today. It first moves the stored start and end
        // calendars onto selectedDate's day, changing those shared objects in place.
        if (startTimeCalendar != null) {
            startTimeCalendar.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
            startTimeCalendar.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
            startTimeCalendar.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
        }
        if (endTimeCalendar != null) {
            endTimeCalendar.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
            endTimeCalendar.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
            endTimeCalendar.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
        }
        // For the start picker, the starting time is the current start time; with no start set, it
        // stays at the current clock time.
        if (timePickerType == 1) {
            if (startTimeCalendar != null) {
                currentTime.setTime(startTimeCalendar.getTime());
            }
        }
        if (timePickerType == 2) {
            if (startTimeCalendar != null && endTimeCalendar != null) {
                // For the end picker, an end earlier than the start is replaced by start plus one
                // minute; for example, start 14:30 and end 14:00 give 14:31. Calendar's lenient
                // fields carry 14:59 over to 15:00, and 23:59 over to midnight of the next day.
                if (startTimeCalendar.after(endTimeCalendar)) {
                    currentTime.setTime(startTimeCalendar.getTime());
                    currentTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE) + 1);
                } else {
                    currentTime.setTime(endTimeCalendar.getTime());
                }
                return;
            }

            // With only a start set, the end picker starts one minute after it.
            if (startTimeCalendar != null) {
                currentTime.setTime(startTimeCalendar.getTime());
                currentTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE) + 1);
            }
        }
    }

    /**
     * 初始化课开始时间和结束时间
     *
     * @param startTimeMillis  开示时间戳
     * @param endTimeMillis  结束时间戳
     */
    private void initCalendars(long startTimeMillis, long endTimeMillis) {
        // Both calendars start at the current time, and a millis value of 0 is read as "not set",
        // so that side stays at now.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        if (startTimeMillis != 0) {
            start.setTimeInMillis(startTimeMillis);
        }
        if (endTimeMillis != 0) {
            end.setTimeInMillis(endTimeMillis);
        }
        // selectedDate and startTimeCalendar point to the same Calendar object, so a change to
        // one's fields also shows in the other until the date picker assigns a new selectedDate.
        selectedDate = start;
        startTimeCalendar = start;
        endTimeCalendar = end;
    }

    /**
     * 记录班级成员
     *
     * @param responseBean  范型响应体
     */
    private void collectClassMembers(ResponseBean responseBean) {
        // Only successful member responses are used; failed or unexpected responses leave the list
        // as it is.
        if (!(responseBean instanceof CourseGetClassMemberResponse)) {
            return;
        }
        if (responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
            return;
        }
        CourseGetClassMemberResponse classMemberResponses = (CourseGetClassMemberResponse) responseBean;
        for (int i = 0; i < classMemberResponses.getClassMemberList().size(); i++) {
            // Members are added one at a time and skipped when already present by equals. Members
            // shared by several audience classes, whose responses arrive separately, appear only
            // once.
            if (courseGroupMembers != null
                    && !courseGroupMembers.contains(classMemberResponses.getClassMemberList().get(i))) {
                courseGroupMembers.add(classMemberResponses.getClassMemberList().get(i));
            }
        }
    }

    /**
     * 判断调接口返回的异常码是否需要进一步处理
     *
     * @param responseBean  范型响应体
     * @param createFlag 创建的接口判断标志
     */
    private void handleCreateOrUpdateError(ResponseBean responseBean, boolean createFlag) {
        CourseLog.LOG.info("CreateOrEditSectionActivity", "dealCreateOrUpdateSectionExceptionCode");
        // For this return code the error appears as the invalid-name prompt under the name field
        // instead of a toast.
        if (responseBean.getRtnCode_() == 1076105728) {
            promptText.setText(ApplicationWrapper.getInstance().getContext().getString(
                    CourseStringRes.course_create_course_invalid_name));
            promptText.setVisibility(View.VISIBLE);
            CourseLog.LOG.error("CreateOrEditSectionActivity", "section name contain sensitive word!");
        } else {
            CourseLog.LOG.error("CreateOrEditSectionActivity", "create or edit section failed!");
            // The interface name chooses which message table RtnCodeToast looks the code up in, so
            // create and update failures can show different wording for the same code.
            String strCode = createFlag ? "client.ecocs.createSection"
                    : "client.ecocs.updateSectionV2";
            String showMessage = RtnCodeToast.getMessage(strCode, responseBean.getRtnCode_());
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                    showMessage, Toast.LENGTH_SHORT).show();
            // After the toast, teacher-status codes may also open a dialog or the application flow
            // through showErrorTip.
            showErrorTip(responseBean.getRtnCode_());
        }
        // Runs for every error path, including the invalid-name case, so a response that requires
        // signing in again always gets the suspended dialog.
        showFailureIfNeeded(responseBean);
    }

    /**
     * 获取班级详情
     *
     * @param classId 班级ID
     * @param activity  当前的Activity对象
     */
    private void requestClassDetail(Long classId, Activity activity) {
        // The class detail is fetched only as a check. Members are requested for a class only
        // after its detail comes back successfully.
        CourseGetClassDetailRequest request = new CourseGetClassDetailRequest();
        request.setClassId(String.valueOf(classId));
        request.setUserId(UserSession.getInstance().getUserId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(activity) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBeanIn) {
                // The check is done in prePostResult, not doNotifyResult. A null, mistyped or
                // failed detail response silently skips that class's members.
                if (responseBeanIn == null) {
                    CourseLog.LOG.error("CreateOrEditSectionActivity", "requestGetGroupId responseBean is null");
                    return;
                }
                if (!(responseBeanIn instanceof CourseGetClassDetailResponse)) {
                    return;
                }
                if (responseBeanIn.getResponseCode() != 0
                        || responseBeanIn.getRtnCode_() != 0) {
                    return;
                }
                requestClassMembers(classId);
            }
        });
    }

    /**
     * 批量获取班级详情
     */
    private void requestAudienceClasses() {
        // Does nothing when there are no audience classes, so courseGroupMembers then stays empty.
        if (audienceClasses == null || audienceClasses.size() <= 0) {
            return;
        }
        for (AudienceClassList classInfo : audienceClasses) {
            // One detail request is sent per class, without waiting for the others. Each chain
            // ends in collectClassMembers, which merges into the shared list.
            requestClassDetail(Long.valueOf(classInfo.getClassId()), this);
        }
    }

    /**
     * 调整时间
     *
     * @param timePickerType  实际类型
     * @param currentTime  需要变更的时间对象
     */
    private void adjustTimeCandidate(int timePickerType, Calendar currentTime) {
        // Used when the selected day is today. currentTime starts at the current clock and only
        // moves to the start time when that start is at or after the current time of day.
        if (timePickerType == 1) {
            if (startTimeCalendar == null) {
                return;
            }
            if (isLaterTime(startTimeCalendar, currentTime)) {
                currentTime.setTime(startTimeCalendar.getTime());
            }
        } else {
            if (timePickerType != 2) {
                return;
            }
            // With neither time set, the end picker starts at the current clock time.
            if (startTimeCalendar == null && endTimeCalendar == null) {
                return;
            }
            if (startTimeCalendar == null || endTimeCalendar == null) {
                if (startTimeCalendar == null || !isLaterTime(startTimeCalendar, currentTime)) {
                    return;
                }
                if (endTimeCalendar != null) {
                    return;
                }
                // With only a start set, and that start at or after now, the end picker starts one
                // minute after the start. At 23:59 the minute is left unchanged so the time stays
                // on the same day.
                currentTime.setTime(startTimeCalendar.getTime());
                if (currentTime.get(Calendar.HOUR_OF_DAY) == 23 && currentTime.get(Calendar.MINUTE) == 59) {
                    currentTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE));
                    return;
                }
                currentTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE) + 1);
                return;
            }

            // With both set, after() compares full moments, but isLaterTime compares only hour and
            // minute. For example, now 09:00, start 10:00 and end 09:30 give 10:01. If the start
            // is not after the end, an end later than now is used as it is.
            if (startTimeCalendar.after(endTimeCalendar)
                    && isLaterTime(startTimeCalendar, currentTime)) {
                currentTime.setTime(startTimeCalendar.getTime());
                if (currentTime.get(Calendar.HOUR_OF_DAY) == 23 && currentTime.get(Calendar.MINUTE) == 59) {
                    currentTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE));
                    return;
                }
                currentTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE) + 1);
            } else if (isLaterTime(endTimeCalendar, currentTime)) {
                currentTime.setTime(endTimeCalendar.getTime());
            }
        }
    }

    /**
     * Same formatting as formatDate but from millis, and the result is stored in formattedDay.
     * That field being set unlocks the time pickers in onClick.
     */
    private void formatDisplayDate(long timeMillis) {
        // 获取系统语言
        String language = getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(language)) {
            // 获取中文时间格式化方式
            formattedDay = DateUtils.formatDateTime(this, timeMillis, DateUtils.FORMAT_SHOW_YEAR);
        } else {
            // 获取其他格式时间格式化方式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            formattedDay = sdf.format(timeMillis);
        }
    }

    /**
     * 处理创建课节响应
     *
     * @param responseBean  范型响应体
     */
    private void handleCreateResponse(ResponseBean responseBean) {
        // The BI report runs before the null check, so a null response is still reported, with
        // result 2.
        reportCreateSectionBi(responseBean);
        if (responseBean == null) {
            CourseLog.LOG.info("CreateOrEditSectionActivity", "dealCreateSectionResponse responseBean is null");
            return;
        }
        // RtnCodeHandler gets the first chance at the code under the class scope. A true result
        // means it dealt with the code itself, and nothing else happens here.
        if (RtnCodeHandler.handle(responseBean.getRtnCode_(),
                "class", this, false)) {
            return;
        }
        if (!(responseBean instanceof CreateSectionResponse)) {
            handleCreateOrUpdateError(responseBean, true);
            return;
        }
        if (responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
            handleCreateOrUpdateError(responseBean, true);
            return;
        }
        CreateSectionResponse response = (CreateSectionResponse) responseBean;
        SectionInfo sectionInfo = response.getData();
        // The new id replaces sectionId before the calendar step, so buildCalendarInfo keys the
        // event by the section the server just created.
        if (sectionInfo != null) {
            sectionId = sectionInfo.getId();
        }

        notifyDataRefresh();
        ToastHelper.makeToast(this,
                getString(CourseStringRes.course_create_course_success),
                Toast.LENGTH_SHORT).show();
        // Calendar sync comes last because each of its paths either finishes the screen or asks
        // for permission; the success toast and refresh events are sent first.
        handleCalendarSync();
    }

    /**
     * 某些页面根据这些事件会更新数据
     */
    private void notifyDataRefresh() {
        // 数据刷新事件
        LiveDataEventBus.getChannel("REFRESH_SERIES_SECTION_TYPE").postValue((Object) null);
        Boolean refresh = true;
        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(refresh);
        LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(refresh);
        LiveDataEventBus.getChannel("REFRESH_SECTION_TYPE").postValue(refresh);
    }

    /**
     * 获取班级成员
     *
     * @param classId 班级Id
     */
    private void requestClassMembers(long classId) {
        CourseGetClassMemberRequest request = new CourseGetClassMemberRequest();
        request.setClassId(String.valueOf(classId));
        request.setUserId(UserSession.getInstance().getUserId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Members are handled in doNotifyResult, unlike class detail, which is handled in
                // prePostResult.
                collectClassMembers(responseBean);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * 编辑课节，处理响应结果
     *
     * @param responseBean  范型响应体
     */
    private void handleUpdateResponse(ResponseBean responseBean) {
        // A null response returns before reporting, so only non-null responses reach
        // reportUpdateSectionBi at the end.
        if (responseBean == null) {
            CourseLog.LOG.info("CreateOrEditSectionActivity", "dealUpdateSectionResponse responseBean is null");
            return;
        }
        if (RtnCodeHandler.handle(responseBean.getRtnCode_(),
                "class", this, false)) {
            return;
        }
        // Success needs the expected response type and both codes equal to 0. Anything else goes
        // to the shared error handler with the update interface name.
        if (responseBean instanceof UpdateSectionResponse
                && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
            UpdateSectionResponse response = (UpdateSectionResponse) responseBean;
            CourseLog.LOG.info("CreateOrEditSectionActivity", "dealUpdateSectionResponse response = " + response);
            notifyDataRefresh();
            handleCalendarSync();
        } else {
            handleCreateOrUpdateError(responseBean, false);
        }
        // Reached for both success and failure, but not when RtnCodeHandler handled the code or
        // the response was null.
        reportUpdateSectionBi(responseBean);
    }

    /**
     * 选择日期使用的弹窗
     */
    private void showDatePicker() {
        // The soft keyboard is hidden so it doesn't cover the picker.
        UiHelper.hideSoftInput(this, sectionNameEdit);
        // 获取当前时间
        GregorianCalendar tempCalendar = new GregorianCalendar();
        // The picker opens on the chosen day only when that day is later than now; otherwise,
        // including when no day is chosen yet, it opens on today.
        if (selectedDate != null && selectedDate.after(tempCalendar)) {
            tempCalendar = (GregorianCalendar) selectedDate;
        }
        // 日期选择
        datePickerDialog = new LimitedDatePickerDialog(this, StyleRes2.Widget_Emui_HwDatePickerDialogStyle,
                new HwDatePickerDialog.OnButtonClickCallback() {
                    @Override
                    public void onNegativeButtonClick(HwDatePicker view) {
                    }

                    @Override
                    public void onPositiveButtonClick(HwDatePicker datePicker) {
                        // timeCalendar keeps the current hour and minute; only its year, month and
                        // day matter, because combineDateAndTime and adjustTimeLimit take the time
                        // of day from the start and end calendars.
                        Calendar timeCalendar = Calendar.getInstance();
                        // 设置实际选中的年
                        timeCalendar.set(Calendar.YEAR, datePicker.getYear());
                        // 设置实际选中的月
                        timeCalendar.set(Calendar.MONTH, datePicker.getMonth());
                        // 设置实际选中的日
                        timeCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        // 记录时间选择弹窗的标题
                        dateTitle = DateUtils.formatDateTime(CreateOrEditSectionActivity.this,
                                timeCalendar.getTimeInMillis(), getDateFormatFlags());
                        // Assigning a new calendar ends the object sharing with startTimeCalendar
                        // set up by initCalendars.
                        selectedDate = timeCalendar;
                        formattedDay = formatDate(timeCalendar);
                        dayContent.setText(formattedDay);
                        updateSubmitEnabled();
                    }
                }, tempCalendar);

        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.setLunarSwitch(false);
        datePickerDialog.setWestern(true);
        datePickerDialog.setShowAllYears(true);
        Calendar date= Calendar.getInstance();
        // 设置年份
        datePickerDialog.setYearLimit(date.get(Calendar.YEAR), 5000);
        datePickerDialog.setMinDate(date.get(Calendar.YEAR),date.get(Calendar.MONTH),date.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitleStyle(true, null);
        datePickerDialog.setModuleColor(ContextCompat.getColor(this, CourseColorRes.crossuikit_text_color_accent));
        // 对话框显示
        datePickerDialog.show();
    }

    /**
     * 获取系列课详情
     *
     * @param seriesId 系列课ID
     */
    private void requestSeriesDetail(long seriesId) {
        CourseGetSeriesDetailRequest request = new CourseGetSeriesDetailRequest();
        request.setSeriesId(seriesId);
        request.setShowSectionDetail(2);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // The loading view is hidden as soon as any response arrives, before any checks.
                loadingView.setVisibility(View.GONE);
                if (responseBean == null) {
                    CourseLog.LOG.error("CreateOrEditSectionActivity", "requestCourseSeriesDetailInfo response is null");
                    return;
                }
                // A return code whose low 16 bits equal 5 triggers the upgrade notice, and the
                // rest of the response is ignored.
                if ((responseBean.getRtnCode_() & 0xFFFF) == 0x5) {
                    CourseCommonServerCallBack.notifyToUpgrade(CreateOrEditSectionActivity.this);
                    CourseLog.LOG.error("CreateOrEditSectionActivity",
                            "requestCourseSeriesDetailInfo notifyToUpgrade");
                    return;
                }
                // Unlike the create and update handlers, this check uses the group scope.
                RtnCodeParams handler = new RtnCodeParams(responseBean.getRtnCode_(),
                        "group", CreateOrEditSectionActivity.this, false);
                if (RtnCodeHandler.handle(handler)) {
                    CourseLog.LOG.error("CreateOrEditSectionActivity", "requestCourseSeriesDetailInfo group check error");
                    return;
                }

                if (!(responseBean instanceof CourseGetSeriesDetailResponse)) {
                    return;
                }
                CourseGetSeriesDetailResponse response = (CourseGetSeriesDetailResponse) responseBean;
                if (response.getData() == null) {
                    return;
                }
                seriesDetail = response.getData();
                // 如果不是编辑课节
                if (!isEditingExistingSection() && sectionNameEdit != null) {
                    sectionNameEdit.setText(seriesDetail.getName());
                }
                // seriesEndTime from the server replaces the launch value and sets the limits in
                // isInvalidTime.
                seriesEndTime = response.getData().getEndTime();
                // The series's audience list replaces any list from the launch request before
                // class members are fetched.
                audienceClasses = response.getData().getAudienceClassList();
                requestAudienceClasses();
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * 响应码满足条件时弹出提示框
     *
     * @param responseBean  范型响应体
     */
    private void showFailureIfNeeded(ResponseBean responseBean) {
        ResponseCodeChecker checker = new ResponseCodeChecker(responseBean);
        // Only responses that ResponseCodeChecker marks as needing sign-in again show the
        // suspended dialog; personalTeacher chooses its variant.
        if (checker.isReloginRequired()) {
            CourseOrgPermissionDialogs.showSuspendedDialog(this,
                    personalTeacher, "class");
        }
    }

    /**
     * 调接口编辑修改课节
     */
    private void submitUpdateSection() {
        // Mirrors submitCreateSection: the button is blocked until the settle callback runs.
        createButton.setEnabled(false);
        createButton.setWaitingEnable(true, null);

        // 编辑课节
        UpdateSectionRequest request = new UpdateSectionRequest();
        // 设置requestid
        request.setRequestId(generateRequestId());
        // 设置课节ID
        request.setId(sectionId);
        // 设置课节ID
        request.setSectionId(sectionId);
        // 设置系列课ID
        request.setSeriesId(seriesId);
        // 设置课节名称
        request.setName(sectionName);
        // 设置课节开始时间
        request.setStartTime(combineDateAndTime(selectedDate, startTimeCalendar));
        // 设置课节结束时间
        request.setEndTime(combineDateAndTime(selectedDate, endTimeCalendar));
        // 课节是否回放
        request.setRecordPlayback(recordPlayback);
        //发送请求，处理响应
        ServerRequestSender.sendRequest(request, new CourseSettleErrorServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifySettleResult(RequestBean requestBean, ResponseBean responseBean, boolean isShowDialog) {
                createButton.setEnabled(true);
                createButton.setWaitingEnable(false, null);
                // When an error dialog has already been shown, the response is not processed any
                // further.
                if (isShowDialog) {
                    return;
                }
                handleUpdateResponse(responseBean);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * 获取课节详情
     *
     * @param sectionId 课节ID
     */
    private void requestSectionDetail(long sectionId) {
        SectionDetailRequest request = new SectionDetailRequest();
        request.setSectionId(sectionId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBeanIn) {
                // A non-zero return code or an unexpected type leaves the form as initProtocol
                // filled it.
                if (responseBeanIn.getRtnCode_() != 0
                        || (!(responseBeanIn instanceof SectionDetailResponse))) {
                    return;
                }

                SectionDetailResponse response = (SectionDetailResponse) responseBeanIn;
                sectionDetail = response.getData();
                if (sectionDetail == null) {
                    return;
                }
                // The series id from the detail replaces the launch value, so the series detail
                // below, which sets the end limit and audience, belongs to this section.
                seriesId = sectionDetail.getSeriesId();
                fillFromSectionDetail();
                requestSeriesDetail(seriesId);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * 报告创建课节的bi
     *
     * @param responseBean  范型响应体
     */
    private void reportCreateSectionBi(ResponseBean responseBean) {
        CourseLog.LOG.info("CreateOrEditSectionActivity", "reportCreateSectionOperationBi");
        String result;
        // Result 1 means the create succeeded and 2 means it failed, with success judged by the
        // return code alone.
        if (responseBean != null && responseBean.getRtnCode_() == 0) {
            result = "1";
        } else {
            result = "2";
        }
        // The section id reported is the one in the response data when present, otherwise the
        // current sectionId, which is 0 for a failed create.
        long reportSectionId = sectionId;
        if (responseBean instanceof CreateSectionResponse
                && ((CreateSectionResponse) responseBean).getData() != null) {
            reportSectionId = ((CreateSectionResponse) responseBean).getData().getId();
        }
        OnlineCourseBiReport.reportCreateSectionEvent(seriesId, reportSectionId, result);
    }

    /**
     * 报告更改课节的bi
     *
     * @param responseBean  范型响应体
     */
    private void reportUpdateSectionBi(ResponseBean responseBean) {
        // Only logs; no update event is sent.
        CourseLog.LOG.info("CreateOrEditSectionActivity", "reportUpdateSectionOperationBi");
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custom_top_bar);
        // In draft mode the edit title depends on having a draft position; otherwise it depends on
        // having a section id.
        if ("draftEditCourse".equals(viewType) ? position != null : isEditingExistingSection()) {
            // 自定义顶栏控件
            actionBar.setTitle(getResources().getString(
                    CourseStringRes.course_edit_section_title_bar_text_new));
        } else {
            // 自定义顶栏控件
            actionBar.setTitle(getResources().getString(
                    CourseStringRes.course_create_section_title_bar_text_new));
        }
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
        // Full opacity so the title is visible straight away rather than fading in.
        actionBar.setTitleAlpha(ACTION_BAR_FRACTION);
        // 设置返回事件
        actionBar.setCourseActionbarClickListener(this);
    }

    private void initProtocol() {
        // The loading view is looked up before the early return, so requestSeriesDetail can always
        // hide it.
        loadingView = findViewById(CourseIdRes.loading);
        protocol = getProtocol();
        // Without a launch request every field keeps its default, so sectionId 0 puts the screen
        // in create mode with no data fetched.
        if (protocol == null || protocol.getRequest() == null) {
            return;
        }
        audienceClasses = protocol.getRequest().getAudienceCheckedClasses();
        sectionId = protocol.getRequest().getSectionId();
        seriesId = protocol.getRequest().getSeriesId();
        sectionName = protocol.getRequest().getName();
        // Launch times are turned into the UTC string form and parsed back to millis for
        // initCalendars, so both paths keep the same precision.
        startTimeText = TimeFormatUtil2.formatUtcMillis(protocol.getRequest().getStartTime());
        endTimeText = TimeFormatUtil2.formatUtcMillis(protocol.getRequest().getEndTime());
        recordPlayback = protocol.getRequest().isRecordPlayback();
        syncCalendar = protocol.getRequest().getSyncCalendar();
        personalTeacher = protocol.getRequest().isPersonalTeacher();
        protocol.getRequest().getOrgName();
        viewType = protocol.getRequest().getViewType();
        position = protocol.getRequest().getPosition();
        seriesEndTime = protocol.getRequest().getSeriesEndTime();
        originalName = protocol.getRequest().getName();
        List<AudienceClassList> audienceCheckedClasses = protocol.getRequest().getAudienceCheckedClasses();
        initCalendars(TimeFormatUtil2.parseUtcMillis(startTimeText),
                TimeFormatUtil2.parseUtcMillis(endTimeText));
        // In draft mode nothing is fetched for the section itself; only members of the checked
        // audience classes are gathered, and formattedDay is set at once so the time pickers open.
        if ("draftEditCourse".equals(viewType)) {
            formatDisplayDate(TimeFormatUtil2.parseUtcMillis(startTimeText));
            audienceClasses = audienceCheckedClasses;
            requestAudienceClasses();
        } else {
            // Editing a saved section starts the detail chain, which also fetches the series.
            // Creating in a known series fetches only the series, for its name, end time and
            // audience.
            if (isEditingExistingSection()) {
                requestSectionDetail(sectionId);
            } else if (seriesId > 0) {
                requestSeriesDetail(seriesId);
            }
        }
    }

    private void initView() {
        // 初始化课节名称输入框
        sectionNameEdit = (HwEditText) findViewById(CourseIdRes.et_section_name);
        playBackLayout = (HwAdvancedCardView) findViewById(CourseIdRes.play_back_layout);
        // Removing the state animator and background tint leaves the edit box with its layout
        // background only.
        sectionNameEdit.setStateListAnimator(null);
        sectionNameEdit.setBackgroundTintList(null);
        // 创建课节提示
        promptText = ((HwTextView) findViewById(CourseIdRes.create_section_prompt));
        cancelIcon = ((ImageView) findViewById(CourseIdRes.iv_cancel));
        classDateLayout = ((RelativeLayout) findViewById(CourseIdRes.create_section_class_date));
        dayContent = ((HwTextView) findViewById(CourseIdRes.create_section_day_content));
        startTimeLayout = ((RelativeLayout) findViewById(CourseIdRes.create_section_start_time));
        startTimeContent = ((HwTextView) findViewById(CourseIdRes.create_section_start_time_content));
        endTimeLayout = ((RelativeLayout) findViewById(CourseIdRes.create_section_end_time));
        endTimeContent = ((HwTextView) findViewById(CourseIdRes.create_section_end_time_content));
        calendarSwitch = (HwSwitch) findViewById(CourseIdRes.course_create_calendar_switch);
        replaySwitch = (HwSwitch) findViewById(CourseIdRes.create_course_generate_replay_switch);
        createButton = (HwButton) findViewById(CourseIdRes.btn_create);
        videoTipsText = (HwTextView) findViewById(CourseIdRes.tv_create_video_tips);
        videoTipsText.setText(getString(CourseStringRes.course_create_course_two_line_close_tip_new,1));
        // Four modes are handled: a new draft section, an existing draft at a list position, a new
        // saved section, and an existing saved section.
        if ("draftEditCourse".equals(viewType)) {
            if (position == null) {
                restoreSwitchState();
                sectionNameEdit.setText(originalName);
            } else {
                // A draft keeps its own calendar choice as 1 or 0 instead of the stored
                // preference.
                calendarSwitch.setChecked(syncCalendar == 1);
                fillEditForm();
            }
        } else {
            if (!isEditingExistingSection()) {
                restoreSwitchState();
            } else {
                // For a saved section, the switch shows whether the device calendar already holds
                // an event keyed by this section id, meaning queryEventId returned non-zero.
                calendarInfo = new CalenderInfo();
                calendarInfo.setCourseId(String.valueOf(sectionId));
                boolean isAdded = CalendarReminderUtils.queryEventId(this, calendarInfo) != 0;
                calendarSwitch.setChecked(isAdded);
                fillEditForm();
            }
        }
        // Runs last so it overrides any playback state that the mode branches above restored.
        hideReplayOptionIfUnsupported();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CourseIdRes.create_section_class_date) {
            showDatePicker();
        } else {
            if (v.getId() == CourseIdRes.create_section_start_time) {
                // Both time pickers need a chosen day first, because getAdjustedTime reads
                // selectedDate's year, month and day.
                if (TextUtils.isEmpty(formattedDay)) {
                    return;
                }
                showTimePicker(1);
            } else if (v.getId() == CourseIdRes.create_section_end_time) {
                if (TextUtils.isEmpty(formattedDay)) {
                    return;
                }
                // The end picker also needs a start time, because adjustTimeLimit and
                // adjustTimeCandidate base the end's starting time on the start.
                if (TextUtils.isEmpty(startTimeText)) {
                    return;
                }
                showTimePicker(2);
            } else if (v.getId() == CourseIdRes.iv_cancel) {
                // Clearing the text goes through the TextWatcher, which empties sectionName, hides
                // the clear icon and disables the button.
                sectionNameEdit.setText("");
            } else if (v.getId() == CourseIdRes.btn_create) {
                // Time checks run before any server or draft step, and each failure shows its own
                // toast.
                if (isInvalidTime()) {
                    CourseLog.LOG.warn("CreateOrEditSectionActivity", "onClick event occur isInvalidTime.");
                    return;
                }
                if (!"draftEditCourse".equals(viewType)) {
                    // The pre-check result arrives in a callback, and only a passed check sends
                    // the create or the update.
                    CreateCoursePreChecker.check(this, isPassed -> {
                        // 校验通过后提交
                        if (!isPassed) {
                            return;
                        }
                        if (isEditingExistingSection()) {
                            submitUpdateSection();
                        } else {
                            submitCreateSection();
                        }
                    });
                } else {
                    // Draft mode checks the name itself, because drafts skip the server's create
                    // validation.
                    if (TextUtils.isEmpty(sectionName)) {
                        ToastHelper.makeToast(this,
                                getString(CourseStringRes.course_create_section_name_empty),
                                Toast.LENGTH_SHORT).show();
                        CourseLog.LOG.warn("CreateOrEditSectionActivity", "Section name is empty or null");
                        return;
                    }
                    CourseDraftUtils.validateText(this, sectionName, content -> {
                        TextValidateResponse response = (TextValidateResponse) content;
                        // Only a REJECT result blocks the draft and shows the invalid-name prompt;
                        // any other result returns the draft.
                        if ("REJECT".equals(response.getResults())) {
                            promptText.setText(ApplicationWrapper.getInstance().getContext().getString(
                                    CourseStringRes.course_create_course_invalid_name));
                            promptText.setVisibility(View.VISIBLE);
                        } else {
                            returnDraftResult();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackClick() {
        // Finishing without setResult leaves the caller with Android's default cancelled result.
        finish();
    }

    @Override
    public void onShareClick() {}

    @Override
    public void onSearchClick() {}

    /**
     * 错误提示
     *
     * @param returnCode  错误码
     */
    private void showErrorTip(int returnCode) {
        String tipType;
        // Four teacher-status codes are handled: the first opens the teacher application flow, the
        // next three open a status dialog of the matching type, and any other code does nothing.
        switch (returnCode) {
            case 1076166402: {
                TeacherProtocolUtil.openTeacherApply(this, "class");
                return;
            }
            case 1076166403: {
                tipType = "checking";
                break;
            }
            case 1076166404: {
                tipType = "failed";
                break;
            }
            case 1076166405: {
                tipType = "closed";
                break;
            }
            default:
                return;
        }
        TeacherProtocolUtil.showStatusDialog(this, tipType);
    }

    /**
     * Compares only hour and minute and ignores the date, with equal times counting as later; for
     * example, 10:30 against 10:30 gives true.
     */
    private boolean isLaterTime(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.HOUR_OF_DAY) > calendar2.get(Calendar.HOUR_OF_DAY)
                || (calendar1.get(Calendar.HOUR_OF_DAY) == calendar2.get(Calendar.HOUR_OF_DAY)
                && calendar1.get(Calendar.MINUTE) >= calendar2.get(Calendar.MINUTE));
    }

    /**
     * Gives the picker's starting time for a new section on today. The start defaults to now plus
     * one minute, capped at 23:59, and keeps the current seconds.
     */
    private Calendar getDefaultTime(int type) {
        Calendar defaultTime = Calendar.getInstance();
        if (type == 1) {
            int currentHour = defaultTime.get(Calendar.HOUR_OF_DAY);
            int currentMinute = defaultTime.get(Calendar.MINUTE);
            if (currentHour == 23 && currentMinute == 59) {
                defaultTime.set(Calendar.MINUTE, currentMinute);
            } else {
                defaultTime.set(Calendar.MINUTE, currentMinute + 1);
            }
        } else if (type == 2) {
            // When the start is later than now, the end defaults to one hour after it on the same
            // minute, with the hour capped at 23; for example, start 22:15 gives 23:15 and start
            // 23:40 gives 23:40.
            if (startTimeCalendar != null && startTimeCalendar.after(defaultTime)) {
                int startHour = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
                int startMinute = startTimeCalendar.get(Calendar.MINUTE);
                if (startHour < 23) {
                    defaultTime.set(Calendar.HOUR_OF_DAY, startHour + 1);
                } else {
                    defaultTime.set(Calendar.HOUR_OF_DAY, startHour);
                }
                defaultTime.set(Calendar.MINUTE, startMinute);
            } else {
                // Otherwise the end defaults to now plus one hour and one minute. For example,
                // 14:59 gives hour 15 and minute 60, which the lenient calendar carries over to
                // 16:00; at 23:10 the hour stays 23 and the result is 23:11.
                int currentHour = defaultTime.get(Calendar.HOUR_OF_DAY);
                int currentMinute = defaultTime.get(Calendar.MINUTE);
                if (currentHour < 23) {
                    defaultTime.set(Calendar.HOUR_OF_DAY, currentHour + 1);
                } else {
                    defaultTime.set(Calendar.HOUR_OF_DAY, currentHour);
                }
                if (currentHour == 23 && currentMinute == 59) {
                    defaultTime.set(Calendar.MINUTE, currentMinute);
                } else {
                    defaultTime.set(Calendar.MINUTE, currentMinute + 1);
                }
            }
        }

        return defaultTime;
    }

    /**
     * selectedDate must already be set; onClick makes sure of this by requiring formattedDay.
     * Today goes through adjustTimeCandidate, and any other day goes through adjustTimeLimit.
     */
    private Calendar getAdjustedTime(int type) {
        Calendar selCal = Calendar.getInstance();
        if (selectedDate.get(Calendar.YEAR) == selCal.get(Calendar.YEAR)
                && selectedDate.get(Calendar.MONTH) == selCal.get(Calendar.MONTH)
                && selectedDate.get(Calendar.DAY_OF_MONTH) == selCal.get(Calendar.DAY_OF_MONTH)) {
            // 如果选中的时间是今天
            adjustTimeCandidate(type, selCal);
        } else {
            adjustTimeLimit(type, selCal);
        }

        return selCal;
    }

    private void showTimePicker(int timePickerType) {
        UiHelper.hideSoftInput(this, sectionNameEdit);
        Calendar selCal = getAdjustedTime(timePickerType);
        // 时间选择器
        timePickerDialog =  new LimitedTimePickerDialog(this, new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker picker) {}

            @Override
            public void onPositiveButtonClick(HwTimePicker picker) {
                // selectTime keeps today's date. Only its hour and minute are used later, because
                // combineDateAndTime takes the day from selectedDate.
                Calendar selectTime = Calendar.getInstance();
                // 设置时
                selectTime.set(Calendar.HOUR_OF_DAY, picker.getHour());
                // 设置分
                selectTime.set(Calendar.MINUTE, picker.getMinute());
                String timeString = TimeFormatUtil2.formatLocalDate(selectTime.getTimeInMillis(), "HH:mm");
                if (timePickerType == 1) {
                    startTimeCalendar = selectTime;
                    // startTimeText is kept in step so the end picker's check in onClick sees that
                    // a start exists.
                    startTimeText = TimeFormatUtil2.formatUtcMillis(selectTime.getTimeInMillis());
                    // 显示开始时间
                    startTimeContent.setText(timeString);
                    // The last picker confirmed is recorded so isInvalidTime can choose the start
                    // or the end wording.
                    CreateOrEditSectionActivity.this.timePickerType = 1;
                } else {
                    endTimeCalendar = selectTime;
                    endTimeText = TimeFormatUtil2.formatUtcMillis(selectTime.getTimeInMillis());
                    // 显示结束时间
                    endTimeContent.setText(timeString);
                    CreateOrEditSectionActivity.this.timePickerType = 2;
                }
                updateSubmitEnabled();
            }
        }, selCal.get(Calendar.HOUR_OF_DAY), selCal.get(Calendar.MINUTE),  true);

        // 默认显示时间
        Calendar currTime = getDefaultTime(timePickerType);
        // When the day is today, or the starting time is already past, earlier minutes are blocked
        // by setting the minimum to the current minute plus one.
        if (isToday() || selCal.before(Calendar.getInstance())) {
          timePickerDialog.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                    Calendar.getInstance().get(Calendar.MINUTE) + 1);
        }

        // A starting time in the past, or any today pick in new-section mode, is replaced by
        // getDefaultTime's suggestion.
        if (selCal.before(Calendar.getInstance()) || (initialized && isToday())) {
            selCal = currTime;
        }

        // The upper limit of 23:59 keeps each time within the selected day.
        timePickerDialog.setMaxTime(23, 59);
        // 设置Title
        timePickerDialog.setTitle(dateTitle);
        timePickerDialog.setButtonColor(ContextCompat.getColor(this,
                CourseColorRes.crossuikit_text_color_accent));
        // This overrides the hour and minute given to the constructor with the possibly replaced
        // starting time.
        timePickerDialog.getTimePicker().setCurrentTime(selCal.get(Calendar.HOUR_OF_DAY),
                selCal.get(Calendar.MINUTE));
        // 对话框显示
        timePickerDialog.show();
    }

    /**
     * 日历权限拒绝
     */
    public void onCalendarPermissionDenied() {
        // The permission was refused, but the section is already saved, so the screen still ends
        // with RESULT_OK after a toast explaining why no event was added.
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                getString(CourseStringRes.course_class_course_create_calendar_need_grant),
                Toast.LENGTH_SHORT).show();
        finishWithOk();
    }

    /**
     * 日历权限同意
     */
    public void onCalendarSyncSuccess() {
        // Inserts the event that handleCalendarSync built, then ends with RESULT_OK like every
        // other path after a successful save.
        CalendarReminderUtils.addCalendarEvent(this, calendarInfo, true);
        ToastHelper.makeToast(this,
                getString(CourseStringRes.course_class_course_create_calendar_sysnc_reminder),
                Toast.LENGTH_SHORT).show();
        finishWithOk();
    }
}
